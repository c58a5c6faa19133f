package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 发货订单数量
 */
public class SendCountModel implements Serializable {
}
