/*
 * A freight estimate dialog. It formats each fee from a FeeModel given at construction and passes
 * the chosen action to OnConfirmLister. Every button dismisses the dialog first, and listener
 * calls are skipped when it is null. show() catches exceptions instead of throwing them.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetec.app.R;
import com.valbetec.app.model.FeeModel;
import com.valbetec.app.utils.StringHelp;

/**
 * 运费估算弹框：显示查询得到的费用明细，可直接下单或发起询盘议价。
 * hideTalk 为 true 时不显示询盘议价按钮。
 */
public class CalculateDialog extends Dialog {
    public Context context;
    private FeeModel feeModel;
    private OnConfirmLister lister;
    private boolean hideTalk;

    /**
     * By default the talk-price button is shown.
     */
    public CalculateDialog(Context context, FeeModel feeModel, OnConfirmLister lister) {
        this(context, feeModel, lister, false);
    }

    public CalculateDialog(Context context, FeeModel feeModel, OnConfirmLister lister, boolean hideTalk) {
        this(context, R.style.Dialog);
        this.feeModel = feeModel;
        this.lister = lister;
        this.hideTalk = hideTalk;
    }

    /**
     * This constructor leaves feeModel null, and onCreate reads it, so a dialog made this way
     * needs feeModel before it is shown.
     */
    public CalculateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected CalculateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_calculate, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        ((TextView) findViewById(R.id.wlFeeTv)).setText("￥" + StringHelp.formatMoneyFen(feeModel.getLogisticsFee()));
        ((TextView) findViewById(R.id.thFeeTv)).setText("￥" + StringHelp.formatMoneyFen(feeModel.getPickFee()));
        ((TextView) findViewById(R.id.shFeeTv)).setText("￥" + StringHelp.formatMoneyFen(feeModel.getDeliveryFee()));
        ((TextView) findViewById(R.id.packFeeTv)).setText("￥" + StringHelp.formatMoneyFen(feeModel.getPackageFee()));
        ((TextView) findViewById(R.id.yhFeeTv)).setText("￥-" + StringHelp.formatMoneyFen(feeModel.getDiscountFee()));
        ((TextView) findViewById(R.id.yzfFeeTv)).setText("￥" + StringHelp.formatMoneyFen(feeModel.getDepositPrice()));
        ((TextView) findViewById(R.id.totalFeeTv)).setText("￥" + StringHelp.formatMoneyFen(feeModel.getTotalPrice()));

        ImageView closeIv = findViewById(R.id.closeIv);
        TextView talkPriceTv = findViewById(R.id.talkPriceTv);
        TextView orderTv = findViewById(R.id.orderTv);
        // With GONE, the button takes up no space, so only the order action remains.
        talkPriceTv.setVisibility(hideTalk ? View.GONE : View.VISIBLE);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        talkPriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback, so a listener that opens another screen
                // does not leave it showing behind.
                dismiss();
                if (lister != null) {
                    lister.onTalkPrice();
                }
            }
        });
        orderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (lister != null) {
                    lister.onOrder();
                }
            }
        });
    }

    public interface OnConfirmLister {
        //下单
        void onOrder();

        //询盘议价
        void onTalkPrice();
    }

    @Override
    public void show() {
        try {
            // Exceptions from showing (for example, when the host is finishing) are printed and
            // ignored.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
