/*
 * Shows each image path or URL string in the list as a thumbnail, cropped to fill its view and
 * given rounded corners. Tapping a thumbnail opens a BigPicDialog with that same string.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valbetec.app.R;
import com.valbetec.app.dialog.BigPicDialog;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;

import java.util.List;

/**
 * 描述：上传回单适配器
 */
public class ReceiptAdapter extends QuickAdapter<String> {

    private Context context;

    public ReceiptAdapter(List<String> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_browse;
    }

    @Override
    public void convert(VH holder, final String data, int position) {
        try {

            //匹配控件
            ImageView browseIv = (ImageView) holder.getView(R.id.browseIv);
            // CenterCrop runs before RoundedCorners, so the image is first cropped to fill the
            // view and then rounded with a radius of 6 pixels.
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(6));

            // The placeholder image shows while the load is in progress.
            GlideHelp.requestManager().load(data)
                    .apply(requestOptions)
                    .placeholder(R.mipmap.pic_test)
                    .into(browseIv);


            browseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap that ClickUtils reports as a fast double click is dropped, so one tap
                    // opens a single dialog.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    //查看大图对话框
                    new BigPicDialog(context, data).show();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
