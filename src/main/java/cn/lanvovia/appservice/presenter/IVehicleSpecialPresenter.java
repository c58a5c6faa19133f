package cn.lanvovia.appservice.presenter;

import java.util.HashMap;

/**
 *   专车接口
 */
public interface IVehicleSpecialPresenter extends BasePresenter {
  //搜索专车
  void getSpecialList(HashMap<String, String> map);
  //  专车详情
  void getSpecialDetail(int nId);

}
