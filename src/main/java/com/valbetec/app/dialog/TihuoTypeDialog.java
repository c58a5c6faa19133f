/*
 * Shows a bottom-anchored single-choice list of PackBean items, titled for pickup, delivery or
 * packaging according to type. The four-argument constructor stores type, list and listener, which
 * initView reads in onCreate to set the title and fill a TihuoAdapter. Confirm passes the
 * adapter's selected item to onType and then closes; cancel, Back or an outside tap only close.
 * show stretches the window to full screen width after displaying it.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.adapter.TihuoAdapter;
import com.valbetec.app.bean.PackBean;

import java.util.List;

/**
 * 底部单选弹框：提货方式(type 0)、送货方式(type 1)、包装方式(type 3)。
 */
public class TihuoTypeDialog extends Dialog {

    public Context context;
    private int type;
    private List<PackBean> list;
    private OnConfirmLister listener;
    private TihuoAdapter adapter;

    public TihuoTypeDialog(Context context, int type, List<PackBean> list, OnConfirmLister listener) {
        // Delegates to the themed constructor, which stores the context used to inflate the
        // layout.
        this(context, R.style.Dialog);
        this.type = type;
        this.list = list;
        this.listener = listener;
    }

    public TihuoTypeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected TihuoTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // Here type stays 0, so the title is the pickup one; list and listener stay null, so
        // confirm only closes the dialog.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        View mView = View.inflate(context, R.layout.dialog_tihuo, null);
        setContentView(mView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView(mView);
    }

    private void initView(View v) {
        TextView cancelTv = v.findViewById(R.id.cancelTv);
        TextView confirmTv = v.findViewById(R.id.confirmTv);
        TextView titTextView = v.findViewById(R.id.titTextView);
        if (type == 0) {
            titTextView.setText("选择提货方式");
        } else if (type == 1) {
            titTextView.setText("选择送货方式");
        } else {
            titTextView.setText("选择包装方式");
        }

        ListView packetTypeListView = v.findViewById(R.id.packetTypeListView);
        adapter = new TihuoAdapter(context);
        adapter.setList(list);
        packetTypeListView.setAdapter(adapter);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected position lives in the adapter; the size check keeps a position past
                // the end of the list from reaching list.get.
                int pos = adapter.getSelectPostion();
                if (listener != null && list != null && pos < list.size()) {
                    listener.onType(list.get(pos));
                }
                dismiss();
            }
        });
    }

    public interface OnConfirmLister {
        void onType(PackBean packBean);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The width is changed after super.show, so it applies to the window now on screen; the
        // height keeps its existing value.
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
    }
}
