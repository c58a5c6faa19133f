package cn.lanvovia.appservice.presenter;

import java.util.HashMap;

/**
 *  注册功能接口
 */
public interface ISignUpPresenter extends BasePresenter {
  //获取验证码
  void getIdentifyCode(String phone);
  //注册用户信息
  void signUp(HashMap<String, String> map);


}
