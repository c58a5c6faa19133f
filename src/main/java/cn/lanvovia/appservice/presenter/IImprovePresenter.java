package cn.lanvovia.appservice.presenter;

import java.util.HashMap;

/**
 *  更新视图基本类，实际纯接口
 */
public interface IImprovePresenter extends BasePresenter {
  //获取个人信息
  void getPersonalInfoResult(HashMap<String, String> map);

  //更新个人信息
  void updatePersonalInfoResult(HashMap<String, String> map);

}
