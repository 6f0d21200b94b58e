// Stand-in for the beltelor multi-face tracker library: point rotation / flip helpers.
package com.beltelor.multifacetrackerlib.utils;

import android.graphics.RectF;

public class PointUtils {

    /**
     * Rotates (x, y) pairs of a width x height image clockwise by degrees (0/90/180/270), the
     * rotation that turns a camera frame upright; the result is in the rotated image's coordinates.
     */
    public static float[] getRoatePoints(float[] points, int degrees, int width, int height) {
        float[] out = new float[points.length];
        int d = ((degrees % 360) + 360) % 360;
        for (int i = 0; i + 1 < points.length; i += 2) {
            float x = points[i];
            float y = points[i + 1];
            switch (d) {
                case 90:
                    out[i] = height - y;
                    out[i + 1] = x;
                    break;
                case 180:
                    out[i] = width - x;
                    out[i + 1] = height - y;
                    break;
                case 270:
                    out[i] = y;
                    out[i + 1] = width - x;
                    break;
                default:
                    out[i] = x;
                    out[i + 1] = y;
                    break;
            }
        }
        return out;
    }

    /**
     * Mirrors the x of each (x, y) pair across an image of the given width.
     */
    public static float[] getFlipXPoints(float[] points, int width) {
        float[] out = points.clone();
        for (int i = 0; i < out.length; i += 2) {
            out[i] = width - out[i];
        }
        return out;
    }

    /**
     * Bounding box of the (x, y) pairs, grown around its centre by scale.
     */
    public static RectF points2rect(float[] points, float scale) {
        if (points == null || points.length < 2) {
            return new RectF();
        }
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (int i = 0; i + 1 < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        float s = scale <= 0 ? 1f : scale;
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        float hw = (right - left) * s / 2f, hh = (bottom - top) * s / 2f;
        return new RectF(cx - hw, cy - hh, cx + hw, cy + hh);
    }
}
