package cn.lanvovia.appservice.bean;

/**
 * Reply of sign-up: the new user, in the shape of the sign-in reply.
 */
public class SignUpResultBean extends SignInResultBean {
}
