/*
 * Stores a previously entered cargo name as an ObjectBox entity through DBBaseModel.
 */
package com.valbetec.app.model;

import io.objectbox.annotation.Id;

/**
 * 历史货物名称. cargosName 在 MyObjectBox 中为唯一索引.
 */
public class CargosModel extends DBBaseModel {
    /**
     * Left at 0 for a new object; ObjectBox assigns the id when the object is first put.
     */
    @Id
    public long id;
    private String cargosName;//货物名称
    private String json;

    public CargosModel() {
    }

    @Override
    public long getId() {
        return id;
    }

    public String getCargosName() {
        return cargosName;
    }

    public void setCargosName(String cargosName) {
        this.cargosName = cargosName;
    }

    public String getJson() {
        return json;
    }
}
