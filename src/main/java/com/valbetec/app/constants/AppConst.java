/*
 * Groups app-wide constants in one interface. Its fields are implicitly public static final, and
 * its nested interfaces and enums are implicitly static. LinkType, MessType and OrderType each
 * pair a code with a description. Only OrderType offers a lookup by code. MessType ties message
 * kinds to the ids in WddConstants.
 */
package com.valbetec.app.constants;

public interface AppConst {

    long MAX_AMT = 9999999L;

    /**
     * Distinct integer codes 1 to 8, one for each advertisement slot.
     */
    interface AdsPageCode {
        int FRIST_PAGE_TOP = 1;
        int FRIST_PAGE_BOTTOM = 2;
        int FRIST_PAGE_MIDDLE = 3;
        int FRIST_PAGE_FLOAT = 4;
        int LOGISTICAL_PAGE_BOTTOM = 5;
        int LOGISTICAL_PAGE_TOP = 6;
        int FIRST_PAGE_TOAST = 7;
        int CANGCHU_TOAST = 8;
    }

    String MEAL_CODE_BAR_PRINT = "0000";

    String KEY_LOGIN_ACCOUNT = "lastLoginAct";

    //文件目录
    interface AppFileFolder {
        String CACHE_PIC = "cache_pic";
        String PRODUCT_PIC = "productPic";
        String SHOP_PIC = "shop_pic";
    }

    /**
     * Each key is unique (1 to 9). There is no reverse lookup, so mapping a code to a LinkType
     * needs a scan of values().
     */
    enum LinkType {

        H5(1, "H5"),
        LOGISTICS_DETAIL(2, "物流公司详情页"),
        CONSULTATION(3, "咨询活动"),
        LOGISTICS_CIRCLE(4, "物流圈"),
        GENERAL(5, "通用公司"),
        GENERAL_DETAIL(6, "通用公司详情页"),
        ZIXUN_DETAIL(7, "资讯详情页"),
        LOGISTICS_ADV(8, "物流公司广告集合"),
        QUIRY_PRICE(9, "一键询价");

        int key;
        String value;

        LinkType(int key, String value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * The type field reuses WddConstants.SYSTEM_ID, ACCOUNT_ID and LOGISTIC_ID. order_message is
     * the only kind with an empty type.
     */
    enum MessType {
        account_message("account_message", WddConstants.ACCOUNT_ID, "账户消息"),
        order_message("order_message", "", "订单消息"),
        trade_logistic_message("trade_logistic_message", WddConstants.LOGISTIC_ID, "交易物流消息"),
        sys_message("sys_message", WddConstants.SYSTEM_ID, "系统消息");


        String key;

        String type;
        String des;

        MessType(String key, String type, String des) {
            this.key = key;
            this.type = type;
            this.des = des;
        }

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }

        public String getDes() {
            return des;
        }
    }

    /**
     * Keys 0 to 6 follow the same numbering as the status comment in OrderReq.
     */
    enum OrderType {
        //0.待接单，1.待装车，2.在运中，3到达站点，4配送中，5.已签收 6.已取消 ，

        WAIT_RECEIVE(0, "待接单"),
        WAITING_TO_LOAD(1, "待装车"),
        IN_TRANSIT(2, "在运中"),
        ARRIVED_AT_STATION(3, "到达站点"),
        DELIVERY_IN_PROGRESS(4, "配送中"),
        SIGNED(5, "已签收"),
        CANCELED(6, "已取消");

        int key;
        String value;


        OrderType(int key, String value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        /**
         * Linear scan of values(). It returns null for any key outside 0 to 6, such as the -1
         * default in OrderReq or 7 for "all", so callers must check for null.
         */
        public static OrderType getByKey(int key) {

            for (OrderType type : OrderType.values()) {
                if (type.getKey() == key) {
                    return type;
                }
            }
            return null;
        }

    }


    /**
     * Server result codes are compared as strings, not numbers.
     */
    interface WddHttpCode {
        String Wdd_CODE_RELOGIN = "SAAS100004";
        String Wdd_CODE_RECHARGE = "000001";
        String Wdd_CODE_KEY_ERROR = "100001";
        String Wdd_CODE_SHOP_BIND_DEVICE = "SAAS100001";
        String Wdd_CODE_DESK_ERROR = "600002";
    }


    /**
     * Event names, kept as text, for the login and recharge callbacks.
     */
    interface JsType {
        String TYPE_ONLOGIN = "onLogin";
        String TYPE_ONRECHARGE = "onRecharge";
    }

    /**
     * Key name equal to its own text.
     */
    String HIDE_LOC_TIPS = "HIDE_LOC_TIPS";
}
