/*
 * Pixelates a bitmap by walking it in square blocks. Each block's ARGB channels are averaged by
 * averageColor, and fillBlock paints the whole block with that average. pixelate works on a
 * mutable ARGB_8888 copy, so the input bitmap itself is not painted. Blocks at the right and
 * bottom edges are clipped to the width and height.
 */
package com.dalsator.video_yygs.Util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class MosaicUtil {

    /**
     * 计算区域平均颜色
     */
    public static int averageColor(Bitmap bmp, int xStart, int yStart, int blockSize, int w, int h) {
        int r = 0, g = 0, b = 0, a = 0, count = 0;

        // 确保不越界
        int xEnd = Math.min(xStart + blockSize, w);
        int yEnd = Math.min(yStart + blockSize, h);

        for (int y = yStart; y < yEnd; y++) {
            for (int x = xStart; x < xEnd; x++) {
                int pixel = bmp.getPixel(x, y);
                r += Color.red(pixel);
                g += Color.green(pixel);
                b += Color.blue(pixel);
                a += Color.alpha(pixel);
                count++;
            }
        }

        // A region starting at or past the edge has no pixels and yields 0, which is fully
        // transparent black.
        if (count == 0) return 0;
        return Color.argb(a / count, r / count, g / count, b / count);
    }

    /**
     * 对 Bitmap 做像素化
     *
     * @param original 原始图片
     * @param blockSize 马赛克块大小（像素）
     * @return 马赛克化后的 Bitmap
     */
    public static Bitmap pixelate(Bitmap original, int blockSize) {
        // A null bitmap or a block size of zero or less is returned unchanged, without copying.
        if (original == null || blockSize <= 0) return original;

        original = original.copy(Bitmap.Config.ARGB_8888, true);

        int w = original.getWidth();
        int h = original.getHeight();

        for (int y = 0; y < h; y += blockSize) {
            for (int x = 0; x < w; x += blockSize) {
                int color = averageColor(original, x, y, blockSize, w, h);
                fillBlock(original, x, y, blockSize, color, w, h);
            }
        }

        return original;
    }

    // 填充一个区块为指定颜色
    public static void fillBlock(Bitmap bmp, int xStart, int yStart, int blockSize, int color, int w, int h) {
        int xEnd = Math.min(xStart + blockSize, w);
        int yEnd = Math.min(yStart + blockSize, h);

        for (int y = yStart; y < yEnd; y++) {
            for (int x = xStart; x < xEnd; x++) {
                bmp.setPixel(x, y, color);
            }
        }
    }
}
