/*
 * Shows an agreement notice that cannot be cancelled, with the privacy-policy title as a coloured,
 * clickable link. Agree and cancel each notify the optional OnClickListener and then dismiss the
 * dialog. Tapping the link calls clickYS without closing the dialog. Every callback reads the
 * listener field at click time, so setListener works before or after the dialog is shown.
 */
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetec.app.R;

/**
 * 用户协议
 */
public class AgreementDialog extends Dialog {
    private Context context;
    private OnClickListener listener;

    private TextView nrTv;

    public AgreementDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflater = View.inflate(context, R.layout.dialog_agreement, null);
        setContentView(inflater);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        init();
    }

    /**
     * Listener calls are null-checked, so a dialog without setListener still closes on either
     * button.
     */
    private void init() {
        nrTv = findViewById(R.id.nrTv);
        findViewById(R.id.agreeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        handleAgreementString();
    }

    /**
     * Only the colour is set and super is not called, so the link is drawn without the default
     * underline; taps go to clickYS.
     */
    class TextViewSpan1 extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(context, R.color.home_blue));
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.clickYS();
            }
        }
    }

    /**
     * 隐私政策可点击，设置其字体颜色
     */
    private void handleAgreementString() {
        String ysxy = "《隐私政策》";
        String head = "欢迎使物多多！" + "\n\n" + "在使用我们的产品和服务前，请您先阅读并了解" + ysxy + "。";
        String text = head + "\n\n" + "我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。";
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // head ends with the six-character title followed by 。. The span therefore starts at
        // head.length() - 7, which is the 《, and ends at head.length(), covering the title and
        // that final 。.
        style.setSpan(new TextViewSpan1(), head.length() - ysxy.length() - 1, head.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nrTv.setText(style);
        // LinkMovementMethod is what delivers taps on the span to TextViewSpan1.onClick.
        nrTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void clickYS();

        void onConfirm();

        void onCancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
