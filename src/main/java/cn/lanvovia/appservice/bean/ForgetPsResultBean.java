package cn.lanvovia.appservice.bean;

/**
 * Reply of the password reset: the user.
 */
public class ForgetPsResultBean extends BaseBean {
    private SignInResultBean.UserInfoBean result;

    public SignInResultBean.UserInfoBean getResult() {
        return result;
    }
}
