/* Stand-in for EasyFloat 1.x (not served by any registry): only the members this app calls. */
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * One float per activity, added on top of the activity's decor view. It stays where gravity and
 * offset put it: dragging and side snapping are not done.
 */
public class EasyFloat {

    /**
     * Nothing to set up: floats live in the activity's own window.
     */
    public static void init(Application application) {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static boolean isShow(Activity activity) {
        return findFloat(activity) != null;
    }

    public static void dismiss(Activity activity) {
        FloatLayout floatLayout = findFloat(activity);
        if (floatLayout == null) {
            return;
        }
        ((ViewGroup) floatLayout.getParent()).removeView(floatLayout);
        if (floatLayout.callbacks != null) {
            floatLayout.callbacks.dismiss();
        }
    }

    private static FloatLayout findFloat(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FloatLayout) {
                return (FloatLayout) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static class FloatLayout extends FrameLayout {
        private OnFloatCallbacks callbacks;

        FloatLayout(Context context) {
            super(context);
        }
    }

    public static class Builder {
        private final Activity activity;
        private int layoutId;
        private OnInvokeView invokeView;
        private OnFloatCallbacks callbacks;
        private int gravity = Gravity.TOP | Gravity.START;
        private int locationX;
        private int locationY;
        private int offsetX;
        private int offsetY;
        private boolean widthMatch;
        private boolean heightMatch;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        /**
         * In the library, the pattern can keep the float over other activities or over the whole
         * system; here the float always lives in this activity's decor view.
         */
        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            return this;
        }

        public Builder hasEditText(boolean hasEditText) {
            return this;
        }

        public Builder setLocation(int x, int y) {
            this.locationX = x;
            this.locationY = y;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            this.widthMatch = widthMatch;
            this.heightMatch = heightMatch;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            // The library tells floats apart by tag and allows several; here any float already in
            // this activity counts as a repeat.
            if (isShow(activity)) {
                if (callbacks != null) {
                    callbacks.createdResult(false, "浮窗已存在", null);
                }
                return;
            }
            FloatLayout floatLayout = new FloatLayout(activity);
            floatLayout.callbacks = callbacks;
            try {
                LayoutInflater.from(activity).inflate(layoutId, floatLayout, true);
            } catch (RuntimeException e) {
                if (callbacks != null) {
                    callbacks.createdResult(false, e.getMessage(), null);
                }
                return;
            }
            if (invokeView != null) {
                invokeView.invoke(floatLayout);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    widthMatch ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT,
                    heightMatch ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT,
                    gravity);
            floatLayout.setTranslationX(locationX + offsetX);
            floatLayout.setTranslationY(locationY + offsetY);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(floatLayout, params);
            // Only createdResult, show and dismiss are ever called here; the library also reports
            // hide, touch and drag events through these callbacks.
            if (callbacks != null) {
                callbacks.createdResult(true, null, floatLayout);
                callbacks.show(floatLayout);
            }
        }
    }
}
