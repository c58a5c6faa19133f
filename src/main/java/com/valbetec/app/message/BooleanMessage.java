/*
 * Pairs an event code chosen by the caller with a success flag.
 */
package com.valbetec.app.message;

public class BooleanMessage extends BaseMessage {
    public boolean success;

    public BooleanMessage(int what, boolean success) {
        super(what);
        this.success = success;
    }
}
