package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetec.app.R;

/**
 * 注销账号引导弹框
 */
public class LogoffDialog extends Dialog {
    private Context mContext;

    public LogoffDialog(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
    }

    public LogoffDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(mContext, R.layout.dialog_log_off, null));
        init();
    }

    private TextView tipsMsgTv;
    private ImageView closeImageView;
    private TextView iKnowTv;

    /**
     * Joins the three strings so the address sits between the lead-in and the closing text, then
     * spans exactly the address's characters.
     */
    private void showLogoffTips() {
        String preStr = "您可以发送邮件至";
        String app_email = "account@mail.example";
        String endStr = "邮箱申请注销账户，注销账户之后，我们将停止为您提供产品或服务，并依据您的要求，删除您的个人信息，法律法规另有规定的除外。";
        StringBuffer buffer = new StringBuffer();
        buffer.append(preStr);
        buffer.append(app_email);
        buffer.append(endStr);
        String allStr = buffer.toString();
        // 邮箱地址部分高亮
        int start = 0;
        // The address starts right after the lead-in, which has 8 characters, and the address has
        // 20, so the span covers offsets 8 to 28, with the end exclusive.
        start = start + preStr.length();
        int end = start + app_email.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(allStr);
        TextViewSpan1 emailSpan = new TextViewSpan1();
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the address from taking on the
        // color.
        spannableString.setSpan(emailSpan, start, end, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsMsgTv.setText(spannableString);
        // 使ClickableSpan可以响应点击
        tipsMsgTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Used only for drawing: onClick does nothing, and updateDrawState sets the color without
     * calling super, so the address gets no underline or link color from ClickableSpan.
     */
    class TextViewSpan1 extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(mContext, R.color.home_blue));
        }

        @Override
        public void onClick(View widget) {
        }
    }

    private void init() {
        tipsMsgTv = findViewById(R.id.tipsMsgTv);
        closeImageView = findViewById(R.id.closeImageView);
        iKnowTv = findViewById(R.id.iKnowTv);
        showLogoffTips();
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
        iKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
