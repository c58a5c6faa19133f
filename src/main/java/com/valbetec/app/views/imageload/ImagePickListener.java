package com.valbetec.app.views.imageload;

import java.util.List;

/**
 * ImagePickView 点击回调，remainNum 为还可以添加的张数
 */
public interface ImagePickListener {
    /**
     * 点击添加按钮
     */
    void clickAddListener(int remainNum);

    /**
     * 点击图片
     */
    void clickPicListener(List<ImagePickBean> list, int position, int remainNum);

    /**
     * 点击删除，图片已从控件中移除
     */
    void clickDeleteListener(int position, int remainNum);
}
