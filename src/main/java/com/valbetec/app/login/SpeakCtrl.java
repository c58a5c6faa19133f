package com.valbetec.app.login;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.elvishew.xlog.XLog;

/**
 * 语音识别控制（一句话识别）。
 * 识别结果通过 ui Handler 回传：what=2 为识别文字，what=3 为错误提示。
 * 本应用没有可用的语音识别服务，开始识别时只回报错误“语音服务不可用”，不产生识别结果。
 */
public class SpeakCtrl {
    private static final int MSG_ERROR = 3;

    private static SpeakCtrl instance;

    private Handler workHandler;
    private Handler uiHandler;

    private SpeakCtrl() {
    }

    public static synchronized SpeakCtrl getInstance() {
        if (instance == null) {
            instance = new SpeakCtrl();
        }
        return instance;
    }

    /**
     * 记录工作线程和界面线程的 Handler，识别在工作线程进行，结果发到界面线程。
     */
    public void doSpeakInit(Activity activity, HandlerThread handlerThread, Handler workHandler, Handler uiHandler) {
        this.workHandler = workHandler;
        this.uiHandler = uiHandler;
    }

    /**
     * 开始识别。识别服务不可用，在工作线程中回报错误。
     */
    public void startDialog(Activity activity) {
        final Handler ui = uiHandler;
        if (ui == null) {
            return;
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                XLog.d("speak: 语音服务不可用");
                sendError(ui, "语音服务不可用");
            }
        };
        if (workHandler != null) {
            workHandler.post(start);
        } else {
            start.run();
        }
    }

    /**
     * 结束识别：取消尚未执行的开始请求。
     */
    public void stopDialog() {
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 释放：停止识别并丢弃之前页面的 Handler。
     */
    public void release() {
        stopDialog();
        workHandler = null;
        uiHandler = null;
    }

    private void sendError(Handler ui, String error) {
        Message message = ui.obtainMessage(MSG_ERROR);
        message.obj = error;
        ui.sendMessage(message);
    }
}
