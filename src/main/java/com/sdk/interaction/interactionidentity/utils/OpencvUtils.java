package com.sdk.interaction.interactionidentity.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Frame conversions for the face picture, written in plain Java and the platform image classes (the "mat"
 * is an ARGB Bitmap).
 */
public class OpencvUtils {

    /**
     * Converts an NV21 preview frame to a bitmap, rotates it clockwise by rotation degrees and
     * mirrors it horizontally when flip is set.
     */
    public static Bitmap nv21ToRgbaMatRotateFlip(byte[] nv21, boolean flip, int rotation, int width, int height) {
        Bitmap source = Bitmap.createBitmap(nv21ToArgb(nv21, width, height), width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        if (rotation % 360 != 0) {
            matrix.postRotate(rotation);
        }
        if (flip) {
            matrix.postScale(-1f, 1f);
        }
        if (matrix.isIdentity()) {
            return source;
        }
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    /**
     * Returns the part of the image inside rect (clamped to the image), or the image itself for a
     * null or empty rect.
     */
    public static Bitmap getCroppedImage(Bitmap image, Rect rect) {
        if (image == null || rect == null) {
            return image;
        }
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, image.getWidth(), image.getHeight()) || r.isEmpty()) {
            return image;
        }
        return Bitmap.createBitmap(image, r.left, r.top, r.width(), r.height());
    }

    /**
     * NV21 (a full-size Y plane followed by interleaved V/U at half resolution) to ARGB pixels,
     * BT.601 video range.
     */
    static int[] nv21ToArgb(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            int uvRow = width * height + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = Math.max(0, (nv21[y * width + x] & 0xff) - 16);
                int v = (nv21[uvRow + (x & ~1)] & 0xff) - 128;
                int u = (nv21[uvRow + (x & ~1) + 1] & 0xff) - 128;
                int c = 1192 * luma;
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
