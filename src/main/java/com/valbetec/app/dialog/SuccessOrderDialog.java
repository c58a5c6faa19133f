/*
 * Shows a non-cancellable order-success dialog whose two text buttons are the only way to close
 * it. onCreate inflates the layout and wires each button to dismiss the dialog and then call one
 * method of the listener held in lister: onNotify for notifyTv, onBack for backTv. setLister may
 * be called before or after show, since the listener is read at click time. With no listener set,
 * a click only closes the dialog.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valbetec.app.R;

/**
 * 下单成功弹框。返回键和点击外部不关闭，只能通过两个按钮关闭，并回调对应方法。
 */
public class SuccessOrderDialog extends Dialog {
    private TextView notifyTv;
    private TextView backTv;
    public Context context;
    private OnJumpLister lister;

    public SuccessOrderDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public SuccessOrderDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Kept for inflating the layout in onCreate.
        this.context = context;
    }

    protected SuccessOrderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_success_order, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        // With both turned off, Back and outside taps do nothing, so each close comes from a
        // button and triggers one callback.
        setCancelable(false);

        notifyTv = findViewById(R.id.notifyTv);
        backTv = findViewById(R.id.backTv);

        notifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    // A failed dismiss is only logged, so the callback below still runs.
                    e.printStackTrace();
                }
                if (lister != null) {
                    lister.onNotify();
                }
            }
        });

        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (lister != null) {
                    lister.onBack();
                }
            }
        });
    }

    public void setLister(OnJumpLister lister) {
        this.lister = lister;
    }

    public interface OnJumpLister {
        void onNotify();

        void onBack();
    }

    @Override
    public void show() {
        try {
            // Any exception from showing is logged rather than passed to the caller.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
