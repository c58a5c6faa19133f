package cn.lanvovia.appservice.presenter;

import java.util.HashMap;

/**
 *  收藏/点赞模块基类，实际纯接口
 */
public interface ICollectionPresenter extends BasePresenter {
  //点赞专车
  void praiseSpecialTransport(HashMap<String, String> map);
  //获取我的定线列表
  void getLineCompanys(HashMap<String, String> map);
  //获取我的临包列表
   void getShuttleBuses(HashMap<String, String> map);

//收藏临包
  void collecteShuttleBus(HashMap<String, String> map);
  //取消收藏
  void  cancelCollection(HashMap<String, String> map);
//收藏定线
  void collecteLineCompany(HashMap<String, String> map);

//点赞临包
  void praiseShuttleBus(HashMap<String, String> map);

}
