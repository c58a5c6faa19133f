package cn.lanvovia.appservice.presenter;

import java.util.HashMap;

/**
 * 忘记密码功能接口
 */
public interface IForgetPsPresenter extends BasePresenter {
    //获取验证码
  void getIdentifyCode(String phone);
    //忘记密码，重设密码
  void forgetPs(HashMap<String, String> map);


}
