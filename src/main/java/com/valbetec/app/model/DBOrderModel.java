/*
 * Stored bill record holding an ObjectBox id, a creation time, a name, a cashier, a total amount
 * and count, the number of product kinds, and a JSON string of the bill's data. DBOrderModelCursor
 * reads these values through the getters when saving. Because of that, getName's fallback also
 * decides the name that gets stored.
 */
package com.valbetec.app.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Id;

public class DBOrderModel extends DBBaseModel {
    @Id
    public long id;
    private long timeCrt;//时间
    private String name;//账单名称
    private String cashier;//开单员
    private long totalAmt;//总金额
    private double totalCount;//总数量
    private int productSize;//商品种类
    /**
     * Expose with both flags false keeps json out of Gson output and input, but only when Gson is
     * set to honour Expose. The cursor still stores it.
     */
    @Expose(serialize = false,deserialize = false)
    private String json;//账单需要保存的json数据
    /**
     * isSelect is public and has no accessor, and it is not among the values DBOrderModelCursor
     * writes.
     */
    public boolean isSelect = false;//是否选中

    @Override
    public long getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimeCrt() {
        return timeCrt;
    }

    public void setTimeCrt(long timeCrt) {
        this.timeCrt = timeCrt;
    }

    public String getName() {
        // The computed name is cached in the field, so later calls return it unchanged. For
        // example, id 4 gives 005, id 41 gives 042 and id 99 gives 100. A negative id fails the
        // first test, so id -1 gives 00.
        if (TextUtils.isEmpty(name)) {
            // default name: id + 1, zero-padded to three digits
            name = id + 1 < 10 && id >= 0 ? "00" + (id + 1) : id + 1 < 100 ? "0" + (id + 1) : String.valueOf(id + 1);
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(long totalAmt) {
        this.totalAmt = totalAmt;
    }

    public double getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(double totalCount) {
        this.totalCount = totalCount;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public int getProductSize() {
        return productSize;
    }

    public void setProductSize(int productSize) {
        this.productSize = productSize;
    }

    @Override
    public void parseWithJSON() {
        super.parseWithJSON();
    }

    @Override
    public String toString() {
        return "DBOrderModel{" +
                "id=" + id +
                ", timeCrt=" + timeCrt +
                ", name='" + name + '\'' +
                ", json='" + json + '\'' +
                '}';
    }
}
