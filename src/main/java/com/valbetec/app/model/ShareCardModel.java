/*
 * Holds the data for a share card: its title, card picture and link. It has getters only and no
 * setters or constructor arguments, so its fields can only be filled reflectively, for example by
 * Gson.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 分享卡片
 */
public class ShareCardModel implements Serializable {
    private String title;
    private String cardPic;//分享卡片图片
    private String linkUrl;//分享链接

    public String getTitle() {
        return title;
    }

    public String getCardPic() {
        return cardPic;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
