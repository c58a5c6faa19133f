/*
 * Holds one advert slot: a name plus a nested picture and link record, both exposed through
 * getters only.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 广告位
 */
public class AdvertsModel implements Serializable {
    private String advertName;//广告名称
    private PictureContentLinkVO pictureContentLinkVO;//图片及跳转

    public String getAdvertName() {
        return advertName;
    }

    public PictureContentLinkVO getPictureContentLinkVO() {
        return pictureContentLinkVO;
    }

    /**
     * 广告图片及点击跳转信息, linkType 取 AppConst.LinkType 的 key
     */
    public static class PictureContentLinkVO implements Serializable {
        private String pictureUrl;//图片地址
        /**
         * Decides how linkValue is read; as a plain int it carries no check against the keys of
         * AppConst.LinkType.
         */
        private int linkType;//跳转类型
        private String linkValue;//跳转值: H5地址/公司id/类型等
        private String title;//标题
        /**
         * Stored as text rather than a boolean; this class does not fix which values are accepted.
         */
        private String ignoreCookie;//H5是否忽略cookie

        public String getPictureUrl() {
            return pictureUrl;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getLinkValue() {
            return linkValue;
        }

        public String getTitle() {
            return title;
        }

        public String getIgnoreCookie() {
            return ignoreCookie;
        }
    }
}
