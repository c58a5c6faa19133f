/*
 * Serializable bean holding the data used to share a company. It carries the company's name,
 * picture and cities, a title, description and picture, a contact name and phones, an address,
 * avatar and nick, a user description, a minProQR string and two integer flags. The fields are
 * package-private, and every accessor just reads or assigns its own field. Several fields are
 * declared below the accessors that use them, which Java allows for instance fields.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

public class CompanyShareModel implements Serializable {
    String companyName;
    String coverCity;
    String companyPic;
    String departureCity;
    String directCity;
    String desc;
    String picture;
    String title;
    /**
     * concatPhone is a single string, while concatPhoneList further down holds a list. Their
     * setters are independent, so setting one leaves the other as it was.
     */
    String concatPhone;
    /**
     * isPreference and isVip are ints rather than booleans, and this class gives their values no
     * meaning.
     */
    int isPreference;
    int isVip;


    String address;
    String avatar;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConcatPhone() {
        return concatPhone;
    }

    public void setConcatPhone(String concatPhone) {
        this.concatPhone = concatPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyPic() {
        return companyPic;
    }

    public void setCompanyPic(String companyPic) {
        this.companyPic = companyPic;
    }

    public String getConcatName() {
        return concatName;
    }

    public void setConcatName(String concatName) {
        this.concatName = concatName;
    }

    public List<String> getConcatPhoneList() {
        return concatPhoneList;
    }

    /**
     * The caller's list reference is stored as given, so later changes the caller makes to that
     * list show through this object.
     */
    public void setConcatPhoneList(List<String> concatPhoneList) {
        this.concatPhoneList = concatPhoneList;
    }

    public String getCoverCity() {
        return coverCity;
    }

    public void setCoverCity(String coverCity) {
        this.coverCity = coverCity;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public String getDirectCity() {
        return directCity;
    }

    public void setDirectCity(String directCity) {
        this.directCity = directCity;
    }

    public int getIsPreference() {
        return isPreference;
    }

    public void setIsPreference(int isPreference) {
        this.isPreference = isPreference;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getMinProQR() {
        return minProQR;
    }

    public void setMinProQR(String minProQR) {
        this.minProQR = minProQR;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    String concatName;
    List<String> concatPhoneList;
    String minProQR;

    String nick;

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    /**
     * userDesc is separate from desc above, and each has its own accessor pair.
     */
    String userDesc;
}
