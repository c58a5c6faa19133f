/*
 * A loading dialog whose message can be set before or after creation. It only cancels on back
 * press, and only when setCanCancel(true) is in effect. Cancels go through a single fixed cancel
 * listener to the current OnCancelListener.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetec.app.R;

/**
 * 加载中弹框
 */
public class LoadDialog extends Dialog {
    private Context context;
    private TextView msgTv;
    private String message;
    private OnCancelListener listener;

    public LoadDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        // Outside taps never dismiss it.
        setCanceledOnTouchOutside(false);
        // Back press on a cancelable dialog is reported to the listener set at that moment.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(context, R.layout.dialog_loading, null));
        msgTv = findViewById(R.id.loadMsgTv);
        // Applies any message set before the dialog was first created.
        updateMessage();
    }

    public void setMessage(String message) {
        // Stored first, so a call made before onCreate is still shown later.
        this.message = message;
        updateMessage();
    }

    private void updateMessage() {
        // The TextView exists only after onCreate, so earlier calls only store the value.
        if (msgTv == null) {
            return;
        }
        // An empty message leaves only the spinner.
        msgTv.setText(message);
        msgTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setCanCancel(boolean canCancel) {
        // The Dialog default holds until this is called.
        setCancelable(canCancel);
    }

    public void setListener(OnCancelListener listener) {
        this.listener = listener;
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
