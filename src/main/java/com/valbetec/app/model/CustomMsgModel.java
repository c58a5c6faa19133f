/*
 * Serializable message payload with a notify type, title, subtitle, content, button text, and a
 * link type and value.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class CustomMsgModel implements Serializable {
    public String notifyType;
    public String title;
    public String linkType;
    public String linkValue;
    public String subTitle;//订单副标题
    public String button;
    public String content;
}
