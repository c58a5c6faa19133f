/*
 * Presenter contract for sign-in, taking the request parameters as a string-to-string map.
 */
package cn.lanvovia.appservice.presenter;

import java.util.HashMap;

/**
 * 登录功能接口
 */


public interface ISignInPresenter extends BasePresenter {

  void signIn(HashMap<String, String> map);

}
