/*
 * A rating star with its value, its text and its checked state, used for local UI state.
 */
package com.valbetec.app.bean;

/**
 * 评分星星
 */
public class StarBean {

    private int star;
    /**
     * Set-only: there is no getter.
     */
    private String des;
    private boolean check;

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
