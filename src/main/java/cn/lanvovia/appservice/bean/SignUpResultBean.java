package cn.lanvovia.appservice.bean;

/**
 * Reply of sign-up: the new user.
 */
public class SignUpResultBean extends BaseBean {
    private SignInResultBean.UserInfoBean result;

    public SignInResultBean.UserInfoBean getResult() {
        return result;
    }
}
