/*
 * Loads a path or URL into an ImageView through the shared Glide request manager, center-cropped,
 * showing a colour placeholder meanwhile and with no fade animation.
 */
package com.valbetec.app.views.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.valbetec.app.R;
import com.valbetec.app.utils.GlideHelp;

/**
 * 用 Glide 加载本地路径或网络地址的图片
 */
public class Loader implements ImageLoaderInterface {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        GlideHelp.requestManager().load(path)
                .placeholder(R.color.content_placeholder)
                .centerCrop().dontAnimate().into(imageView);
    }
}
