package com.valbetec.app.bean;

import java.io.Serializable;

public class OrderReq implements Serializable {
                     public String  endTime;
                     public String  logisticsCompanyName;
                     public String  newWayBillNo;
                     /**
                      * Page fields stay 0 until set.
                      */
                     public int  pageNo;
                     public int  pageSize;
                     public String  startTime;
                     public String  phone;
                     public int  sourceType = 2;//订单类型（1, "物流公司"）， 2C端下单），全部通用字段
                     /**
                      * Starts at -1, outside the listed values 0 to 7.
                      */
                     public int  status = -1;//订单状态：0. 待接单 1. 待装车 2. 在运中 3. 到达站点 4. 配送中 5. 已签收  6. 已取消    7.全部,模糊字段
}
