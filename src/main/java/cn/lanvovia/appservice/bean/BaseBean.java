package cn.lanvovia.appservice.bean;

/**
 * Common reply of the old API: whether the call succeeded and the server's message.
 */
public class BaseBean {
    private boolean successFlag;
    private String message;

    public boolean isSuccessFlag() {
        return successFlag;
    }

    public String getMessage() {
        return message;
    }
}
