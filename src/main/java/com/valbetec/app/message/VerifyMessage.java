/*
 * Carries a ticket and randstr string pair under the GET_VERIFY code.
 */
package com.valbetec.app.message;

public class VerifyMessage extends BaseMessage {
    public String ticket;
    public String randstr;
    public VerifyMessage(String ticket,String randstr) {
        this.ticket = ticket;
        this.randstr = randstr;
        this.what = MessageType.GET_VERIFY;
    }
}
