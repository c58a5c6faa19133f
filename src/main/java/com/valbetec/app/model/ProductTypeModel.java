/*
 * Represents a product type stored through ObjectBox, with typeId acting as the entity id and
 * returned by getId. Setting json runs parseWithJSON, which reads sort from the payload, so sort
 * follows whatever json was set last. productCount is not among the stored properties.
 */
package com.valbetec.app.model;

import com.google.gson.annotations.Expose;

import org.json.JSONObject;

public class ProductTypeModel extends DBBaseModel implements Cloneable {
    private long typeId;
    
    private long pid = 0L;
    
    private String typeName;
    
    private String tState;
    
    /**
     * Gson skips a field whose Expose has both flags false only when Gson is built to honour
     * Expose annotations; ObjectBox still stores sort either way.
     */
    @Expose(deserialize = false, serialize = false)
    private long sort = 0;
    
    @Expose(deserialize = false, serialize = false)
    private long productCount = 0;
    
    public String getTypeName() {
        return typeName;
    }
    
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    
    public long getTypeId() {
        return typeId;
    }
    
    /**
     * This setter takes a boxed Long, so passing null throws NullPointerException on unboxing;
     * setSort behaves the same way.
     */
    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }
    
    public String getTState() {
        return tState;
    }
    
    public void setTState(String tState) {
        this.tState = tState;
    }
    
    @Override
    public long getId() {
        return typeId;
    }
    
    public long getProductCount() {
        return productCount;
    }
    
    public void setProductCount(long productCount) {
        this.productCount = productCount;
    }
    
    public long getSort() {
        return sort;
    }
    
    public void setSort(Long sort) {
        this.sort = sort;
    }
    
    public void setJson(String json) {
        // The field is set before parsing because parseWithJSON reads it.
        this.json = json;
        parseWithJSON();
    }
    
    private String json;
    
    // The sort order is carried in the "reserve1" field of the JSON payload
    @Override
    public void parseWithJSON() {
        try {
            // For example, {"reserve1":"12"} gives sort 12. A missing key yields an empty string
            // and leaves sort alone. A value of "abc" throws NumberFormatException, which is
            // printed, and sort keeps its old value.
            JSONObject obj = new JSONObject(json);
            String reserve1 = obj.optString("reserve1");
            if (reserve1 != null && reserve1.length() > 0) {
                sort = Long.parseLong(reserve1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public Object clone() {
        ProductTypeModel o = null;
        try {
            // This makes a shallow copy; on CloneNotSupportedException the trace is printed and
            // null is returned.
            o = (ProductTypeModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
    
    public String getJson() {
        return this.json;
    }
    
    public long getPid() {
        return this.pid;
    }
    
    public void setPid(long pid) {
        this.pid = pid;
    }
}
