/*
 * Lists the server endpoints the app calls, each constant holding a path relative to the API base
 * URL. toString returns that path, so HttpUtils builds a request URL by appending the constant to
 * a base URL and also copies the path into HttpParams.tag. A constant carries only the path:
 * whether it goes out as a JSON POST or a GET depends on which HttpUtils method the caller uses,
 * and the parameters come from HttpParams. Divider comments group the constants by feature, but
 * nothing in the code enforces that grouping.
 */
package com.valbetec.app.http;

/**
 * Paths have no leading slash and keep their case as written, e.g. UserFeedback/addUserFeedback
 * starts with an uppercase letter, so they depend on a base URL that ends with a slash.
 */
public enum HttpUri {

    //--------------------------------------------------------------------------------login
    /**
     * 手机验证码登录
     */
    PHONE_LOGIN("login/loginByPhoneVerifyCode"),
    /**
     * The V2 and V3 constants below have their own paths and nothing here links them, so moving to
     * another variant means picking a different constant.
     */
    GET_VERIFY_CODE("base/getVerifyCode"),
    /**
     * 获取验证码V2
     */
    GET_VERIFY_CODEV2("base/getVerifyCodeV2"),
    /**
     * 获取验证码V3
     */
    GET_VERIFY_CODEV3("base/getVerifyCodeV3"),
    /**
     * 绑定手机号
     */
    BIND_PHONE("userInfo/bind"),
    /**
     * Like every constant, this carries no HTTP method; the caller's choice of asyncWithUri or
     * asyncGetWithUri decides POST or GET.
     */
    NEED_PIC_VERIFY("base/needPicVerify"),
    /**
     * 微信登录
     */
    WX_LOGIN("login/loginByWx"),
    /**
     * 微信登录注册
     */
    WX_REGISTER("login/registerByWx"),
    /**
     * 账号密码登录
     */
    PASSWORD_LOGIN("login/loginByPassword"),
    /**
     * 注册
     */
    USER_REGISTER("login/registerNewUser"),
    /**
     * 修改密码
     */
    RESET_PASSWORD("login/resetPassword"),
    /**
     * 切换消息开关
     */
    CHANGE_MSG_SWITCH("msgNotice/changeMsgNoticeSwtich"),

