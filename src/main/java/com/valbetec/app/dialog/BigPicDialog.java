/*
 * A dialog that shows one image, loaded from a URL, over the whole window.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.valbetec.app.R;
import com.valbetec.app.utils.GlideHelp;

/**
 * 查看大图对话框，点击图片关闭
 */
public class BigPicDialog extends Dialog {
    private Context context;
    private String url;

    public BigPicDialog(Context context, String url) {
        super(context, R.style.Dialog);
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(context, R.layout.dialog_big_pic, null));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            // Sizing happens after setContentView so the window fills the screen. The check skips
            // it when no window is attached.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ImageView bigPicIv = findViewById(R.id.bigPicIv);
        GlideHelp.requestManager()
                .load(url)
                .placeholder(R.mipmap.pic_test)
                .into(bigPicIv);
        bigPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from dismiss is printed and not thrown back to the click
                    // handler.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
