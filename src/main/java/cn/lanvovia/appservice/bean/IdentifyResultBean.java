package cn.lanvovia.appservice.bean;

/**
 * Reply of the verification-code request.
 */
public class IdentifyResultBean extends BaseBean {
}
