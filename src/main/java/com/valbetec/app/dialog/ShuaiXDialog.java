/*
 * Provides a bottom-anchored filter sheet that edits an OrderReq in place: a start date, an end
 * date and a logistics company name. Dates come either from a picker, which refuses a start after
 * the end or an end before the start, or from four preset spans that set the end to today and move
 * the start back. Confirm copies the visible texts into req, and reset clears req and the fields
 * without closing. Every call to dismiss hands req to the PickListener. init restores any
 * non-empty values already in req, so reopening shows the previous filter.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.valbetec.app.R;
import com.valbetec.app.bean.OrderReq;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShuaiXDialog extends Dialog {

    /**
     * Called from dismiss() rather than from the confirm button, so it fires on every close,
     * including back or a cancel.
     */
    private PickListener listener;
    private Context mContext;

    /**
     * Owned by the caller and mutated directly; when it is null the dialog still works but reads
     * and writes no filter values.
     */
    private OrderReq req;
    private TextView startTv, endTv, weekTv, monthTv, twoMonthTv, halfYearTv, backTv, notifyTv;
    private EditText logicNameEt;

    private LinearLayout startLl, endLl;


    /**
     * Only this constructor sets req and listener; the themed constructor leaves both null, so
     * nothing is restored or reported.
     */
    public ShuaiXDialog(Context context, OrderReq req, PickListener listener) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.req = req;
        this.listener = listener;
    }

    public ShuaiXDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); // 显示在底部

        View inflate = View.inflate(mContext, R.layout.dialog_shuai_xuan, null);
        setContentView(inflate);

        init();
    }


    /**
     * Always sets endTv to today in yyyy-MM-dd, then moves startTv back by the span that point
     * selects: 1 is seven days, 2 one month, 3 two months, 4 six months; any other value changes
     * only the end date. Calendar clamps month steps, so one month back from the 31st lands on the
     * 30th when the previous month has 30 days.
     */
    private void getTime(int point) {
        //获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();

        Date time = date.getTime();
        // Debug output to standard output only; it affects no view.
        System.out.println("今天日期：" + formatter.format(time));

        endTv.setText(formatter.format(time));

        // Each branch starts from a fresh Calendar set to now, so the start date is measured from
        // today and not from an earlier result.
        if (point == 1) {
            Calendar instance = Calendar.getInstance();//日历对象
            instance.add(Calendar.DAY_OF_YEAR, -7);//设置为上周
            Date lastDay = instance.getTime();

            startTv.setText(formatter.format(lastDay));

        } else if (point == 2) {
            //得到前一个月
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);
            Date endDate = calendar.getTime();

            startTv.setText(formatter.format(endDate));

        } else if (point == 3) {
            //得到前两个月
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -2);
            Date endDate = calendar.getTime();

            startTv.setText(formatter.format(endDate));

        } else if (point == 4) {
            //得到前半年
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -6);
            Date endDate = calendar.getTime();

            startTv.setText(formatter.format(endDate));
        }

    }

    /**
     * Must run after setContentView, because every findViewById here searches the inflated
     * dialog_shuai_xuan layout.
     */
    private void init() {
        startTv = findViewById(R.id.startTv);
        endTv = findViewById(R.id.endTv);
        weekTv = findViewById(R.id.weekTv);
        monthTv = findViewById(R.id.monthTv);
        twoMonthTv = findViewById(R.id.twoMonthTv);
        halfYearTv = findViewById(R.id.halfYearTv);
        startLl = findViewById(R.id.startLl);
        logicNameEt = findViewById(R.id.logicNameEt);

        backTv = findViewById(R.id.backTv);
        notifyTv = findViewById(R.id.notifyTv);
        // Reset clears req and the fields but keeps the dialog open; the cleared req reaches the
        // listener only when the dialog later closes.
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (req != null){
                    req.startTime = "";
                    req.endTime = "";
                    req.logisticsCompanyName = "";
                }
                // Once the texts are empty the hints come back, and all four presets return to the
                // unselected background.
                startTv.setText("");
                startTv.setHint("选择开始日期");
                endTv.setText("");
                endTv.setHint("选择结束日期");
                logicNameEt.setText("");
                weekTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                monthTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                twoMonthTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                halfYearTv.setBackgroundResource(R.drawable.bg_f2f2_6);

            }
        });
        notifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (req != null){
                    // Stores the text exactly as shown, so req holds yyyy-MM-dd from a preset or
                    // whatever TimeUtils.getTime produced from the picker.
                    req.logisticsCompanyName = logicNameEt.getText().toString();
                    req.startTime = startTv.getText().toString();
                    req.endTime = endTv.getText().toString();
                }

                // The overridden dismiss() then passes the updated req to the listener.
                dismiss();
            }
        });

        startLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new PickDialog is built on every tap of the start row.
                new PickDialog<>().initCustomTimePicker(mContext, "开始日期", 100, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String endTm = endTv.getText().toString();
                        // The range check runs only if the end text contains a '-'. Both dates are
                        // compared as the number left after removing dashes, yyyyMMdd, which
                        // orders the same way as the dates when both are zero-padded.
                        if (!TextUtils.isEmpty(endTm) && endTm.contains("-")){
                            String replace = endTm.replaceAll("-", "");
                            long pickTime = getTimeLong(date);

                            // Equal dates pass; only a strictly later start is rejected, and
                            // startTv keeps its old value.
                            if (pickTime > getLongTime(replace)){
                                AppInfoUtils.toast("开始时间不能大于结束时间");
                                return;
                            }

                        }

                        // A hand-picked date no longer matches a preset span, so all four preset
                        // highlights are cleared.
                        String time = TimeUtils.getTime(date);
                        startTv.setText(time);
                        weekTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                        monthTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                        twoMonthTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                        halfYearTv.setBackgroundResource(R.drawable.bg_f2f2_6);

                    }
                });
            }
        });

        endLl = findViewById(R.id.endLl);
        endLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PickDialog<>().initCustomTimePicker(mContext, "结束日期", 100, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String startTm = startTv.getText().toString();
                        // Same check in the other direction: the end date is checked only when a
                        // dashed start date is present.
                        if (!TextUtils.isEmpty(startTm) && startTm.contains("-")){
                            String replace = startTm.replaceAll("-", "");
                            long pickTime = getTimeLong(date);

                            // An end equal to the start is accepted; only an earlier end triggers
                            // the toast and keeps endTv as it was.
                            if (pickTime < getLongTime(replace)){
                                AppInfoUtils.toast("结束时间不能小于开始时间");
                                return;
                            }

                        }

                        String time = TimeUtils.getTime(date);
                        endTv.setText(time);
                        weekTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                        monthTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                        twoMonthTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                        halfYearTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                    }
                });
            }
        });

        // Each preset button highlights itself, resets the other three, and then fills both dates
        // through getTime.
        weekTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekTv.setBackgroundResource(R.drawable.bg_yellow_6);
                monthTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                twoMonthTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                halfYearTv.setBackgroundResource(R.drawable.bg_f2f2_6);

                getTime(1);

            }
        });

        monthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                monthTv.setBackgroundResource(R.drawable.bg_yellow_6);
                twoMonthTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                halfYearTv.setBackgroundResource(R.drawable.bg_f2f2_6);

                getTime(2);
            }
        });

        twoMonthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                monthTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                twoMonthTv.setBackgroundResource(R.drawable.bg_yellow_6);
                halfYearTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                getTime(3);
            }
        });

        halfYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                monthTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                twoMonthTv.setBackgroundResource(R.drawable.bg_f2f2_6);
                halfYearTv.setBackgroundResource(R.drawable.bg_yellow_6);
                getTime(4);

            }
        });

        // Only non-empty saved values are written back, so empty ones leave the hints showing.
        if (req != null){
            if (!TextUtils.isEmpty(req.startTime)){
                startTv.setText(req.startTime);
            }
            if (!TextUtils.isEmpty(req.endTime)){
                endTv.setText(req.endTime);
            }
            if (!TextUtils.isEmpty(req.logisticsCompanyName)){
                logicNameEt.setText(req.logisticsCompanyName);
            }
        }
    }

    /**
     * Formats the date with TimeUtils.getTime, strips the dashes and parses the digits; if the
     * text cannot be parsed it returns 0, which makes the start check pass and the end check
     * reject.
     */
    public long getTimeLong(Date date){
        String day = TimeUtils.getTime(date);
        String replace1 = day.replaceAll("-", "");
        long pickTime;
        try{
            pickTime = Long.parseLong(replace1);
        }catch (Exception e){
            pickTime = 0;
            e.printStackTrace();
        }
        return pickTime;
    }

    /**
     * Parses text that has already had its dashes stripped; anything non-numeric returns 0 instead
     * of throwing.
     */
    public long getLongTime(String dt){
        try{
            return Long.parseLong(dt);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Together with the BOTTOM gravity set in onCreate, the sheet spans the full screen width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // The listener receives the same req object after the window is gone, so it sees every
        // change made while the dialog was open.
        super.dismiss();

        if (listener != null){
            listener.onPick(req);
        }
    }

    public interface PickListener{
        void onPick(OrderReq req);
    }
}
