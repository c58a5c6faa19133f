package com.valbetec.app.views.imageload;

/**
 * 图片选择控件的图片：本地选择的图片默认未上传，网络图片视为已上传
 */
public class ImageBean extends ImagePickBean {
    private String url;
    private boolean upload;

    public ImageBean(String url) {
        this(false, url);
    }

    /**
     * @param isNet 是否网络图片（已在服务器上）
     */
    public ImageBean(boolean isNet, String url) {
        this.url = url;
        this.upload = isNet;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
