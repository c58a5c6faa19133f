/*
 * Shows a confirmation dialog that back presses and outside touches cannot close, so only its two
 * buttons close it. Both buttons simply dismiss it, and no result is passed to the caller.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valbetec.app.R;

public class PublishSucDialog extends Dialog {
    private TextView continueTextView;
    private TextView nextTextView;
    public Context context;

    public PublishSucDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public PublishSucDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected PublishSucDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with the stored context, not getContext().
        View view = View.inflate(context, R.layout.dialog_publish_suc, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        nextTextView = findViewById(R.id.nextTextView);
        continueTextView = findViewById(R.id.continueTextView);

        // Dismiss errors are printed rather than thrown, so a failed dismiss leaves the app
        // running.
        continueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        nextTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Any exception from showing the window is printed and not rethrown.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
