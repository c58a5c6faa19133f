/*
 * Draws one bitmap centred on a new copy of another and returns the copy. The source bitmap is
 * left untouched.
 */
package com.valbetec.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ImageUtil {

    /**
     * 在图片正中间画上水印（如视频封面上的播放按钮），返回新图片，原图不变
     */
    public static Bitmap createWaterMaskCenter(Bitmap src, Bitmap watermark) {
        if (src == null) {
            return null;
        }
        // The result is always ARGB_8888 at the source's size, whatever the source's config.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        if (watermark != null) {
            // Centres by half the size difference: a 100x60 watermark on a 400x300 image lands at
            // (150,120). A watermark larger than the source gets negative offsets and is cropped
            // on each side.
            canvas.drawBitmap(watermark, (src.getWidth() - watermark.getWidth()) / 2f,
                    (src.getHeight() - watermark.getHeight()) / 2f, null);
        }
        return result;
    }
}
