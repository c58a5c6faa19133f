package com.valbetec.app.listener;

import com.valbetec.app.manager.DownloadManager;

/**
 * DownloadManager 下载任务回调
 */
public interface OnDownloadListener {

    /**
     * 开始下载（已连接）
     */
    void onDownloadStart(DownloadManager.DownloadBean bean);

    /**
     * 下载进度
     *
     * @param totalBytes 文件总大小
     * @param soFarBytes 已下载大小
     */
    void onDownloadProgress(DownloadManager.DownloadBean bean, int totalBytes, int soFarBytes);

    /**
     * 下载结束
     *
     * @param success 是否成功
     * @param msg     提示信息
     */
    void onDownloadEnd(DownloadManager.DownloadBean bean, boolean success, String msg);
}
