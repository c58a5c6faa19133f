package cn.lanvovia.appservice.bean;

/**
 * Reply of the profile update: the user.
 */
public class UpdatePersonalInfoResultBean extends BaseBean {
    private SignInResultBean.UserInfoBean result;

    public SignInResultBean.UserInfoBean getResult() {
        return result;
    }
}
