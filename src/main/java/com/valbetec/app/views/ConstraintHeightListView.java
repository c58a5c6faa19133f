/*
 * A ListView whose height follows its rows but never goes past 300dp; past that height its rows
 * scroll inside the capped height.
 */
package com.valbetec.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 限制最大高度的ListView，内容不超过最大高度时按内容高度显示，超过后在最大高度内滚动
 */
public class ConstraintHeightListView extends ListView {
    //最大高度 dp
    private static final int MAX_HEIGHT_DP = 300;

    public ConstraintHeightListView(Context context) {
        super(context);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = (int) (MAX_HEIGHT_DP * getResources().getDisplayMetrics().density);
        // AT_MOST replaces the parent's spec, so ListView adds up row heights until it reaches the
        // cap; at density 2, maxHeight is 600px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
