package com.valbetec.app.http;

/**
 * 文件下载回调（在下载线程中回调）
 */
public interface OnDownloadListener {

    /**
     * 开始下载
     */
    void onDownloadStart();

    /**
     * 下载进度
     *
     * @param progress 0-100
     */
    void onDownloadProgress(int progress);

    /**
     * 下载结果
     *
     * @param result  是否成功
     * @param message 提示信息
     */
    void onDownloadCallback(boolean result, String message);
}
