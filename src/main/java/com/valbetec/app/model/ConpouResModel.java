/*
 * Serializable response holding used, invalid and waiting-to-use counts plus two lists of
 * ConpouModel entries.
 */
package com.valbetec.app.model;

import java.io.Serializable;
import java.util.List;

public class ConpouResModel implements Serializable {
    public int usedCount;
    public int invalidCount;
    public int waitUseCount;
    public List<ConpouModel> userCouponVOList;
    public List<ConpouModel> couponTemplateVOS;
}
