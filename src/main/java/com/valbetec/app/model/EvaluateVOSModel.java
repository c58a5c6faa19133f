/*
 * Holds one review shown for a company: reviewer name and avatar, text, date, score and pictures,
 * all read-only.
 */
package com.valbetec.app.model;

import com.valbetec.app.bean.PictureEvaBean;

import java.io.Serializable;
import java.util.List;

/**
 * 公司评价条目
 */
public class EvaluateVOSModel implements Serializable {
    private String userName;
    private String userAvatar;
    private String evaluateContent;
    /**
     * Kept as text, so a caller must parse it to a long before using it as a time.
     */
    private String evaluateDate;//评价时间, 毫秒时间戳
    private int score;
    private List<PictureEvaBean> pictureVOs;

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getEvaluateDate() {
        return evaluateDate;
    }

    public int getScore() {
        return score;
    }

    public List<PictureEvaBean> getPictureVOs() {
        return pictureVOs;
    }
}
