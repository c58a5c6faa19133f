/*
 * A centered "listening" popup shown while speech is being recorded. With touchThrough true, the
 * window gets no touch or focus and does not dim the screen, so the held button below keeps its
 * gesture.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.valbetec.app.R;

/**
 * 按住说话时显示的“正在聆听”提示框。
 * touchThrough 为 true 时提示框不接收触摸，按住的语音按钮继续收到抬起事件。
 */
public class SpeakToastDialog extends Dialog {
    public Context context;
    private boolean touchThrough;

    /**
     * The flag is stored here and applied in onCreate, so it has to be fixed before the first
     * show.
     */
    public SpeakToastDialog(Context context, boolean touchThrough) {
        this(context, R.style.Dialog);
        this.touchThrough = touchThrough;
    }

    /**
     * This constructor leaves touchThrough false, so the popup takes touches like a normal dialog.
     */
    public SpeakToastDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected SpeakToastDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_speak_toast, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        if (touchThrough) {
            // NOT_TOUCHABLE passes touches to the window beneath. NOT_FOCUSABLE keeps focus there
            // as well.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Without dimming, the popup looks like a toast and not a modal dialog.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void show() {
        try {
            // Exceptions from showing are printed and ignored.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
