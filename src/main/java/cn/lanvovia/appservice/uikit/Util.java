/*
 * Encodes pictures as byte arrays: a bitmap as PNG, or a picture file as JPEG kept under a size
 * limit by lowering quality and then halving the size. getImage always recycles the bitmap it ends
 * with; bmpToByteArray recycles only when asked.
 */
package cn.lanvovia.appservice.uikit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的图片工具：缩略图转字节数组、按大小压缩本地图片
 */
public class Util {

    /**
     * Bitmap 转 PNG 字节数组
     *
     * @param bmp         图片
     * @param needRecycle 转换后是否回收 bmp
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 读取本地图片并压缩成不超过 maxKb 的 JPEG 字节数组（小程序卡片封面不能超过 128KB）。
     * 先逐步降低质量，质量降到 10 仍超出时再把图片缩小一半重试。
     *
     * @param path  图片路径
     * @param maxKb 最大大小（KB）
     * @return 图片解码失败时返回 null
     */
    public static byte[] getImage(String path, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // A long multiply, so a large maxKb cannot overflow int; 128 KB gives 131072 bytes.
        long maxBytes = maxKb * 1024L;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        while (output.size() > maxBytes) {
            // Cleared before each retry so size() measures only the newest attempt.
            output.reset();
            if (quality > 10) {
                quality -= 10;
            } else {
                // 质量已降到最低，缩小尺寸后从较高质量重新压缩
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2),
                        Math.max(1, bitmap.getHeight() / 2), true);
                // createScaledBitmap may return the same bitmap, e.g. at 1x1 where halving stays
                // 1, and that one must not be recycled while still in use.
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
                // Example: qualities run 100, 90, ... 10; if 10 is still too big, the picture is
                // halved and tries resume at 80, then 70 and so on.
                quality = 80;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        bitmap.recycle();
        return output.toByteArray();
    }
}
