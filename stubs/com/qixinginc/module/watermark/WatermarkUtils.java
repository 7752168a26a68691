package com.qixinginc.module.watermark;

import android.graphics.Bitmap;

/**
 * Stand-in for the native watermark removal library (not available): a small inpainting in Java.
 * Pixels whose mask pixel is not fully transparent are filled, ring by ring from their border
 * inwards, with the mean of their already known neighbours; the rest is copied from source.
 * Returns 0, or non-zero on bad input (null or unequal sizes, immutable output, all masked).
 */
public class WatermarkUtils {

    public static int nativeRemoveWatermark(Bitmap source, Bitmap mask, Bitmap output) {
        if (source == null || mask == null || output == null || !output.isMutable()) {
            return 1;
        }
        int w = source.getWidth(), h = source.getHeight(), n = w * h;
        if (mask.getWidth() != w || mask.getHeight() != h || output.getWidth() != w || output.getHeight() != h) {
            return 1;
        }
        int[] px = new int[n], m = new int[n], ring = new int[n], next = new int[n];
        source.getPixels(px, 0, w, 0, 0, w, h);
        mask.getPixels(m, 0, w, 0, 0, w, h);
        // m[i]: 0 known, 1 to fill, 2 queued in a ring
        int size = 0, unknown = 0;
        for (int i = 0; i < n; i++) {
            m[i] = m[i] >>> 24 == 0 ? 0 : 1;
            unknown += m[i];
        }
        if (unknown == n) {
            return 2;
        }
        for (int i = 0; i < n; i++) {
            if (m[i] == 0) {
                size = around(i, w, h, m, px, ring, size);
            }
        }
        while (size > 0) {
            int[] values = new int[size];
            for (int k = 0; k < size; k++) {
                values[k] = around(ring[k], w, h, m, px, null, 0);
            }
            for (int k = 0; k < size; k++) {
                px[ring[k]] = values[k];
                m[ring[k]] = 0;
            }
            int count = 0;
            for (int k = 0; k < size; k++) {
                count = around(ring[k], w, h, m, px, next, count);
            }
            int[] t = ring;
            ring = next;
            next = t;
            size = count;
        }
        output.setPixels(px, 0, w, 0, 0, w, h);
        return 0;
    }

    /**
     * Without queue: the mean colour of the known neighbours of i (0 when there are none). With
     * queue: appends the neighbours still to fill at queue[count..] and returns the new count.
     */
    private static int around(int i, int w, int h, int[] m, int[] px, int[] queue, int count) {
        int x = i % w, y = i / w, a = 0, r = 0, g = 0, b = 0, c = 0;
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                int nx = x + dx, ny = y + dy, j = ny * w + nx;
                if (nx < 0 || ny < 0 || nx >= w || ny >= h || j == i) {
                    continue;
                }
                if (queue != null && m[j] == 1) {
                    m[j] = 2;
                    queue[count++] = j;
                } else if (queue == null && m[j] == 0) {
                    int p = px[j];
                    a += p >>> 24;
                    r += p >> 16 & 0xff;
                    g += p >> 8 & 0xff;
                    b += p & 0xff;
                    c++;
                }
            }
        }
        if (queue != null) {
            return count;
        }
        return c == 0 ? 0 : (a / c) << 24 | (r / c) << 16 | (g / c) << 8 | b / c;
    }
}
