/*
 * Wraps a PopupWindow that is set up through the nested builder. Each builder setter writes a
 * field of one CustomPopWindow, and create calls build to make the PopupWindow from those fields.
 * The object listens for its own window's dismissal, so a background dimmed at build is restored
 * to full opacity when the popup closes. create must come first; before it, showAtLocation and
 * dissmiss do nothing.
 */
package com.valbetec.app.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 封装，通过 PopupWindowBuilder 创建
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private boolean mIsFocusable = true;
    private boolean mIsOutside = true;
    private boolean mTouchable = true;
    /**
     * -1 means the PopupWindow keeps its default animation.
     */
    private int mAnimationStyle = -1;
    private View mContentView;
    private PopupWindow mPopupWindow;
    /**
     * 是否变暗背景，以及变暗的透明度
     */
    private boolean isBackgroundDark = false;
    /**
     * Used only when strictly between 0 and 1; otherwise build dims to 0.7.
     */
    private float mBackgroundDarkValue = 0;
    /**
     * The host activity's window, set only when build dims it; onDismiss restores the window
     * through this field.
     */
    private Window mWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    /**
     * Returns this so a caller can chain create().showAtLocation(...).
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // 恢复背景
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            // 1.0 is full opacity, which undoes the alpha that build set.
            params.alpha = 1.0f;
            mWindow.setAttributes(params);
        }
    }

    private PopupWindow build() {
        // Both sizes must be non-zero. If either is 0 the popup wraps its content (-2 is
        // WRAP_CONTENT), so size(300, 0) gives a wrapping popup.
        if (mWidth != 0 && mHeight != 0) {
            mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        } else {
            mPopupWindow = new PopupWindow(mContentView, -2, -2);
        }
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setTouchable(mTouchable);
        mPopupWindow.setFocusable(mIsFocusable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(mIsOutside);
        if (!mIsOutside) {
            // Touches outside the content are swallowed, so the window closes only through its own
            // views or the back key.
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    // A down event outside the content's bounds is consumed here, before
                    // PopupWindow's own handling could dismiss the window.
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            && (x < 0 || x >= mContentView.getWidth() || y < 0 || y >= mContentView.getHeight())) {
                        return true;
                    }
                    // ACTION_OUTSIDE, sent for touches beyond the window, is consumed too; every
                    // other event goes on to the content.
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                }
            });
        }
        // Dimming needs an Activity context to reach its window. It takes effect at create, before
        // the popup is shown.
        if (isBackgroundDark && mContext instanceof Activity) {
            float alpha = (mBackgroundDarkValue > 0 && mBackgroundDarkValue < 1) ? mBackgroundDarkValue : 0.7f;
            mWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = alpha;
            mWindow.setAttributes(params);
        }
        // Registered last, so onDismiss can undo the dimming set just above.
        mPopupWindow.setOnDismissListener(this);
        return mPopupWindow;
    }

    public static class PopupWindowBuilder {
        private CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mIsFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mCustomPopWindow.mIsOutside = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            mCustomPopWindow.mTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.isBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float darkValue) {
            mCustomPopWindow.mBackgroundDarkValue = darkValue;
            return this;
        }

        /**
         * Each call to create builds a new PopupWindow into the same object, replacing the earlier
         * one.
         */
        public CustomPopWindow create() {
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
