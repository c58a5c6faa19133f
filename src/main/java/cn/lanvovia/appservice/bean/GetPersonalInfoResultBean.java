package cn.lanvovia.appservice.bean;

/**
 * Reply of the profile query: the user, in the shape of the sign-in reply.
 */
public class GetPersonalInfoResultBean extends SignInResultBean {
}