    //---------------------------------------------------物流专线
    /**
     * 按物流公司搜索物流公司
     */
    SELECE_BY_COMPANYNAME("logisticsCompany/queryLogisticsCompanyByName"),
    /**
     * 按出发城市到达城市搜索物流公司
     */
    SELECE_BY_PATH("logisticsCompany/queryLogisticsCompanyByLine"),
    /**
     * 按物流公司id搜索物流公司详情
     */
    SELECE_BY_ID("logisticsCompany/getLogisticsCompanyDetail"),
    /**
     * 切换用户角色
     */
    CHANGE_USER_ROLETYPE("login/changeUserRoleType"),
    /**
     * 修改个人信息
     */
    CHANGE_USER_INFO("userInfo/editUserInfo"),
    /**
     * 获取用户详细信息
     */
    GET_USER_INFO("userInfo/getUserDetailInfo"),
    /**
     *获取个人简单信息
     */
    GET_USER_SIMPLE_INFO("userInfo/getUserInfo"),
    /**
     * 获取电话列表
     */
    GET_USER_LIST_PHONE("userInfo/listPhone"),
    /**
     * 获取用户角色列表
     */
    GET_USER_ROLETYPE("userInfo/getUserRoleTypeList"),
    /**
     * 泛物流业务
     * 发布泛物流
     */
    CREATE_GENERAL_COMPANY("generalCompany/createGeneralCompany"),
    /**
     * 删除泛物流
     */
    DELETE_GENERAL_COMPANY("generalCompany/deleteGeneralCompany"),
    /**
     * 编辑泛物流
     */
    EDIT_GENERAL_COMPANY("generalCompany/editGeneralCompany"),
    /**
     * 获取泛物流详情
     */
    GET_GENERAL_COMPANY("generalCompany/getGeneralCompanyDetailInfo"),
    /**
     * 获取自己发布的泛物流信息
     */
    GET_MY_RELEASE_COMPANY("generalCompany/getMyReleaseRecordDetail"),
    /**
     * 查询泛物流信息
     */
    QUERY_GENERAL_COMPANY("generalCompany/queryGeneralCompany"),
    /**
     * 添加用户收藏
     */
    ADD_USER_COLLECTION("userCollection/addUserCollection"),
    /**
     * 获取用户收藏
     */
    GET_USER_COLLECTION("userCollection/getUserCollection"),
    /**
     * 取消收藏
     */
    CANCEL_USER_COLLECTION("userCollection/cancelUserCollection"),
    /**
     * 查询广告资源
     */
    ADVERT_RESOURCE("advertResource/queryAdvertResource"),
    /**
     * 获取首页广告资源
     */
    FIRST_ADVERT_RESOURCE("advertResource/queryHomeAd"),
    /**
     *发送短信
     */
    BASE_SEND_MESSAGE("base/sendMessage"),
    /**
     * 获取盐值
     */
    GET_SALT("login/getSalt"),
    /**
     * 注销
     */
    LOGOUT("login/logout"),
    /**
     * 上传图片
     */
    UPLOAD_PICTURE("upload/fileUpload"),
    /**
     * 获取城市列表
     */
    GET_FROM_CITYLIST("city/getCityInfoList"),
    /**
     * 按名称查询城市
     */
    GET_MF_CITYINFO("city/queryByName"),
    /**
     * 查询发布信息
     */
    QUERY_MY_RELEASE_RECORD("generalCompany/queryMyReleaseRecord"),
    /**
     * 获取出发地相关信息
     */
    GET_DEPARTURE_CITY("city/getDepartureCity"),
    /**
     * 获取分享相关图片
     */
    GET_SHARE_PIC("share/getCompanySharePic"),
    /**
     * 我常走的物流公司列表
     */
    GET_MY_LINE_COMPANY("myCompany/getMyLineCompanyList"),
    /**
     * 我走过的其他物流公司列表
     */
    GET_MY_OTHER_COMPANY("myCompany/getMyOtherCompanyList"),
    /**
     * Without a Javadoc, the path content/getContentList is the only definition of the endpoint
     * this constant targets.
     */
    GET_CONTENT_LIST("content/getContentList"),
    /**
     * 获取隐私协议url
     */
    GET_YINSIAGREEMENT("logisticsConfig/getRegistAndYinsiAgreement"),
    /**
     * 获取标签列表
     */
    GET_TAG_LIST("generalCompany/getTag"),
    /**
     * 获取内容详情
     */
    QUERY_CONTENT_DETAIL("content/getContentById"),
    /**
     * 发送短信
     */
    SEND_MESSAGE("base/sendShortMessage"),
    /**
     * 获取物流公司分享名片
     */
    GET_COMPANY_SHARECARD("share/getCompanyShareCard"),
    /**
     * 获取物流公司邀请分享名片
     */
    GET_COMPANY_INVITED_SHARECARD("share/getCompanyInviterNewOrderCard"),
    /**
     * 获取运单号分享名片
     */
    GET_WAYNO_SHARECARD("share/getWayBillDetailCard"),
    /**
     * 获取快捷下单分享名片
     */
    GET_QUICK_SHARECARD("share/getNewOrderCard"),
    /**
     * 获取泛物流分享
     */
    GET_GENERAL_SHARECARD("share/getGeneralCompanyShareCard"),
    /**
     * Points to share/getGeneralCompanySharePic, a separate path from GET_SHARE_PIC's
     * share/getCompanySharePic even though both end in SharePic.
     */
    GET_GENERAL_SHAREPAPER("share/getGeneralCompanySharePic"),
    /**
     * Declaration order sets ordinal() and the order of values(); inserting a constant in the
     * middle shifts every later ordinal.
     */
    GET_START_CONFIG("logisticsConfig/getStartConfig"),
    /**
     * 获取更新分享卡片
     */
    GET_CONTENT_SHARE_CARD("share/getContentShareCard"),
    /**
     * 获取更新分享图片
     */
    GET_CONTENT_SHARE_PAPER("share/getContentSharePic"),
    /**
     * 添加用户行为
     */
    Add_USER_BEHAVIOR("userBehavior/addUserBehavior"),
    /**
     * 添加用户反馈
     */
    HELP_CONNECT("UserFeedback/addUserFeedback"),
    /**
     * 获取版本更新信息
     */
    GET_UPDATE_VER("logisticsConfig/getAppVersion"),
    /**
     * 获取消息详情
     */
    GET_MY_NOTICE_DETAIL("msgNotice/getMyNoticeByDetail"),
    /**
     * 获取消息列表
     */
    GET_MY_NOTICE("msgNotice/getMyNoticeList"),
    /**
     * 更新阅读消息
     */
    UPDATE_READ("msgNotice/updateRead"),
    /**
     * 获取未读消息数量
     */
    GET_UNREAD_COUNT("msgNotice/getUnReadMessageCount"),
    /**
     * 获取物流公司广告
     */
    GET_ADVERT_DETAIL("logisticsCompanyAdvert/getAdvertDetail"),
    /**
     * 获取卡车套餐
     */
    GET_GJTC("account/getTruckCombo"),
    /**
     * 资源充值
     */
    RESOURCE_RECHARGE("account/recharge"),
    /**
     * 查询微信订单状态
     */
    QUERY_STATE("pay/queryWxOrderStatus"),
    /**
     * 用户钱袋子信息
     */
    QUERY_ACCOUNT_INFO("account/getUserAccountInfo"),
    /**
     * 获取用户评价
     */
    GET_COMPANY_EVALUATE("evaluate/getCompanyEvaluate"),

