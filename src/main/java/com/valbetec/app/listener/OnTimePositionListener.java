/*
 * Delivers the chosen index of each of the three picker columns.
 */
package com.valbetec.app.listener;

/**
 * 条件选择器回调，返回三级选中位置，未使用的级别为 -1
 */
public interface OnTimePositionListener {

    void onPosotionSelect(int options1, int options2, int options3);
}
