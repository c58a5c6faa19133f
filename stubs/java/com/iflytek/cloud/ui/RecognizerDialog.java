/* Stand-in for the iFlytek MSC speech SDK (not served by any registry): only the members this app calls. */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import org.json.JSONObject;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * The dictation dialog. Each time it is shown it "hears" the sentence of the setting (system
 * property) lm.speech, as the SDK delivers it: the text as a result (isLast false), then the empty
 * last result, and closes; without the setting it says speech input is unavailable and the
 * listener gets onError.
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

    /** A dictation result as the SDK's JSON: {"ls", "ws":[{"cw":[{"w"}]}]}. */
    private static String iat(String text) {
        return "{\"ls\":" + text.isEmpty() + ",\"ws\":[{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":" + JSONObject.quote(text) + "}]}]}";
    }

    @Override
    protected void onStart() {
        super.onStart();
        String heard = System.getProperty("lm.speech");
        if (listener != null && heard != null && !heard.isEmpty()) {
            listener.onResult(new RecognizerResult(iat(heard)), false);
            listener.onResult(new RecognizerResult(iat("")), true);
            // onStart runs before show() marks the dialog showing, when dismiss() does nothing
            getWindow().getDecorView().post(this::dismiss);
        } else if (listener != null) {
            listener.onError(new SpeechError("语音识别服务不可用"));
        }
    }
}
