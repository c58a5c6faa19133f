/*
 * Request body for creating or identifying a general company. Both constructors fill the same
 * eight descriptive fields. The second also sets generalCompanyId, so with the first constructor
 * that field stays 0. Neither constructor sets companyType, so it stays 0 (general) unless a
 * caller assigns it.
 */
package com.valbetec.app.bean;

import java.util.List;

/**
 *.创建通用公司数据模型
 */

public class GeneralCompanyCreateReq {

    /**
     * address : string
     * areaCode : string
     * companyName : string
     * concatName : string
     * concatPhone : string
     * mainBusiness : string
     * pictureUrlList : ["string"]
     * telephone : string
     */

    public String address;
    public String areaCode;
    public String companyName;
    public String concatName;
    public String concatPhone;
    public String mainBusiness;
    /**
     * The constructors store the caller's list reference, so later changes to that list show here.
     */
    public List<String> pictureUrlList;
    public String telephone;
    public int generalCompanyId;
    /**
     * 0 means general company and 1 means logistics company. Nothing in this class sets it.
     */
    public int companyType;  // 0通用     1物流公司


    /**
     * Leaves generalCompanyId and companyType at 0.
     */
    public GeneralCompanyCreateReq(String address, String areaCode, String companyName, String concatName, String concatPhone, String mainB, List<String> pictureUrl,String telephone) {
        this.address = address;
        this.areaCode = areaCode;
        this.companyName = companyName;
        this.concatName = concatName;
        this.concatPhone = concatPhone;
        this.mainBusiness = mainB;
        this.pictureUrlList = pictureUrl;
        this.telephone = telephone;
    }

    public GeneralCompanyCreateReq(String address, String areaCode, String companyName, String concatName, String concatPhone, String mainB, List<String> pictureUrl,String telephone,int generalCompanyId) {
        this.address = address;
        this.areaCode = areaCode;
        this.companyName = companyName;
        this.concatName = concatName;
        this.concatPhone = concatPhone;
        this.mainBusiness = mainB;
        this.pictureUrlList = pictureUrl;
        this.telephone = telephone;
        this.generalCompanyId = generalCompanyId;
    }

}
