/*
 * Carries a list of URL strings under an event code chosen by the caller.
 */
package com.valbetec.app.message;

import java.util.List;

public class UrlMessage extends BaseMessage {
    public List<String> urlList;

    public UrlMessage(int type,List<String> urlList) {
        super(type);
        this.urlList = urlList;
    }
}
