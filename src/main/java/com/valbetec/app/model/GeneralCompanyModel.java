/*
 * Describes a general company for display: contact data, an address with an AreaBean, business
 * text, pictures, map position, a vip flag and a StatisticDataBean, all read-only.
 */
package com.valbetec.app.model;

import com.valbetec.app.bean.AreaBean;
import com.valbetec.app.bean.StatisticDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * 通用公司
 */
public class GeneralCompanyModel implements Serializable {
    /**
     * generalCompanyId is an int, while some ids in other models are strings.
     */
    private int generalCompanyId;
    private String companyName;
    private String concatName;//联系人
    private String concatPhone;//联系电话
    private String telephone;//固定电话
    private String address;
    private AreaBean areaVO;
    private String mainBusiness;//主营业务
    private String introduction;//介绍页地址
    /**
     * The cover is a single picture; pictureUrlList is a separate list, and nothing here ties the
     * cover to one of its entries.
     */
    private String coverPictureUrl;
    private List<String> pictureUrlList;
    /**
     * Latitude and longitude are strings, so a caller must parse them to numbers before placing
     * the company on a map.
     */
    private String latitude;
    private String longitude;
    /**
     * Compared as an int, not a boolean.
     */
    private int vip;//1:vip
    private StatisticDataBean generalCompanyStatisticData;

    public int getGeneralCompanyId() {
        return generalCompanyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getConcatName() {
        return concatName;
    }

    public String getConcatPhone() {
        return concatPhone;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public AreaBean getAreaVO() {
        return areaVO;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCoverPictureUrl() {
        return coverPictureUrl;
    }

    public List<String> getPictureUrlList() {
        return pictureUrlList;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getVip() {
        return vip;
    }

    public StatisticDataBean getGeneralCompanyStatisticData() {
        return generalCompanyStatisticData;
    }
}
