/*
 * Shows a list of TraceNewModel entries in a bottom-anchored, full-width dialog that Back, an
 * outside tap or the close text dismisses. onCreate attaches a TraceListAdapter to the list view
 * and then hands it the list given to the constructor.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.adapter.TraceListAdapter;
import com.valbetec.app.model.TraceNewModel;
import com.valbetec.app.views.ConstraintHeightListView;

import java.util.List;

/**
 * 运单轨迹弹框（底部弹出，列表显示全部轨迹，当前进度高亮）
 */
public class TraceListDialog extends Dialog {
    private Context context;
    private List<TraceNewModel> list;

    public TraceListDialog(Context context, List<TraceNewModel> list) {
        super(context, R.style.Dialog);
        this.context = context;
        // Stored by reference and not read until onCreate fills the adapter.
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(context, R.layout.dialog_trace_list, null));
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        // 贴底显示并铺满屏幕宽度
        Window window = getWindow();
        // getWindow can return null, so the layout is only changed when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        ConstraintHeightListView traceListView = findViewById(R.id.traceListView);
        TraceListAdapter adapter = new TraceListAdapter(context);
        traceListView.setAdapter(adapter);
        adapter.setList(list);

        TextView closeTv = findViewById(R.id.closeTv);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    // A failed dismiss is logged instead of crashing the click handler.
                    e.printStackTrace();
                }
            }
        });
    }
}
