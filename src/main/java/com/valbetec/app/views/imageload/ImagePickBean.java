package com.valbetec.app.views.imageload;

import java.io.Serializable;

/**
 * ImagePickView 中一张图片的数据
 */
public abstract class ImagePickBean implements Serializable {

    /**
     * 图片地址：本地路径或网络地址
     */
    public abstract String getUrl();

    /**
     * 是否已上传到服务器，未上传的图片在控件上带“未上传”标记
     */
    public abstract boolean isUpload();
}