    //--------------------------------------------------------------------------------order module
    /**
     * 查询常用地址
     */
    GET_MY_ADDRESS("address/getMyAddressList"),
    /**
     * 修改默认常用地址
     */
    UPDATE_DEFAULT_ADDRESS("address/updateMyDefaultAddress"),
    /**
     * 删除常用地址
     */
    DELETE_ADDRESS("address/deleteMyAddress"),
    /**
     * 更新常用地址
     */
    UPDATE_ADDRESS("address/updateMyAddress"),
    /**
     * 添加常用地址
     */
    ADD_ADDRESS("address/addMyAddress"),
    /**
     * 获取包裹类型
     */
    GET_PACK_TYPE("logisticsBill/getPackType"),
    /**
     * 获取配置信息
     */
    GET_PACK_CONFIG("logisticsConfig/getConfig"),
    /**
     * 下单
     */
    CREATE_ORDER("order/createOrder"),
    /**
     * 创建快捷订单
     */
    QUICK_CREATE_ORDER("newOrder/add"),
    /**
     * 快捷下单查询订单数量
     */
    QUICK_ORDER_COUNT("newOrder/myOrderCount"),
    /**
     * 收货人常用地址查询
     */
    SEARCH_MY_ADDRESS("address/searchMyAddressList"),
    /**
     * 物流商-发货人订单列表
     */
    GET_MERCHNT_ORDERLIST("order/getMerchantOrderList"),
    /**
     * 物流商-发货人订单列表
     */
    GET_SEND_ORDERLIST("order/getSendOrderList"),
    /**
     * 新版物流商发件列表
     */
    GET_NEW_ORDERLIST("newOrder/list"),
    /**
     * 物流商-运单列表
     */
    GET_WAY_ORDERLIST("order/getWayBillList"),
    /**
     * 订单类型详情
     */
    GET_ORDER_DETAIL("order/getOrderDetailById"),
    /**
     * 按运单号获取订单详情
     */
    GET_NEW_ORDER_DETAIL("newOrder/getOrderByWayBillNo"),
    /**
     * 获取运单号物流轨迹
     */
    GET_NEW_TRACK("newOrder/wayBillTrack"),
    /**
     * 运单类型详情
     */
    GET_WAY_DETAIL("order/getWayBillDetail"),
    /**
     * 配送员订单列表
     */
    GET_PS_ORDERLIST("order/getDeliveryOrderList"),
    /**
     * 获取发货人订单数量
     */
    GET_SEND_COUNT("order/getSendOrderCount"),
    /**
     * 获取物流商订单数量
     */
    GET_MERCHNT_COUNT("order/getMerchantOrderCount"),
    /**
     * 物流公司接单
     */
    COMPANY_RECEIVE_ORDER("order/companyReceiveOrder"),
    /**
     * 支付订单
     */
    PAY_ORDER("pay/payOrder"),
    /**
     * 车辆发车
     */
    DEPARTURE_CAR("wayBill/departureCar"),
    /**
     * 获取物流站点信息
     */
    GET_LOGISTIC_SITE("logisticsCompany/getLogisticsCompanySite"),
    /**
     * 车辆到达站点
     */
    ARRIVAL_SITE("wayBill/arrivalSite"),
    /**
     * 配送订单
     */
    DELIVER_ORDER("wayBill/deliveryOrder"),
    /**
     * 签收订单
     */
    SIGN_ORDER("wayBill/signForOrder"),
    /**
     * 取消订单
     */
    CANCEL_ORDER("order/cancelOrder"),
    /**
     * 我的配送人员列表
     */
    GET_MY_DELIVER_LIST("deliver/getMyDeliverList"),
    /**
     * 新增配送人员
     */
    ADD_DELIVER("deliver/addMyDeliver"),
    /**
     * 删除配送人员
     */
    DELETE_DELIVER("deliver/deleteMyDeliver"),
    /**
     * 修改配送人员
     */
    UPDATE_DELIVER("deliver/updateMyDeliver"),
    /**
     * 计算物流费用
     */
    CALCULATE_FEE("logisticsBill/calculateFee"),
    /**
     * 获取司机列表
     */
    GET_MY_DRIVER_LIST("driver/getMyDriverList"),
    /**
     * 删除司机
     */
    DELETE_DERIVER("driver/deleteMyDriver"),
    /**
     * 添加司机
     */
    ADD_DERIVER("driver/addMyDriver"),
    /**
     * 修改司机
     */
    UPDATE_DERIVER("driver/updateMyDriver"),
    /**
     * 获取配送员订单数量
     */
    GET_PS_COUNT("order/getDeliverOrderCount"),
    /**
     * 获取签收二维码
     */
    GET_SIGN_QRCODE("wayBill/getSignQrCode"),
    /**
     * 获取优惠资源列表
     */
    GET_DISCOUNT_LIST("logisticsBill/getCompanyDiscount"),
    /**
     * 获取评价列表
     */
    GET_EVALUTE_LIST("evaluate/getMyEvaluateList"),
    /**
     * 获取评价配置
     */
    GET_EVALUTE_CONFIG("evaluate/getEvaluateConfig"),
    /**
     * 评价
     */
    EVALUATE_ORDER("evaluate/evaluateOrder"),
    /**
     * 删除评价
     */
    DELETE_EVALUATE("evaluate/delEvaluateById"),
    /**
     * 获取物流信息
     */
    GET_LOGISTICS_INFO("wayBill/getLogisticsInfo"),
    /**
     * 获取im用户信息
     */
    GET_IM_USERINFO("userInfo/getUserCustomerInfo"),
    /**
     * 接车流水号
     */
    GET_TRUCKSERIAL("account/getTruckSerial"),
    /**
     * 交易流水号
     */
    GET_TRADESERIAL("account/getTradeSerial"),
    /**
     * 通知接单
     */
    NOTIFY_RECEIVE_ORDER("order/sendMerchantReceiveOrderNotify"),
    /**
     * 通知付款
     */
    NOTIFY_PAY_ORDER("order/sendUserPayOrderNotify"),
    /**
     * 获取各种订单状态数量
     */
    GET_ORDER_MENU_LIST("wayBill/getOrderMenuCount"),
    /*---------------------------------------------------订单统计---------------------------------------------------*/
    /**
     * 按类型获取氛围数据
     */
    GET_ATMOSPHERE_BYTYPE("userBehavior/getAtmosphereByType"),
    /**
     * 按类型获取统计
     */
    GET_STATICS_BYTYPE("userBehavior/getStaticsDataByType"),
    /**
     * 电子单证
     */
    /**
     * 上传电子单证
     */
    UPLOAD_RECEIPT("order/uploadReceipt"),
    /**
     * 查看电子单证
     */
    LOOK_RECEIPT("order/getReceipt"),
    /**
     * 领券
     */
    /**
     * 获取用户优惠券列表
     */
    GET_CONPOU("coupon/getUserCoupon"),
    /**
     * 获取优惠券模板列表
     */
    GET_COMPANY_CONPOU("coupon/getCouponTemplateList"),
    /**
     * 领取优惠券
     */
    PICK_CONPOU("coupon/receiveCoupon"),
    /**
     * 优惠券全部领取
     */
    PICK_ALL_CONPOU("coupon/receiveCouponList"),
    /**
     * 优惠券数量
     */
    GET_CONPOU_COUNT("coupon/getCouponCount");

    /**
     * Package-private and not final: HttpUtils reads it directly for the tag, and because each
     * constant is one shared instance, any assignment would change the path for every caller.
     */
    String value;

    /**
     * Runs once per constant when the enum is initialized and stores the path unchanged.
     */
    HttpUri(String value) {
        this.value = value;
    }

    /**
     * Returning the path instead of the constant name is what lets baseUrl + httpUri form the URL;
     * name() still gives the constant name, and valueOf expects names such as LOGOUT, not paths.
     */
    @Override
    public String toString() {
        return value;
    }
}
