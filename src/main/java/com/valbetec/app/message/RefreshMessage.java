/*
 * Carries either a status or an order request under an event code chosen by the caller.
 */
package com.valbetec.app.message;

import com.valbetec.app.bean.OrderReq;

public class RefreshMessage extends BaseMessage {
    public int status;
    public OrderReq req;

    public RefreshMessage(int what, int status) {
        super(what);
        this.status = status;
    }

    /**
     * This form fixes status at 99, while the status-only form leaves req null.
     */
    public RefreshMessage(int what, OrderReq req) {
        super(what);
        this.status = 99;
        this.req = req;
    }
}
