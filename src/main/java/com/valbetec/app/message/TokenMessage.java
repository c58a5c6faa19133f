/*
 * Reports whether a token is available, under the TOKEN code.
 */
package com.valbetec.app.message;

public class TokenMessage extends BaseMessage {
    public boolean isAvailable;

    public TokenMessage(boolean isAvailable) {
        this.isAvailable = isAvailable;
        this.what = MessageType.TOKEN;
    }
}
