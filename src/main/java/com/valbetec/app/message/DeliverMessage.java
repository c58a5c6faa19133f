/*
 * Carries a delivery-way response, always tagged with the SET_DELIVER code.
 */
package com.valbetec.app.message;

import com.valbetec.app.model.DeliverWayResp;

public class DeliverMessage extends BaseMessage {
    public DeliverWayResp bean;

    public DeliverMessage(DeliverWayResp bean) {
        this.what = MessageType.SET_DELIVER;
        this.bean = bean;
    }
}
