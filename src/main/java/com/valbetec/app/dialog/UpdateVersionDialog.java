/*
 * Shows a non-cancellable dialog offering a newer app version, downloads its APK into the app's
 * external Download directory and opens the system installer. Tapping update runs startDownload,
 * which swaps the buttons for a progress bar, hands the URL to the shared DownloadManager with
 * this dialog's listener, and starts polling the downloader's byte counts every 500 ms.
 * onDownloadEnd stops the poll and then either installs the file and closes, or restores the
 * buttons so the user can retry. startDownload sets savePath and fileName, and onDownloadEnd reads
 * them again to locate the file.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.elvishew.xlog.XLog;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.valbetec.app.R;
import com.valbetec.app.listener.OnDownloadListener;
import com.valbetec.app.manager.DownloadManager;
import com.valbetec.app.model.UpdateModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;

import java.io.File;

/**
 * 版本更新：显示新版本，下载安装包并显示进度，下载完成后调起安装
 */
public class UpdateVersionDialog extends Dialog {
    //与分享共用的 FileProvider
    private static final String FILE_PROVIDER = "cn.lanvovia.appservice.fileProvider";

    public Context context;
    private UpdateModel updateModel;
    private TextView versionTv, progressTv, updateTv, cancelTv;
    private ProgressBar progressBar;
    private LinearLayout progressLl, buttonLl;
    private String savePath;
    private String fileName;
    private int downloadTaskId;
    /**
     * Bound to the main looper so the polling runnable touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public UpdateVersionDialog(Context context, UpdateModel updateModel) {
        this(context, R.style.Dialog);
        this.updateModel = updateModel;
    }

    public UpdateVersionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_update_version, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        versionTv = findViewById(R.id.versionTv);
        progressTv = findViewById(R.id.progressTv);
        updateTv = findViewById(R.id.updateTv);
        cancelTv = findViewById(R.id.cancelTv);
        progressBar = findViewById(R.id.progressBar);
        progressLl = findViewById(R.id.progressLl);
        buttonLl = findViewById(R.id.buttonLl);

        String versionName = updateModel.getVersionName();
        // An empty version name falls back to the code: code 12 with no name shows V12.
        versionTv.setText("最新版本：V" + (TextUtils.isEmpty(versionName) ? updateModel.getVersionCode() + "" : versionName));
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    UpdateVersionDialog.this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        updateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a quick second tap so one press does not queue the download twice.
                if (ClickUtils.isFastDoubleClick()) return;
                startDownload();
            }
        });
    }

    //下载安装包，存到应用外部私有目录的 Download 下
    private void startDownload() {
        String url = updateModel.getDownloadUrl();
        if (TextUtils.isEmpty(url)) {
            AppInfoUtils.toast("下载地址为空");
            return;
        }
        // Returns null when external storage is not available.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            AppInfoUtils.toast("存储不可用");
            return;
        }
        savePath = dir.getAbsolutePath();
        // Named from the version code: code 12 gives app_12.apk inside the Download directory.
        fileName = "app_" + updateModel.getVersionCode() + ".apk";
        // Uses the same id scheme the downloader applies to this URL and target path, so the poll
        // below can look the task up by it.
        downloadTaskId = FileDownloadUtils.generateId(url, savePath + File.separator + fileName);
        buttonLl.setVisibility(View.GONE);
        progressLl.setVisibility(View.VISIBLE);
        // Starts the bar at 0% before any bytes arrive.
        showProgress(0, 0);

        DownloadManager.getInstance().init(context.getApplicationContext());
        DownloadManager.getInstance().setOnDownloadListener(onDownloadListener);
        DownloadManager.getInstance().addDownloadBean(url, fileName, savePath);
        // The first poll runs half a second after queueing; the runnable then reschedules itself.
        handler.postDelayed(progressRunnable, 500);
    }

    //队列关闭了进度回调，下载中定时读取已下载大小
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            showProgress(FileDownloader.getImpl().getTotal(downloadTaskId), FileDownloader.getImpl().getSoFar(downloadTaskId));
            // Keeps running every 500 ms until onDownloadEnd removes it.
            handler.postDelayed(this, 500);
        }
    };

    private void showProgress(long totalBytes, long soFarBytes) {
        // Computed in long so large files don't overflow before the division: 5,000,000 of
        // 20,000,000 bytes gives 25, and an unknown total of 0 shows 0%.
        int percent = totalBytes > 0 ? (int) (soFarBytes * 100 / totalBytes) : 0;
        progressBar.setProgress(percent);
        progressTv.setText("正在下载 " + percent + "%");
    }

    private OnDownloadListener onDownloadListener = new OnDownloadListener() {
        @Override
        public void onDownloadStart(DownloadManager.DownloadBean bean) {
            XLog.d("开始下载新版本");
        }

        @Override
        public void onDownloadProgress(DownloadManager.DownloadBean bean, int totalBytes, int soFarBytes) {
            showProgress(totalBytes, soFarBytes);
        }

        @Override
        public void onDownloadEnd(DownloadManager.DownloadBean bean, boolean success, String msg) {
            // Stops the poll first so it cannot overwrite the final state, and detaches the
            // listener so this dialog gets no more events.
            handler.removeCallbacks(progressRunnable);
            DownloadManager.getInstance().setOnDownloadListener(null);
            if (success) {
                // Equal counts force the bar to 100%.
                showProgress(1, 1);
                installApk(new File(savePath, fileName));
                try {
                    // Dismissed after the installer intent is sent; a failure here is only logged.
                    UpdateVersionDialog.this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //下载失败可重新下载
                AppInfoUtils.toast("下载失败");
                // Swaps back to the buttons so that tapping update calls startDownload again.
                progressLl.setVisibility(View.GONE);
                buttonLl.setVisibility(View.VISIBLE);
                updateTv.setText("重新下载");
            }
        }
    };

    //调起系统安装，7.0 以上通过 FileProvider 授权读取
    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the dialog's context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // The APK MIME type makes the system package installer handle the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // When no activity can handle the intent, the user sees a toast instead of a crash.
            AppInfoUtils.toast("无法安装新版本");
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
