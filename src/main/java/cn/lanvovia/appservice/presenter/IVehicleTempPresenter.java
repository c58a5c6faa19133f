package cn.lanvovia.appservice.presenter;

import java.util.HashMap;

/**
 *  临包接口
 */
public interface IVehicleTempPresenter extends BasePresenter {
  //搜索临时包车信息
  void getShuttleBusList(HashMap<String, String> map);

//获取临包车长
  void getShuttBusLengthType();

//临包车详情
  void getShuttleBusDetail(HashMap<String, String> map);


}
