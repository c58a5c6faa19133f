package cn.lanvovia.appservice.bean;

/**
 * Reply of the password reset: the user, in the shape of the sign-in reply.
 */
public class ForgetPsResultBean extends SignInResultBean {
}
