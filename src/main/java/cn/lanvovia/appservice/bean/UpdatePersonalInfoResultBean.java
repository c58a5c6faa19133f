package cn.lanvovia.appservice.bean;

/**
 * Reply of the profile update: the user, in the shape of the sign-in reply.
 */
public class UpdatePersonalInfoResultBean extends SignInResultBean {
}
