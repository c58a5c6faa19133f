/* Stand-in for the anbetter DanMuKu library (not served by any registry): only the members this app calls. */
package com.anbetter.danmuku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.anbetter.danmuku.model.DanMuModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Items scroll from the right edge to the left in as many lanes as the height holds; each new
 * item goes to the lane that frees up first. Drawing starts once prepare() is called.
 */
public class DanMuView extends View {
    private final List<Item> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float speed;
    private final float gap;
    private boolean prepared;

    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        speed = 1.5f * density;
        gap = 20 * density;
    }

    public void prepare() {
        prepared = true;
        invalidate();
    }

    public void add(DanMuModel model) {
        Item item = new Item(model);
        paint.setTextSize(model.textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        String text = model.text == null ? "" : model.text.toString();
        item.textLeft = model.marginLeft + model.avatarWidth + model.textMarginLeft;
        item.width = item.textLeft + paint.measureText(text) + model.textBackgroundPaddingRight;
        item.height = Math.max(model.avatarHeight,
                fm.descent - fm.ascent + model.textBackgroundPaddingTop + model.textBackgroundPaddingBottom);
        items.add(item);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || items.isEmpty()) {
            return;
        }
        float laneHeight = 0;
        for (Item item : items) {
            laneHeight = Math.max(laneHeight, item.height);
        }
        laneHeight = Math.max(laneHeight, 1);
        int lanes = Math.max(1, (int) (getHeight() / laneHeight));
        float[] laneEnd = new float[lanes];
        for (Item item : items) {
            if (item.placed) {
                item.lane %= lanes;
                laneEnd[item.lane] = Math.max(laneEnd[item.lane], item.x + item.width);
            }
        }
        for (Item item : items) {
            if (!item.placed) {
                int lane = 0;
                for (int i = 1; i < lanes; i++) {
                    if (laneEnd[i] < laneEnd[lane]) {
                        lane = i;
                    }
                }
                item.lane = lane;
                item.x = Math.max(getWidth(), laneEnd[lane] + gap);
                item.placed = true;
                laneEnd[lane] = item.x + item.width;
            }
        }
        Iterator<Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            Item item = iterator.next();
            drawItem(canvas, item, item.lane * laneHeight + (laneHeight - item.height) / 2);
            item.x -= speed;
            if (item.x + item.width < 0) {
                iterator.remove();
            }
        }
        if (!items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private void drawItem(Canvas canvas, Item item, float top) {
        DanMuModel model = item.model;
        paint.setTextSize(model.textSize);
        paint.setColor(model.textColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int left = (int) item.x + model.marginLeft;
        if (model.textBackground != null) {
            model.textBackground.setBounds(left + model.textBackgroundMarginLeft, (int) top,
                    (int) (item.x + item.width), (int) (top + item.height));
            model.textBackground.draw(canvas);
        }
        if (model.avatar != null) {
            int avatarTop = (int) (top + (item.height - model.avatarHeight) / 2);
            canvas.drawBitmap(model.avatar, null,
                    new Rect(left, avatarTop, left + model.avatarWidth, avatarTop + model.avatarHeight), null);
        }
        if (model.text != null) {
            float baseline = top + (item.height - (fm.descent - fm.ascent)) / 2 - fm.ascent;
            canvas.drawText(model.text, 0, model.text.length(), item.x + item.textLeft, baseline, paint);
        }
    }

    private static class Item {
        final DanMuModel model;
        float textLeft;
        float width;
        float height;
        float x;
        int lane;
        boolean placed;

        Item(DanMuModel model) {
            this.model = model;
        }
    }
}
