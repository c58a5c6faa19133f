/*
 * Carries one goods detail model, always tagged with the SET_GOODS code.
 */
package com.valbetec.app.message;

import com.valbetec.app.model.DetailInfoModel;

public class GoodsMessage extends BaseMessage {
    public DetailInfoModel bean;

    public GoodsMessage(DetailInfoModel bean) {
        this.what = MessageType.SET_GOODS;
        this.bean = bean;
    }
}
