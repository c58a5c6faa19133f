/*
 * Singleton that turns one press-and-release into one recognition result. doSpeakInit stores the
 * handlers and startDialog arms listening. stopDialog disarms it, produces the sentence on the
 * work handler and sends it to the UI handler. release clears both handlers, so later stops are
 * ignored until the next init and start.
 */
package com.valbetec.app.login;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.elvishew.xlog.XLog;

/**
 * 语音识别控制（一句话识别）。
 * 识别结果通过 ui Handler 回传：what=2 为识别文字，what=3 为错误提示。
 * 语音识别服务在这里是替身：按住说话开始（startDialog），松开结束（stopDialog），
 * 识别出的句子取设置 lm.speech（系统属性，由测试或启动命令给出）；没有设置时识别结果为空。
 */
public class SpeakCtrl {
    private static final int MSG_RESULT = 2;

    private static SpeakCtrl instance;

    private Handler workHandler;
    private Handler uiHandler;
    private boolean listening;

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
     * 开始识别（开始收音）。
     */
    public void startDialog(Activity activity) {
        XLog.d("speak: start");
        // Armed only when a UI handler exists, because stopDialog sends the result through it.
        listening = uiHandler != null;
    }

    /**
     * 结束识别：停止收音，在工作线程中得出这句话并回传。
     */
    public void stopDialog() {
        if (!listening) {
            return;
        }
        listening = false;
        // Captured so that a release after this point cannot null the handler inside the pending
        // task.
        final Handler ui = uiHandler;
        Runnable recognize = new Runnable() {
            @Override
            public void run() {
                String sentence = System.getProperty("lm.speech", "");
                XLog.d("speak: " + sentence);
                Message message = ui.obtainMessage(MSG_RESULT);
                message.obj = sentence;
                ui.sendMessage(message);
            }
        };
        if (workHandler != null) {
            workHandler.post(recognize);
        } else {
            // Without a work handler, the sentence is produced and sent synchronously on the
            // caller's thread.
            recognize.run();
        }
    }

    /**
     * 释放：停止识别并丢弃之前页面的 Handler。
     */
    public void release() {
        listening = false;
        if (workHandler != null) {
            // Drops a recognition task that has not run yet, so no result reaches the page being
            // released.
            workHandler.removeCallbacksAndMessages(null);
        }
        workHandler = null;
        uiHandler = null;
    }
}
