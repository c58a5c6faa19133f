/*
 * Shows a bottom-anchored dialog with a grid of FileJsonBean items from ScheduleAdapter, and hands
 * the adapter's checked set to a listener when the confirm text is tapped. The list given to the
 * constructor is only used in onCreate, where the adapter is built, so the adapter exists only
 * once show() has created the dialog. The click handler reads the listener when the tap happens,
 * so setLister can be called before or after show. Both buttons dismiss the dialog, and cancel
 * reports nothing.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.adapter.ScheduleAdapter;
import com.valbetec.app.bean.FileJsonBean;

import java.util.List;
import java.util.Set;

public class ScheduleDialog extends Dialog {

    public Context context;
    private TextView schedCanceTv, schedConTv;
    private GridView schedGridView;
    private List<FileJsonBean> list;
    private ScheduleAdapter adapter;
    private OnConfirmLister lister;

    /**
     * Applies the R.style.Dialog theme, then stores the list so that it is in place before
     * onCreate builds the adapter from it.
     */
    public ScheduleDialog(Context context, List<FileJsonBean> list) {
        this(context, R.style.Dialog);
        this.list = list;
    }

    /**
     * Called directly, this constructor leaves list null, and that null is what onCreate hands to
     * ScheduleAdapter.
     */
    public ScheduleDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ScheduleDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); // 显示在底部

        View view = View.inflate(context, R.layout.dialog_schedule, null);
        setContentView(view);
        // Back presses and outside taps do not close the dialog, so the only ways out are the
        // cancel and confirm texts.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        schedCanceTv = findViewById(R.id.schedCanceTv);
        schedConTv = findViewById(R.id.schedConTv);
        schedCanceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        schedConTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter is created in the same onCreate that registers this handler, so it is
                // set by the time a tap arrives; with no listener the selection is simply
                // discarded.
                if (lister != null){

                    Set<FileJsonBean> checkSet = adapter.getCheckSet();
                    lister.onConfirm(checkSet);
                }
                // Dismissal happens whether or not a listener was registered.
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        schedGridView = findViewById(R.id.schedGridView);
        adapter = new ScheduleAdapter(context, list);
        schedGridView.setAdapter(adapter);
    }

    public void setLister(OnConfirmLister lister) {
        this.lister = lister;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Together with the BOTTOM gravity set in onCreate, this stretches the dialog across the
        // full screen width along the bottom edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    /**
     * Receives whatever ScheduleAdapter.getCheckSet() returns at the moment confirm is tapped.
     */
    public interface OnConfirmLister{
        void onConfirm(Set<FileJsonBean> checkSet);
    }
}
