/*
 * Turns evaluation pictures into thumbnails for a horizontal strip. QuickAdapter supplies the
 * holders and calls convert for each item, while getLayoutId returns adapter_browse for every view
 * type. Each thumbnail loads its URL center-cropped with rounded corners and opens the full
 * picture in a dialog when tapped.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valbetec.app.R;
import com.valbetec.app.bean.PictureEvaBean;
import com.valbetec.app.dialog.BigPicDialog;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.GlideHelp;

import java.util.List;

public class BrowseAdapter extends QuickAdapter<PictureEvaBean> {
    private Context context;

    public BrowseAdapter(List<PictureEvaBean> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public void convert(VH holder, final PictureEvaBean data, int position) {
        try {
            ImageView browseIv = (ImageView) holder.getView(R.id.browseIv);
            // CenterCrop runs before RoundedCorners, so the 6 pixel corner radius is applied to
            // the already cropped image.
            RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(6));
            GlideHelp.requestManager()
                    .load(data.getUrl())
                    .apply(requestOptions)
                    .placeholder(R.mipmap.pic_test)
                    .into(browseIv);
            // A new listener capturing this item's data is set on each bind, so a reused holder
            // opens the picture it currently shows.
            browseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    new BigPicDialog(context, data.getUrl()).show();
                }
            });
        } catch (Exception e) {
            // A failure while binding one item is only printed; the other items still bind.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_browse;
    }
}
