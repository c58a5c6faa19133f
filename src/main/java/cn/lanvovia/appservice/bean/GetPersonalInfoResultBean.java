package cn.lanvovia.appservice.bean;

/**
 * Reply of the profile query: the user.
 */
public class GetPersonalInfoResultBean extends BaseBean {
    private SignInResultBean.UserInfoBean result;

    public SignInResultBean.UserInfoBean getResult() {
        return result;
    }
}
