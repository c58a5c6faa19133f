package com.valbetec.app;

public final class LMAppConfig {


    /**
     * 服务器地址
     */
    private static String baseUrl;


    public static final boolean APP_DEBUG = false; // 测试环境


    public static final boolean VIP_ENABLE = false;// 是否开启VIP功能


    public static final boolean IS_HUAWEI = false; // 是否是华为渠道


    public static final String appVersion = "18.3.43"; // 版本号


    /**
     * Encodes appVersion as major*10000 + minor*100 + patch: 18*10000 + 3*100 + 43 = 180343, so
     * both must change together.
     */
    public static final int appVersionCode = 180343; // 版本code


    private static final String TEST_IP = "https://logistics.example/logistics-server/"; // 测试环境地址


    public static final String REPEASE_IP = "https://line.example/logistics-server/"; // 正式环境地址


    public static final String CONTACT_PHONE = "02000000000"; // 联系电话


    public static final String DEFAULT_POLICY_YINSI = "https://cdn.example/contentManage/1694140927683_2_content.html"; // 隐私政策地址

    public static final String DEFAULT_POLICY_YINSI_HUAWEI = "https://cdn.example/contentManage/1700015085459_2_content.html"; // 隐私政策地址（华为）


    public static final String PERSON_SDK = "https://cdn.example/contentManage/1735614234012_content.html"; //个人信息收集清单


    public static final String THREE_SDK = "https://cdn.example/contentManage/1735614277339_content.html"; //第三方SDK 目录


    public static String CURRENT_LOC_ZONE_CODE = ""; // 当前城市区域编码


    public static String CURRENT_LOC_ZONE = ""; // 当前城市区域名称


    public static String CURRENT_LOC = ""; // 当前位置


    public static double CURRENT_LOC_LANTIDE = 0;


    public static double CURRENT_LOC_LONGTIDE = 0;


    public static int MAP_TPEY = 1;// 当前地图类型


    /**
     * 获取当前服务器基地的URL
     *
     */
    public static String getBaseUrl() {
        // baseUrl is private and only assigned here: REPEASE_IP unless the setting lm.baseUrl points
        // the app at another server (e.g. the backend stand-in on this machine).
        if (baseUrl == null) {
            baseUrl = System.getProperty("lm.baseUrl", REPEASE_IP);
        }
        return baseUrl;
    }
}
