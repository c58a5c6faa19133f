package cn.lanvovia.appservice.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valbetec.app.views.CustomViewPager;

/**
 * A ViewPager the user can't swipe: its pages change only through setCurrentItem (the bottom
 * navigation).
 */
public class NonSwipeableViewPager extends CustomViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPagingEnabled(false);
    }
}
