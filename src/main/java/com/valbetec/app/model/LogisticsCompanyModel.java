/*
 * Describes one logistics company as a plain data holder: its identity and name, location,
 * contacts, coverage, media links, tags, site list, statistics, status flags and a customer
 * contact. Each accessor just reads or writes one private field, with no validation, defaults or
 * copying. Lists and beans come back as the same objects that were set, and unset references stay
 * null.
 */
package com.valbetec.app.model;

import com.valbetec.app.bean.AreaBean;
import com.valbetec.app.bean.CompanySiteBean;
import com.valbetec.app.bean.StatisticDataBean;
import com.valbetec.app.bean.TagBean;

import java.io.Serializable;
import java.util.List;

public class LogisticsCompanyModel implements Serializable {
    private String directCity;
    private String address;
    /**
     * Java serialization of this object fails with NotSerializableException if any non-null bean
     * value held here, such as areaVO, the site and tag lists or the statistics bean, is not
     * itself Serializable.
     */
    private AreaBean areaVO;
    /**
     * The is-prefixed flags are plain ints with no range check, so any value given to a setter is
     * kept as it is; their getters are named getIsX rather than isX.
     */
    private int isApprove;
    private int isPreference;
    private int isCollection;
    private int isCalculateFee;//计算费用

    private String concatName;
    /**
     * concatPhoneList and telPhoneList are separate lists, and nothing keeps them in step.
     */
    private List<String> concatPhoneList;
    private String coverCity;
    private String coverPictureUrl;

    private String descriptionUrl;
    private int isVip;
    /**
     * Latitude and longitude are strings, so callers must parse them before using them as numbers;
     * a null or non-numeric value fails at that point, not here.
     */
    private String latitude;
    /**
     * This id is an int, so a model where it was never set reads 0, which cannot be told apart
     * from a real id of 0.
     */
    private int logisticsCompanyId;
    private String longitude;
    /**
     * companyColor is kept as a string with no format check.
     */
    private String companyColor;//线路颜色
    private String companyName;
    private List<CompanySiteBean> logisticsCompanySiteVOList;
    private List<TagBean> logisticsCompanyTagList;
    private StatisticDataBean logisticsCompanyStatisticData;
    private int status;
    private int userCollectionId;
    private List<String> pictureUrlList;
    private List<String> telPhoneList;
    private int isInsure;//是否保险
    private String videoPictureUrl;
    private String videoUrl;
    /**
     * isTrade, isInsure and the other int flags all read 0 when the source sets nothing.
     */
    private int isTrade;//可交易
    /**
     * customer is an IMUserModel held by reference, so changes made through the returned object
     * show up in this model.
     */
    private IMUserModel customer;
    /**
     * newOrder is the only boolean field, and a model where it was never set reports false.
     */
    private boolean newOrder;//false:无单 true:有单
    private String mainBusiness;//主营业务
    private List<String> discountList;//优惠

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public List<String> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<String> discountList) {
        this.discountList = discountList;
    }

    public String getVideoPictureUrl() {
        return videoPictureUrl;
    }

    public void setVideoPictureUrl(String videoPictureUrl) {
        this.videoPictureUrl = videoPictureUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getIsTrade() {
        return isTrade;
    }

    public void setIsTrade(int isTrade) {
        this.isTrade = isTrade;
    }

    public IMUserModel getCustomer() {
        return customer;
    }

    public void setCustomer(IMUserModel customer) {
        this.customer = customer;
    }

    /**
     * isCalculateFee is an int like the other flags; this class does no fee calculation itself and
     * only holds the value it is given.
     */
    public int getIsCalculateFee() {
        return isCalculateFee;
    }

    public void setIsCalculateFee(int isCalculateFee) {
        this.isCalculateFee = isCalculateFee;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public String getCompanyColor() {
        return companyColor;
    }

    public void setCompanyColor(String companyColor) {
        this.companyColor = companyColor;
    }

    public List<String> getPictureUrlList() {
        return pictureUrlList;
    }

    public void setPictureUrlList(List<String> pictureUrlList) {
        this.pictureUrlList = pictureUrlList;
    }

    public List<String> getTelPhoneList() {
        return telPhoneList;
    }

    public void setTelPhoneList(List<String> telPhoneList) {
        this.telPhoneList = telPhoneList;
    }

    public int getIsInsure() {
        return isInsure;
    }

    public void setIsInsure(int isInsure) {
        this.isInsure = isInsure;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getConcatName() {
        return concatName;
    }

    public void setConcatName(String concatName) {
        this.concatName = concatName;
    }

    public String getCoverCity() {
        return coverCity;
    }

    public void setCoverCity(String coverCity) {
        this.coverCity = coverCity;
    }

    public String getCoverPictureUrl() {
        return coverPictureUrl;
    }

    public void setCoverPictureUrl(String coverPictureUrl) {
        this.coverPictureUrl = coverPictureUrl;
    }

    public String getDirectCity() {
        return directCity;
    }

    public void setDirectCity(String directCity) {
        this.directCity = directCity;
    }

    public int getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(int isApprove) {
        this.isApprove = isApprove;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getLogisticsCompanyId() {
        return logisticsCompanyId;
    }

    public void setLogisticsCompanyId(int logisticsCompanyId) {
        this.logisticsCompanyId = logisticsCompanyId;
    }

    public int getIsPreference() {
        return isPreference;
    }

    public void setIsPreference(int isPreference) {
        this.isPreference = isPreference;
    }

    public List<CompanySiteBean> getLogisticsCompanySiteVOList() {
        return logisticsCompanySiteVOList;
    }

    public void setLogisticsCompanySiteVOList(List<CompanySiteBean> logisticsCompanySiteVOList) {
        this.logisticsCompanySiteVOList = logisticsCompanySiteVOList;
    }

    public StatisticDataBean getLogisticsCompanyStatisticData() {
        return logisticsCompanyStatisticData;
    }

    public void setLogisticsCompanyStatisticData(StatisticDataBean logisticsCompanyStatisticData) {
        this.logisticsCompanyStatisticData = logisticsCompanyStatisticData;
    }

    public List<TagBean> getLogisticsCompanyTagList() {
        return logisticsCompanyTagList;
    }

    public void setLogisticsCompanyTagList(List<TagBean> logisticsCompanyTagList) {
        this.logisticsCompanyTagList = logisticsCompanyTagList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserCollectionId() {
        return userCollectionId;
    }

    public void setUserCollectionId(int userCollectionId) {
        this.userCollectionId = userCollectionId;
    }

    public AreaBean getAreaVO() {
        return areaVO;
    }

    public void setAreaVO(AreaBean areaVO) {
        this.areaVO = areaVO;
    }

    public List<String> getConcatPhoneList() {
        return concatPhoneList;
    }

    /**
     * This boolean getter is named isNewOrder rather than getNewOrder, so tools that map
     * properties by accessor name see it as newOrder.
     */
    public boolean isNewOrder() {
        return newOrder;
    }

    public void setNewOrder(boolean newOrder) {
        this.newOrder = newOrder;
    }

    public void setConcatPhoneList(List<String> concatPhoneList) {
        this.concatPhoneList = concatPhoneList;
    }


}
