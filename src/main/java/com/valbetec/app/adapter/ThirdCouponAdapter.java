/*
 * Shows a list of coupons, each with its discount, spend threshold, title and validity window, and
 * lets a logged-in user claim one. setList replaces the backing list and addList appends to it.
 * getView recycles row views and rebinds a MyHoder to the coupon at that position. Tapping a row's
 * claim button checks login, then asks DataManager to claim the coupon by id. On success it marks
 * the coupon held and redraws the list, so the row switches to its claimed look.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.activity.WxLoginActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.model.ConpouModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.StringHelp;

import java.text.SimpleDateFormat;
import java.util.List;

public class ThirdCouponAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * The caller's list object itself, not a copy; it is null until setList, and getCount treats
     * null as zero rows.
     */
    private List<ConpouModel> list;

    private Context context;

    public ThirdCouponAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<ConpouModel> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends onto the list passed to setList, so setList with a non-null list must come first;
     * the caller's list grows as well.
     */
    public void  addList(List<ConpouModel> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        MyHoder hoder = null;

        // Views are recycled. The holder is built once per inflated view and kept as its tag,
        // while option is rebound on every call.
        if (v == null) {
            v = inflater.inflate(R.layout.adapter_third_coupon,null);
            hoder = new MyHoder(v);
            v.setTag(hoder);
        } else {
            hoder = (MyHoder)v.getTag();
        }

        // Must be set before update, which reads every shown field from option.
        hoder.option = list.get(i);
        hoder.update();
        return v;
    }


    private class MyHoder extends RecyclerView.ViewHolder {
        ConpouModel option;
        private TextView amtTv;
        private TextView maxAmtTv;
        private TextView ctitleTv;
        private TextView timeCTv;
        private TextView lqTv;
        private LinearLayout couponRl;

        public MyHoder(View view) {
            super(view);

            amtTv = view.findViewById(R.id.amtTv);
            maxAmtTv = view.findViewById(R.id.maxAmtTv);
            ctitleTv = view.findViewById(R.id.ctitleTv);
            timeCTv = view.findViewById(R.id.timeCTv);
            lqTv = view.findViewById(R.id.lqTv);
            couponRl = view.findViewById(R.id.couponRl);

            // This listener is attached once per holder. It reads option at click time, so it acts
            // on whatever row the view currently shows.
            lqTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XLog.d("点击领取");
                    // Rapid repeat taps are dropped so one coupon is not claimed twice in quick
                    // succession.
                    if(ClickUtils.isFastDoubleClick()){
                        return;
                    }
                    // A user who is not logged in gets a prompt and the login screen instead of a
                    // claim request.
                    if (!LoginCtrl.getInstance().isLogin()) {
                        AppInfoUtils.toast("登录/注册");
                        context.startActivity(new Intent(context, WxLoginActivity.class));
                        return;
                    }
                    // Captured at tap time so the response updates the coupon that was tapped,
                    // even if this view is rebound to another row before the request finishes.
                    final ConpouModel claimed = option;
                    DataManager.getInstance().pickCoupon(claimed.getId(), new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                // Marks the coupon held locally; the full redraw then shows the
                                // claimed background and hides the button on its row.
                                claimed.setIsHave(1);
                                notifyDataSetChanged();
                            } else {
                                AppInfoUtils.toast(status.msg);
                            }
                        }
                    });
                }
            });
        }

        public void update() {

                SpannableString ss = new SpannableString("￥" + StringHelp.formatMoneyFen(option.getDiscountAmount()));
                // Shrinks only the first character, the currency sign, to 60% of the amount's
                // size.
                ss.setSpan(new RelativeSizeSpan(0.6f), 0 ,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                amtTv.setText(ss);
                maxAmtTv.setText("满"+StringHelp.formatMoneyFen(option.getMaxAmount()) + "可用");
                ctitleTv.setText(option.getTitle());
                // The pattern gives month.day and hour:minute, and the two dates are joined as
                // start - end.
                SimpleDateFormat fa = new SimpleDateFormat("MM.dd HH:mm");
                timeCTv.setText(fa.format(option.getStartDate()) + " - " + fa.format(option.getEndDate()));
            // Any isHave other than 1 counts as not yet claimed. INVISIBLE keeps the button's
            // space, so the layout does not shift between the two states.
            if (option.getIsHave() == 1) {
                couponRl.setBackgroundResource(R.mipmap.pic_al_lq);
                lqTv.setVisibility(View.INVISIBLE);
            } else {
                couponRl.setBackgroundResource(R.mipmap.pic_my_conpou);
                lqTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
