/*
 * A choice option for pickup, delivery, payment or receipt. desc is the text shown and type is the
 * code sent.
 */
package com.valbetec.app.bean;

import java.io.Serializable;

/**
 * 提货/送货/付款/回单等方式
 */
public class PackBean implements Serializable {

    private String desc;
    private int type;

    /**
     * Leaves desc null and type 0.
     */
    public PackBean() {
    }

    public PackBean(String desc, int type) {
        this.desc = desc;
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }
}
