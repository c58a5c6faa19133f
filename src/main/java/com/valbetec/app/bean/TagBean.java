/*
 * A company tag showing a name on a colored background.
 */
package com.valbetec.app.bean;

import java.io.Serializable;

/**
 * 物流公司标签
 */
public class TagBean implements Serializable {

    private String name;
    /**
     * 背景色，如 #RRGGBB
     */
    private String color;

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
