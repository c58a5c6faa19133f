package cn.lanvovia.appservice.presenter;

import java.util.HashMap;

/**
 *  分享模块接口
 */
public interface ISharePresenter extends BasePresenter {
  //利用网络获取分享信息
  void getShareParam(HashMap map);

}
