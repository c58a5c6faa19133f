package cn.lanvovia.appservice.config;

import com.valbetec.app.LMAppConfig;

/**
 * Addresses of the old app: its server is the app's server (LMAppConfig.getBaseUrl, which the
 * setting lm.baseUrl can point elsewhere); share links and the about page are relative to it.
 */
public class Constants {
    public static String baseUrl = LMAppConfig.getBaseUrl();

    public static String aboutUsUrl = baseUrl + "aboutUs.html";
}
