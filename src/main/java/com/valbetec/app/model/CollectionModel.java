/*
 * Wraps one favourited logistics company; all company data sits in the single nested
 * LogisticsCompanyModel.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 收藏的物流公司
 */
public class CollectionModel implements Serializable {
    private LogisticsCompanyModel logisticsCompanyListVO;

    public LogisticsCompanyModel getLogisticsCompanyListVO() {
        return logisticsCompanyListVO;
    }
}
