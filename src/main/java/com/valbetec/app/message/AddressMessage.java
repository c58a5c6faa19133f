/*
 * Carries an address bean and an int type, always under the SET_ADDRESS code.
 */
package com.valbetec.app.message;

import com.valbetec.app.bean.SendAdrBean;

public class AddressMessage extends BaseMessage {
    public SendAdrBean bean;
    public int type;

    public AddressMessage(SendAdrBean bean,int type) {
        this.what = MessageType.SET_ADDRESS;
        this.bean = bean;
        this.type = type;
    }
}
