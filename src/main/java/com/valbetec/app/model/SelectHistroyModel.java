/*
 * Stores one search-history entry as an ObjectBox entity, through the @Id field and the
 * DBBaseModel parent. A route search fills pathFrom and pathTo plus city and area codes for each
 * end, and a company search fills companyName. type tells the two kinds apart, and time records
 * when the search was made. The class holds plain fields with getters and setters and has no logic
 * of its own.
 */
package com.valbetec.app.model;

import io.objectbox.annotation.Id;

/**
 * 查询历史. type "0": 线路查询(pathFrom - pathTo), 其它: 公司查询(companyName).
 */
public class SelectHistroyModel extends DBBaseModel {
    /**
     * ObjectBox keys the entity on this field. A new object keeps 0 here until the box assigns an
     * id on put.
     */
    @Id
    public long id;
    private String companyName;//公司名称
    private long time;//查询时间
    private String pathFrom;//出发地
    private String pathTo;//目的地
    private String type;//0:线路 1:公司
    private String json;
    private String toCityCode;
    private String toAreaCode;
    private String fromCityCode;
    private String fromAreaCode;

    public SelectHistroyModel() {
    }

    /**
     * Satisfies DBBaseModel's getId with the ObjectBox key, so code written against the parent can
     * read the id.
     */
    @Override
    public long getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getTime() {
        return time;
    }

    public String getPathFrom() {
        return pathFrom;
    }

    public String getPathTo() {
        return pathTo;
    }

    public String getType() {
        return type;
    }

    public String getJson() {
        return json;
    }

    public String getToCityCode() {
        return toCityCode;
    }

    public String getToAreaCode() {
        return toAreaCode;
    }

    public String getFromCityCode() {
        return fromCityCode;
    }

    public String getFromAreaCode() {
        return fromAreaCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPathFrom(String pathFrom) {
        this.pathFrom = pathFrom;
    }

    public void setPathTo(String pathTo) {
        this.pathTo = pathTo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setToCityCode(String toCityCode) {
        this.toCityCode = toCityCode;
    }

    public void setToAreaCode(String toAreaCode) {
        this.toAreaCode = toAreaCode;
    }

    public void setFromCityCode(String fromCityCode) {
        this.fromCityCode = fromCityCode;
    }

    public void setFromAreaCode(String fromAreaCode) {
        this.fromAreaCode = fromAreaCode;
    }
}
