package cn.lanvovia.appservice.adapter;

import android.content.Context;

/**
 * The home tab's advert pictures: the same gallery as the line pictures (LineImgAdapter).
 */
public class HomeImgAdapter extends LineImgAdapter {

    public HomeImgAdapter(Context context) {
        super(context);
    }
}
