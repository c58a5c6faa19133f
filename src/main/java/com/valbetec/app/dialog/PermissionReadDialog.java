/*
 * An explanation of what a permission is for, pinned to the top of the screen at full width so the
 * system permission prompt can stay visible below. The title and message replace the layout's text
 * only when non-empty. It does not close on outside taps.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetec.app.R;

/**
 * 权限使用说明，系统权限弹框显示期间置顶展示
 */
public class PermissionReadDialog extends Dialog {

    public Context context;

    private TextView titleTv;
    private TextView msgTv;
    private String title;
    private String msg;

    public PermissionReadDialog(Context context, String title, String msg) {
        this(context, R.style.Dialog);
        this.title = title;
        this.msg = msg;
    }

    /**
     * Leaves title and msg null, so the layout's own text is shown.
     */
    public PermissionReadDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_permission_read, null);//初始化布局
        setContentView(view);
        setCanceledOnTouchOutside(false);
        // Pinned to the top, clear of the centered system prompt.
        getWindow().setGravity(Gravity.TOP);
        titleTv = findViewById(R.id.titleTv);
        msgTv = findViewById(R.id.msgTv);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            msgTv.setText(msg);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // The full width is set after super.show(). If show throws, the width step is skipped
            // too.
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
