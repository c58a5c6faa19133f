package cn.lanvovia.appservice.presenter;

import java.util.HashMap;

/**
 *  面板视图基类，实际纯接口
 */
public interface IDashboardPresenter extends BasePresenter {

    //退出账号
  void signOut(HashMap<String, String> map);

}
