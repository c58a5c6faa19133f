/*
 * Holds a tag as an int id plus a display name, with read-only getters.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 标签
 */
public class TagModel implements Serializable {
    private int tagId;
    private String tagName;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
