/*
 * Base message whose what field holds an int event code.
 */
package com.valbetec.app.message;

public class BaseMessage {
    public int what;

    public BaseMessage() {
    }

    public BaseMessage(int what) {
        this.what = what;
    }
}
