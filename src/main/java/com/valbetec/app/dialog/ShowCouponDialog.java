/*
 * Lists coupons through FirstCoponAdapter and offers one button that claims all of them at once.
 * The claim handler collects the id of each ConpouModel, sends them in a single
 * DataManager.pickAllCoupon call, and shows a toast with the result when the callback arrives. The
 * dialog dismisses right after sending the request rather than waiting for the reply.
 * ClickUtils.isFastDoubleClick guards the button against repeated taps, and back, an outside tap
 * or the close icon also closes the dialog.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.adapter.FirstCoponAdapter;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.ConpouModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.views.ConstraintHeightListView;

import java.util.ArrayList;
import java.util.List;

public class ShowCouponDialog extends Dialog {

    public Context context;
    private ConstraintHeightListView couponListView;
    private ImageView closeIv;
    private List<ConpouModel> list;

    /**
     * The same list feeds both the adapter and the claim button, so the coupons claimed are
     * exactly the ones on screen.
     */
    public ShowCouponDialog(Context context, List<ConpouModel> list) {
        this(context, R.style.Dialog);
        this.list = list;
    }

    public ShowCouponDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ShowCouponDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_show_coupon, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        couponListView = view.findViewById(R.id.couponListView);
        closeIv = view.findViewById(R.id.closeIv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // bottomsTv acts as the claim-all button.
        View bottomsTv = view.findViewById(R.id.bottomsTv);
        bottomsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes too soon after the previous one returns before anything is sent
                // or dismissed.
                if (ClickUtils.isFastDoubleClick()) return;
                XLog.d("一键领取优惠券");

                // With a null or empty list no request is made, but the dialog still dismisses
                // below.
                if (list != null && list.size() > 0){
                    List<Integer> ids = new ArrayList<>();
                    // Ids are taken in list order, and a model that appears twice contributes its
                    // id twice.
                    for (ConpouModel model : list){
                        ids.add(model.getId());
                    }
                    DataManager.getInstance().pickAllCoupon(ids, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            // On success a fixed message is shown; otherwise the toast shows
                            // status.msg.
                            if (status.success){
                                AppInfoUtils.toast("领取成功");
                            }else {
                                AppInfoUtils.toast(status.msg);
                            }
                        }
                    });
                }

                // This runs right after the asynchronous request starts, so the result toast can
                // appear after the dialog has gone; the callback touches no dialog views, so that
                // is harmless.
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 首页 优惠券 适配器
        FirstCoponAdapter adapter = new FirstCoponAdapter(context);
        // The adapter gets the same list object the claim button reads, so the displayed coupons
        // and the claimed ids match.
        adapter.setList(list);
        couponListView.setAdapter(adapter);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
