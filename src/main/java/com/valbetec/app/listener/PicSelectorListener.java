/*
 * Reports which picture source was chosen; the camera and gallery choices also receive the popup
 * window.
 */
package com.valbetec.app.listener;

import com.valbetec.app.views.CustomPopWindow;

/**
 * 选择图片弹窗回调：拍照 / 相册 / 取消
 */
public interface PicSelectorListener {

    void onTakePic(CustomPopWindow popWindow);

    void onGallery(CustomPopWindow popWindow);

    void onCancel();
}
