/*
 * Lets the user edit five order charges as decimal text while showing a running total. It then
 * hands a DeliverModel to a listener, holding either the edited charges or the order's original
 * ones. The long fields wl, th, sh, pack, yh and total are the shared state: onCreate seeds them
 * from the model, handleInputEvent recomputes them from the text on each accepted edit, and
 * checkValue and the confirm handler read them. The deposit is shown but is neither editable nor
 * part of the total.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.R;
import com.valbetec.app.model.DeliverModel;
import com.valbetec.app.model.DetailOrderModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.StringHelp;

/**
 * 修改金额弹框
 */
public class ModifyAmtDialog extends Dialog {
    public Context context;
    /**
     * Current charge amounts and total, in the units StringHelp.yuanToFen returns. After an edit,
     * total is wl+th+sh+pack-yh; before any edit it is the model's own total.
     */
    long wl,th,sh,pack,yh,total;
    private DetailOrderModel model;

    /**
     * The only constructor that sets the model, which onCreate reads, and the listener. The
     * listener may be null, in which case the buttons just dismiss.
     */
    public ModifyAmtDialog(Context context, DetailOrderModel model,AmountConfirmListener listener) {
        this(context, R.style.Dialog);
        this.model = model;
        this.listener = listener;
    }

    public ModifyAmtDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ModifyAmtDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private EditText wlFeeEt,thFeeEt,shFeeEt,packFeeEt,yhFeeEt;
    private TextView yzfFeeTv,totalFeeEt,leftTv,rightTv;
    private ImageView closeImageV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(View.inflate(context,
                R.layout.dialog_modify_amt, null));
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        wlFeeEt = findViewById(R.id.wlFeeEt);
        thFeeEt = findViewById(R.id.thFeeEt);
        shFeeEt = findViewById(R.id.shFeeEt);
        packFeeEt = findViewById(R.id.packFeeEt);
        yzfFeeTv = findViewById(R.id.yzfFeeTv);
        yhFeeEt = findViewById(R.id.yhFeeEt);
        totalFeeEt = findViewById(R.id.totalFeeEt);
        leftTv = findViewById(R.id.leftTv);
        rightTv = findViewById(R.id.rightTv);
        closeImageV = findViewById(R.id.closeImageV);
        // Confirm is debounced, then validated. It builds the result from the edited amounts plus
        // the order's own deposit and id, so the deposit cannot change here.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtils.isFastDoubleClick()){
                    return;
                }
                if(!checkValue()){
                    return;
                }
                if (listener != null) {
                    DeliverModel deliverModel = new DeliverModel();
                    deliverModel.setDeliveryFee(sh);
                    deliverModel.setDepositPrice(model.getDepositPrice());
                    deliverModel.setLogisticsPrice(wl);
                    deliverModel.setOrderId(model.getId());
                    deliverModel.setPickFee(th);
                    deliverModel.setTotalPrice(total);
                    deliverModel.setPackageFee(pack);
                    deliverModel.setDiscountFee(yh);
                    listener.onNewPrice(deliverModel);
                }
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Restore sends the model's values unchanged, yet still goes through checkValue, so an
        // empty field or a negative edited total blocks it just as it blocks confirm.
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtils.isFastDoubleClick()){
                    return;
                }
                if(!checkValue()){
                    return;
                }
                if (listener != null) {
                    DeliverModel deliverModel = new DeliverModel();
                    deliverModel.setDeliveryFee(model.getDeliveryFee());
                    deliverModel.setDepositPrice(model.getDepositPrice());
                    deliverModel.setLogisticsPrice(model.getLogisticsPrice());
                    deliverModel.setOrderId(model.getId());
                    deliverModel.setPickFee(model.getPickFee());
                    deliverModel.setTotalPrice(model.getTotalPrice());
                    deliverModel.setPackageFee(model.getPackageFee());
                    deliverModel.setDiscountFee(model.getDiscountFee());
                    listener.onOriginPrice(deliverModel);
                }
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        closeImageV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 赋值
        wlFeeEt.setText(StringHelp.formatMoneyFen(model.getLogisticsPrice()));
        thFeeEt.setText(StringHelp.formatMoneyFen(model.getPickFee()));
        shFeeEt.setText(StringHelp.formatMoneyFen(model.getDeliveryFee()));
        yhFeeEt.setText(StringHelp.formatMoneyFen(model.getDiscountFee()));
        packFeeEt.setText(StringHelp.formatMoneyFen(model.getPackageFee()));
        yzfFeeTv.setText(StringHelp.formatMoneyFen(model.getDepositPrice()));
        totalFeeEt.setText(StringHelp.formatMoneyFen(model.getTotalPrice()));
        // 监听
        setkeyListener(wlFeeEt);
        setkeyListener(thFeeEt);
        setkeyListener(shFeeEt);
        setkeyListener(packFeeEt);
        setkeyListener(yhFeeEt);

        // Seeding from the model means that confirming without any edit sends back the original
        // charges and the model's total.
        wl= model.getLogisticsPrice();
        th= model.getPickFee();
        sh= model.getDeliveryFee();
        pack= model.getPackageFee();
        yh= model.getDiscountFee();
        total= model.getTotalPrice();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * fields first, then a trailing decimal point, then a negative total. The total is the one
     * last computed by handleInputEvent, not re-read from the fields.
     */
    private boolean checkValue() {
        // 检测每个金额输入是否异常
        String wlStr = wlFeeEt.getText().toString();
        String thStr = thFeeEt.getText().toString();
        String shStr = shFeeEt.getText().toString();
        String packStr = packFeeEt.getText().toString();
        String yhStr = yhFeeEt.getText().toString();
        if (TextUtils.isEmpty(wlStr)) {
            AppInfoUtils.toast("物流费用不能为空");
            return false;
        }
        if (TextUtils.isEmpty(thStr)) {
            AppInfoUtils.toast("提货费不能为空");
            return false;
        }
        if (TextUtils.isEmpty(shStr)) {
            AppInfoUtils.toast("送货费不能为空");
            return false;
        }
        if (TextUtils.isEmpty(packStr)) {
            AppInfoUtils.toast("打包费不能为空");
            return false;
        }
        if (TextUtils.isEmpty(yhStr)) {
            AppInfoUtils.toast("优惠金额不能为空");
            return false;
        }
        if(wlStr.endsWith(".")){
            AppInfoUtils.toast("物流费用格式不正确");
            return false;
        }
        if(thStr.endsWith(".")){
            AppInfoUtils.toast("提货费格式不正确");
            return false;
        }
        if(shStr.endsWith(".")){
            AppInfoUtils.toast("送货费格式不正确");
            return false;
        }
        if(packStr.endsWith(".")){
            AppInfoUtils.toast("打包费格式不正确");
            return false;
        }
        if(yhStr.endsWith(".")){
            AppInfoUtils.toast("优惠金额格式不正确");
            return false;
        }
        // Reached when the discount exceeds the other four charges; for example, 10 + 2 + 3 + 1
        // with a discount of 20 gives -4.
        if(total<0){
            AppInfoUtils.toast("总金额不能小于0，请调整金额");
            return false;
        }

        return true;
    }

    private void setkeyListener(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any setText inside handleInputEvent triggers this watcher again with the
                // corrected text, so each correction is followed by a second pass that recomputes
                // the total.
                XLog.d("Editable s:" + s.toString());
                handleInputEvent(s.toString(), et);
            }
        });
    }

    private void handleInputEvent(String value, EditText et) {
        if (et == null) {
            return;
        }
        // An empty field returns before the recompute, so the amount it last held and the total
        // stay as they were; checkValue then rejects the empty field on either button.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // 情况一：只有小数点，清除
        if (".".equals(value)) {
            // A lone point is cleared, and the resulting empty text is ignored on the re-entered
            // pass.
            et.setText("");
            return;
            // 情况二：两个零，只保留一个0
        } else if ("00".equals(value)) {
            et.setText("0");
            et.setSelection(et.getText().length());
            return;
            // 情况三：以0开头且后面不是小数点（如05），去掉首位的0
        } else if (value.startsWith("0") && value.length() > 1 && value.charAt(1) != '.') {
            // Drops one leading zero per pass: 05 becomes 5, and 007 becomes 07 and then 7 on the
            // re-entered pass. The check on the second character leaves 0.5 alone.
            et.setText(value.substring(1));
            et.setSelection(et.getText().length());
            return;
        } else {
            // 是否包含小数点,截取最多两位小数
            if (value.contains(".")) {
                // 第一次小数点的位置
                int index1 = value.indexOf(".");
                // Only the first point counts. For 12.345 the point is at index 2, so digits is 5
                // and the three decimals are cut to 12.34. A value ending in the point, such as
                // 12., is left as typed and reaches the recompute.
                if (!value.endsWith(".")) {
                    // 截取到小数点，加上两位小数
                    int digits = index1 + 3;
                    // 判断小数点的后面的小数位数
                    String xiaoshu = value.substring(index1 + 1);
                    if (xiaoshu.length() > 2) {
                        et.setText(value.substring(0, digits));
                        et.setSelection(et.getText().length());
                        // Returns here because the re-entered pass with the trimmed text does the
                        // recompute.
                        return;
                    }
                }
            }
        }
        // All five fields are re-read, not only the one edited, so the state reflects every
        // field's current text.
        wl= StringHelp.yuanToFen(wlFeeEt.getText().toString());
        th= StringHelp.yuanToFen(thFeeEt.getText().toString());
        sh= StringHelp.yuanToFen(shFeeEt.getText().toString());
        pack= StringHelp.yuanToFen(packFeeEt.getText().toString());
        yh= StringHelp.yuanToFen(yhFeeEt.getText().toString());
        // The deposit is left out; with charges 10, 2, 3 and 1 and a discount of 4, the total is
        // 12.
        total = wl+th+sh+pack-yh;
        // 设置总价
        totalFeeEt.setText(StringHelp.formatMoneyFen(total));
    }

    private AmountConfirmListener listener;

    @Override
    public void show() {
        // Any exception from super.show is caught and only printed, so a failed show leaves the
        // dialog hidden without telling the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both callbacks fire just before dismissal, and each receives a newly built DeliverModel.
     */
    public interface AmountConfirmListener {
        /**
         * 恢复原价
         */
        void onOriginPrice(DeliverModel model);

        /**
         * 设置新价格
         */
        void onNewPrice(DeliverModel model);
    }
}
