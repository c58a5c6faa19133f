/*
 * Carries one total count, always tagged with the IM_TOTAL_COUNT code.
 */
package com.valbetec.app.message;

public class TotalCountMessage extends BaseMessage {
    public int count;

    public TotalCountMessage(int count) {
        this.what = MessageType.IM_TOTAL_COUNT;
        this.count = count;
    }
}
