/*
 * Pairs an event code chosen by the caller with one string code.
 */
package com.valbetec.app.message;

public class CodeMessage extends BaseMessage {
    public String code;

    public CodeMessage(int what, String code) {
        super(what);
        this.code = code;
    }
}
