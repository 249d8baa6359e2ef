/*
 * Downloads an image over HTTP on the calling thread, shrinks it by a ratio, then blurs it with
 * two one-dimensional box-blur passes of radius 8. GetUrlBitmap handles the network and scaling.
 * doBlur makes a mutable ARGB copy and runs boxBlur horizontally into a scratch array, then
 * vertically back.
 */
package com.torvitor.edu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片并做模糊处理（同步，需在子线程调用）
 */
public class FastBlurUtil {

    /**
     * Each output pixel averages 2 * 8 + 1 = 17 samples per pass.
     */
    private static final int RADIUS = 8;

    /**
     * @param url   图片地址
     * @param ratio 缩小倍数，先缩小再模糊，越大越模糊也越快
     * @return 模糊后的图片，下载或解码失败时为 null
     */
    public static Bitmap GetUrlBitmap(String url, int ratio) {
        Bitmap origin = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            origin = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // A failed connection, read or decode leaves origin null; the exception is only printed.
        if (origin == null) {
            return null;
        }
        // A ratio below 1 is treated as 1, and each side stays at least one pixel: an 800x600
        // image with ratio 4 becomes 200x150, and a 3-pixel-wide one with ratio 4 becomes 1 pixel
        // wide.
        int r = ratio < 1 ? 1 : ratio;
        int w = Math.max(1, origin.getWidth() / r);
        int h = Math.max(1, origin.getHeight() / r);
        // Filtering is off, so the downscale picks pixels rather than averaging them; the blur
        // then smooths the result.
        Bitmap scaled = Bitmap.createScaledBitmap(origin, w, h, false);
        return doBlur(scaled, RADIUS);
    }

    /**
     * 横向、纵向各做一次均值模糊
     */
    private static Bitmap doBlur(Bitmap source, int radius) {
        // copy gives a mutable ARGB_8888 bitmap, which setPixels needs.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pix, tmp, w, h, radius, true);
        boxBlur(tmp, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = i - radius; k <= i + radius; k++) {
                    // Samples past the edge are clamped to the first or last pixel, so count is
                    // always 2 * radius + 1 and edge pixels weigh more in edge averages.
                    int p = Math.min(len - 1, Math.max(0, k));
                    int c = horizontal ? in[line * w + p] : in[p * w + line];
                    a += (c >>> 24) & 0xff;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                // Channels are averaged separately, and integer division truncates: a channel sum
                // of 4260 over 17 gives 250.
                int color = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                if (horizontal) {
                    out[line * w + i] = color;
                } else {
                    out[i * w + line] = color;
                }
            }
        }
    }
}
