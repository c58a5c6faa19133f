package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateModel implements Serializable {
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }
}
