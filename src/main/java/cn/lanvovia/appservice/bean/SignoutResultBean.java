package cn.lanvovia.appservice.bean;

/**
 * Reply of sign-out.
 */
public class SignoutResultBean extends BaseBean {
}
