/*
 * Shows a short message in a themed, cancelable popup. The message is stored at construction and
 * placed into the inflated layout in onCreate, and a tap on the close area dismisses the popup.
 * show() wraps the platform call so that any exception thrown while showing is printed rather than
 * passed to the caller.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetec.app.R;

public class NoticeDialog extends Dialog {

    public Context context;

    private TextView noticeMsgTv;
    private String msg;
    private RelativeLayout cancelRl;

    /**
     * Only this constructor sets the message; the theme-only constructor leaves msg null, and that
     * null is what onCreate puts into the text view.
     */
    public NoticeDialog(Context context,String msg) {
        this(context,R.style.Dialog);
        this.msg = msg;
    }

    public NoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected NoticeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_notice, null);//初始化布局
        setContentView(view);
        // Outside taps and the back key both dismiss the popup, so no close button is needed to
        // leave it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        noticeMsgTv = findViewById(R.id.noticeMsgTv);
        cancelRl= findViewById(R.id.cancelRl);
        cancelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    NoticeDialog.this.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        noticeMsgTv.setText(msg);
    }

    @Override
    public void show() {
        try{
            super.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
