/*
 * Shows a cancelable popup that loads the image addressed by the constructor's msg string into
 * qrCodeIv through GlideHelp. The dialog closes from its white close icon, from an outside tap or
 * from back.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valbetec.app.R;
import com.valbetec.app.utils.GlideHelp;

public class SignCodeDialog extends Dialog {

    public Context context;
    private ImageView whiteCloseIv, qrCodeIv;
    private String msg;

    /**
     * msg is passed unchanged to Glide's load(String); the themed constructor leaves it null.
     */
    public SignCodeDialog(Context context, String msg) {
        this(context, R.style.Dialog);
        this.msg = msg;
    }

    public SignCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected SignCodeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_sign_code, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // Back press and outside taps close the dialog as well as whiteCloseIv.
        setCancelable(true);
        whiteCloseIv = findViewById(R.id.whiteCloseIv);
        qrCodeIv = findViewById(R.id.qrCodeIv);
        whiteCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // dontAnimate skips Glide's transition, so the image appears at once when it has loaded.
        GlideHelp.requestManager().load(msg).dontAnimate().into(qrCodeIv);
    }

    @Override
    public void show() {
        // Any exception from super.show() is printed and swallowed, so the caller is not told when
        // the dialog fails to appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
