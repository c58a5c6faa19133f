package cn.lanvovia.appservice;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * The bottom navigation of the old home screen. enableAnimation(false) turns off the shifting
 * animation: every item keeps its label and its place.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableAnimation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }
}
