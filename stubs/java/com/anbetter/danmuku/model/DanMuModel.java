/* Stand-in for the anbetter DanMuKu library (not served by any registry): only the members this app calls. */
package com.anbetter.danmuku.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * One item: an avatar followed by text on an optional background. Sizes are in pixels.
 */
public class DanMuModel {
    public int marginLeft;
    public float textSize;
    public int textColor;
    public int textMarginLeft;
    public CharSequence text;
    public Bitmap avatar;
    public int avatarWidth;
    public int avatarHeight;
    public Drawable textBackground;
    public int textBackgroundMarginLeft;
    public int textBackgroundPaddingTop;
    public int textBackgroundPaddingBottom;
    public int textBackgroundPaddingRight;

    private int displayType;
    private int priority;

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
