/*
 * Holds one rating item as a score type, a score and a description, all of which can be set and
 * read back.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 评价项: 评分类型、分数及描述
 */
public class EvaluateConfigVO implements Serializable {
    private int scoreType;
    /**
     * A plain int with no range check in this class.
     */
    private int score;
    private String desc;

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
