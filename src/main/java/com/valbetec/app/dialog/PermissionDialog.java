/*
 * Shows a permission prompt that can only be left through its own two controls, because back and
 * outside taps are disabled. The close icon just dismisses. The action button first calls the
 * registered OnConfirmLister and then dismisses. setLister may be called any time before the
 * button is tapped, because the listener field is read only at click time. show() prints any
 * exception from the platform call instead of passing it on.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetec.app.R;

public class PermissionDialog extends Dialog {

    public Context context;

    private ImageView closeIv;
    private TextView nextTv;
    private TextView tipsTv;
    private String tips;
    private  OnConfirmLister lister;
    public PermissionDialog(Context context,String tips) {
        this(context,R.style.Dialog);
        this.tips= tips;
    }

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected PermissionDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_warning, null);//初始化布局
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        nextTv = findViewById(R.id.nextTv);
        closeIv = findViewById(R.id.closeIv);
        tipsTv = findViewById(R.id.tipsTv);
        // The button label is fixed here in code, so it overrides whatever text the layout defines
        // for that view.
        nextTv.setText("开启权限");
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    PermissionDialog.this.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // A null or empty tips string leaves the layout's own text in place instead of blanking
        // it.
        if(!TextUtils.isEmpty(tips)){
            tipsTv.setText(tips);
        }
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the caller reacts while the prompt is still
                // showing; with no listener set, the button only closes it.
                if(lister!=null){
                    lister.onConfirm();
                }
                try{
                    PermissionDialog.this.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void setLister(OnConfirmLister lister) {
        this.lister = lister;
    }

    public interface OnConfirmLister{
        void onConfirm();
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
