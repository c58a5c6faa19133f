/*
 * Holds one area search hit as a display name and three name and code pairs, with a toString that
 * lists every field. Unlike the other models here, it is not Serializable.
 */
package com.valbetec.app.model;

/**
 * 地区搜索结果: 省/市/区的名称与code
 */
public class SearchRetModel {
    private String name;//显示名称
    /**
     * The numbered fields pair up by suffix: option1 with code1, option2 with code2, option3 with
     * code3.
     */
    private String option1;//省
    private String code1;//省code
    private String option2;//市
    private String code2;//市code
    private String option3;//区
    private String code3;//区code

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getCode1() {
        return code1;
    }

    public void setCode1(String code1) {
        this.code1 = code1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getCode2() {
        return code2;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getCode3() {
        return code3;
    }

    public void setCode3(String code3) {
        this.code3 = code3;
    }

    @Override
    public String toString() {
        // Writes each field as name='value', so unset fields print as 'null'; e.g. with only name
        // "A" set the result is SearchRetModel{name='A', option1='null', code1='null', ...}.
        return "SearchRetModel{" +
                "name='" + name + '\'' +
                ", option1='" + option1 + '\'' +
                ", code1='" + code1 + '\'' +
                ", option2='" + option2 + '\'' +
                ", code2='" + code2 + '\'' +
                ", option3='" + option3 + '\'' +
                ", code3='" + code3 + '\'' +
                '}';
    }
}
