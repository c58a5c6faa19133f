/*
 * ObjectBox entity for one saved address; getId exposes its box key to DBBaseModel callers, and
 * the name and type have plain accessors.
 */
package com.valbetec.app.model;

import io.objectbox.annotation.Id;

/**
 * 历史地址. addressName 在 MyObjectBox 中为唯一索引.
 */
public class AddressModel extends DBBaseModel {
    /**
     * An id of 0 marks a new object; ObjectBox assigns the value on the first put.
     */
    @Id
    public long id;
    private String addressName;//地址
    private int type;//地址类型
    private String json;

    public AddressModel() {
    }

    @Override
    public long getId() {
        return id;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJson() {
        return json;
    }
}
