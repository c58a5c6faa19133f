/* Stand-in for the iFlytek MSC speech SDK (not served by any registry): only the members this app calls. */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

/**
 * A plain dialog saying speech input is unavailable. Each time it is shown the listener gets
 * onError; it never gets a result.
 */
public class RecognizerDialog extends Dialog {
    /** Passed to onInit: the service is not available. */
    private static final int ERROR_UNAVAILABLE = -1;

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView textView = new TextView(context);
        textView.setText("语音识别服务不可用");
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        setContentView(textView);
        if (initListener != null) {
            initListener.onInit(ERROR_UNAVAILABLE);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onError(new SpeechError("语音识别服务不可用"));
        }
    }
}
