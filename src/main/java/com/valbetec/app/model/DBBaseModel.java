/*
 * Abstract base for stored models: subclasses supply getId, and parseWithJSON does nothing by
 * default.
 */
package com.valbetec.app.model;

public abstract class DBBaseModel extends BaseModel {

    public abstract long getId();

    public void parseWithJSON(){}
}
