package com.valbetec.app.views.imageload;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImagePickView 的图片加载方式
 */
public interface ImageLoaderInterface {
    void displayImage(Context context, String path, ImageView imageView);
}
