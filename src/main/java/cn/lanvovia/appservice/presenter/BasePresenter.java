package cn.lanvovia.appservice.presenter;

/**
 *  更新视图基本类，实际纯接口
 */
public interface BasePresenter {
  //创建更新视图 结束 的订阅
  void unsubscrible();


}
