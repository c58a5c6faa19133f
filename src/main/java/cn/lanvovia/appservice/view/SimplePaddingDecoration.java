package cn.lanvovia.appservice.view;

import android.content.Context;

/**
 * A gap of 8dp below every item of a list.
 */
public class SimplePaddingDecoration extends SpaceItemDecoration {

    public SimplePaddingDecoration(Context context) {
        super(0, 0, 0, Math.round(8 * context.getResources().getDisplayMetrics().density));
    }
}
