/*
 * Reports a MyScrollView scroll change with its new and previous offsets.
 */
package com.valbetec.app.listener;

import com.valbetec.app.views.MyScrollView;

/**
 * MyScrollView 滚动监听
 */
public interface ScrollViewListener {

    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
