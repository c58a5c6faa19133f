/*
 * Holds version-update details: an int version code, a display name and the address of the
 * installer package. It has getters only.
 */
package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateModel implements Serializable {
    private int versionCode;
    //版本名称，如 1.8.4
    private String versionName;
    //安装包下载地址
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
