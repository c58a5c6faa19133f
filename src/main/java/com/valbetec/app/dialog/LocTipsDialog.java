/*
 * Shows a tips dialog that neither the back key nor an outside touch can close. It has a close
 * icon, a cancel button, a confirm button and a row that toggles the stored HIDE_LOC_TIPS flag.
 * The confirm button is shown only when the stored isPermissionTime value is set and more than two
 * hours old, and init decides this once. Cancel and confirm report to the listener, which is read
 * at click time, and then dismiss; the close icon only dismisses.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.utils.SharedPreferencesUtil;

/**
 * 提示实时打开GPS弹框
 */
public class LocTipsDialog extends Dialog {
    private Context context;

    public LocTipsDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    public LocTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run after setContentView, since every findViewById there looks in this
        // inflated layout.
        setContentView(View.inflate(context, R.layout.dialog_loc_tips, null));
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        init();
    }

    private ImageView selectImageView;
    private LinearLayout selectLinearLayout;
    private ImageView closeImageView;
    private TextView cancelTv;
    private TextView confirmTv;

    private void init() {
        selectImageView = findViewById(R.id.selectImageView);
        selectLinearLayout = findViewById(R.id.selectLinearLayout);
        closeImageView = findViewById(R.id.closeImageView);
        cancelTv = findViewById(R.id.cancelTv);
        confirmTv = findViewById(R.id.confirmTv);
        // The close icon dismisses without calling the listener, so neither callback fires on this
        // path.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any listener set before the click is used; with none set, the dialog still
                // dismisses.
                if (listener != null) {
                    listener.onHander();
                }
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        selectLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag, which reads false when it was never written, and swaps
                // the circle icon to match: unset or false becomes true with the selected icon,
                // and true becomes false with the unselected one.
                boolean flag = (boolean) SharedPreferencesUtil.get("HIDE_LOC_TIPS", false);
                if (flag) {
                    SharedPreferencesUtil.put("HIDE_LOC_TIPS", false);
                    selectImageView.setImageResource(R.mipmap.pic_no_select_circle);
                } else {
                    SharedPreferencesUtil.put("HIDE_LOC_TIPS", true);
                    selectImageView.setImageResource(R.mipmap.pic_select_circle);
                }
            }
        });

        // 距记录的授权时间超过两个小时才显示确定按钮
        long currentTime = System.currentTimeMillis();
        // A default of 0 means no time was ever recorded, and the check below then hides confirm
        // whatever the gap is.
        long permissionTime = (long) SharedPreferencesUtil.get("isPermissionTime", 0L);
        long gapTime = currentTime-permissionTime;
        // Two hours is 1000*60*60*2 = 7,200,000 ms, which fits in int range. A time recorded 3
        // hours ago gives a gap of 10,800,000 and shows confirm; one recorded 1 hour ago hides it.
        boolean is2Hours = gapTime>(1000*60*60*2);
        Log.d("ljy","gapTime:"+gapTime+",is2Hours:"+is2Hours);
        if(permissionTime>0&&is2Hours){
            confirmTv.setVisibility(View.VISIBLE);
        }else{
            confirmTv.setVisibility(View.GONE);
        }

    }

    private OnComfirmListener listener;

    public void setListener(OnComfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnComfirmListener {
        /**
         * 取消按钮
         */
        void onHander();

        /**
         * 确认按钮
         */
        void onConfirm();
    }
}
