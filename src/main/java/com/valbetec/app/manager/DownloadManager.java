/*
 * Queues file downloads through the FileDownloader library and reports their start, progress and
 * end to one OnDownloadListener. init must run once before start or addDownload, since it creates
 * the queue that both use. Each request becomes a DownloadBean kept in downloadList under its
 * downloadId. That id is also set as the task's tag, so the shared library callback can find the
 * bean again. An entry leaves the map when its task completes, fails or is paused, and only then
 * can the same id be queued again.
 */
package com.valbetec.app.manager;

import android.content.Context;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.valbetec.app.listener.OnDownloadListener;
import com.valbetec.app.utils.FileUtils;

import java.io.File;
import java.util.LinkedHashMap;

public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static DownloadManager instance;

    /**
     * Only one listener is held; a later setOnDownloadListener call replaces it, and null silences
     * every callback.
     */
    private OnDownloadListener onDownloadListener;

    private FileDownloadQueueSet queueSet;

    /**
     * Holds the beans of tasks that are queued or running, keyed by downloadId. Insertion order is
     * kept, matching the order tasks were handed to the queue.
     */
    private LinkedHashMap<String, DownloadBean> downloadList = new LinkedHashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void init(Context context) {
        FileDownloader.setup(context);
        // Every task in this queue reports to the single downloadListener declared below.
        queueSet = new FileDownloadQueueSet(downloadListener);
        queueSet.disableCallbackProgressTimes();
        // With zero retries, a failed task goes straight to the error callback, which removes its
        // entry from the map.
        queueSet.setAutoRetryTimes(0);
        queueSet.setForceReDownload(false);//如果下载task存在任务就不再增加任务
    }

    public void start() {
        queueSet.start();//启动队列
    }

    public void stop() {
        FileDownloader.getImpl().pauseAll();
    }

    public void clear() {
        FileDownloader.getImpl().clearAllTaskData();
    }

    public void addDownload(DownloadBean bean) {
        // Duplicate ids are dropped silently, so a second request for a download still in flight
        // does nothing until its first task completes, fails or is paused.
        if (downloadList.containsKey(bean.downloadId)) {//任务已经在队列中
            return;
        }
        downloadList.put(bean.downloadId, bean);//存入到任务列表中

        // getSavePath may fill in fileName from the url here, so the bean's fileName is set from
        // this point on.
        BaseDownloadTask task = FileDownloader.getImpl().create(bean.url)
                .setPath(bean.getSavePath())
                .setTag(bean.downloadId);//设置任务的tag
        queueSet.downloadSequentially(task);

        // Starting the queue again after each addition is what makes a single added task begin
        // without a separate start() call.
        queueSet.start();//启动队列执行
    }

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    /**
     * Uses fileName as the downloadId, so two requests with the same fileName count as one task
     * while the first is still in the map. An empty url or directory is logged and ignored, but a
     * null fileName is accepted and later taken from the url.
     */
    public void addDownloadBean(String url, String fileName, String savePath) {
        if (url == null || url.length() < 1 || savePath == null || savePath.length() < 1) {
            Log.d(TAG, "下载的信息为空");
            return;
        }
        DownloadBean bean = new DownloadBean();
        bean.setDownloadId(fileName);
        bean.setUrl(url);
        bean.setFileName(fileName);
        bean.setDirPath(savePath);
        // Any file already at the target path is deleted first, so the download writes a fresh
        // copy. This happens even when addDownload then drops the bean as a duplicate.
        FileUtils.deleteFile(bean.getSavePath());
        DownloadManager.getInstance().addDownload(bean);
    }

    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
        }

        @Override
        protected void connected(final BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            if (onDownloadListener != null) {
                // The tag is the downloadId set in addDownload, so this lookup returns the bean
                // that was queued; the listener sees it once the connection is made.
                onDownloadListener.onDownloadStart(downloadList.get(task.getTag()));
            }
        }

        @Override
        protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            if (onDownloadListener != null) {
                // Passes total bytes before bytes so far, the reverse of the order the library
                // hands them in.
                onDownloadListener.onDownloadProgress(downloadList.get(task.getTag()), totalBytes, soFarBytes);
            }
        }

        @Override
        protected void blockComplete(final BaseDownloadTask task) {
        }

        @Override
        protected void paused(final BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // A paused task is forgotten without telling the listener, so its id can be queued
            // again later.
            downloadList.remove(task.getTag());
        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
        }

        @Override
        protected void completed(final BaseDownloadTask task) {
            if (onDownloadListener != null) {
                // The bean is looked up before the removal below; reversing the two steps would
                // hand the listener null.
                onDownloadListener.onDownloadEnd(downloadList.get(task.getTag()), true, "成功");
            }
            Log.d(TAG, task.getTag() + " " + task.getUrl() + " 下载成功 ");
            downloadList.remove(task.getTag());
        }

        @Override
        protected void error(final BaseDownloadTask task, Throwable e) {
            if (onDownloadListener != null) {
                // As in completed, the listener is told before the entry is removed, and the
                // exception itself is only logged.
                onDownloadListener.onDownloadEnd(downloadList.get(task.getTag()), false, "失败");
            }
            Log.d(TAG, task.getUrl() + " 下载失败:" + e.getMessage());
            //remove now task
            downloadList.remove(task.getTag());
        }

        @Override
        protected void warn(final BaseDownloadTask task) {
        }
    };

    /**
     * Describes one download: the map key and task tag, the source url, and the target directory
     * and file name that make up the save path.
     */
    public static class DownloadBean {
        private String downloadId;//任务id , 存在唯一性
        private String url;//下载的地址
        private String dirPath;//放置路径的目录地址
        private String fileName;//文件名称

        public DownloadBean() {
            downloadId = "" + System.currentTimeMillis();
        }

        public DownloadBean(String downloadId, String url, String dirPath) {
            this.downloadId = System.currentTimeMillis() + "";
            this.downloadId = downloadId;
            this.url = url;
            this.dirPath = dirPath;
        }

        public DownloadBean(String downloadId, String url, String dirPath, String fileName) {
            this.downloadId = System.currentTimeMillis() + "";
            this.downloadId = downloadId;
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setDirPath(String dir) {
            this.dirPath = dir;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getDownloadId() {
            return downloadId;
        }

        public void setDownloadId(String downloadId) {
            this.downloadId = downloadId;
        }

        public String getUrl() {
            return url;
        }

        public String getDirPath() {
            return dirPath;
        }

        public String getFileName() {
            return fileName;
        }

        /**
         * When fileName is null it is derived from the url and stored, so later calls return the
         * same path. Example: dirPath "/data/d" with fileName "a.apk" gives "/data/d/a.apk".
         */
        public String getSavePath() {
            if (fileName == null) {
                fileName = FileUtils.getFileName(url);
            }
            return dirPath + File.separator + fileName;
        }
    }
}
