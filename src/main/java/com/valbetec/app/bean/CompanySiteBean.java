/*
 * Serializable record of a logistics company site, with contact details and coordinates kept as
 * strings.
 */
package com.valbetec.app.bean;

import java.io.Serializable;

public class CompanySiteBean implements Serializable {

    public int logisticsCompanySiteId;
    public String siteName;
    public String address;
    public String telephone;
    public String concatName;
    public String concatPhone;
    public String latitude;
    public String longitude;


}
