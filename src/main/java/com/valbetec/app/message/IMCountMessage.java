/*
 * Carries a type and a count, always tagged with the IM_COUNT code.
 */
package com.valbetec.app.message;

public class IMCountMessage extends BaseMessage {
    public int type;
    public int count;

    public IMCountMessage(int type, int count) {
        this.what = MessageType.IM_COUNT;
        this.type = type;
        this.count = count;
    }
}
