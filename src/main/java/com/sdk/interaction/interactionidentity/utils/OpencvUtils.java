package com.sdk.interaction.interactionidentity.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * Frame conversions for the face picture, written with the platform image classes (the "mat"
 * is an ARGB Bitmap).
 */
public class OpencvUtils {

    /**
     * Converts an NV21 preview frame to a bitmap, rotates it clockwise by rotation degrees and
     * mirrors it horizontally when flip is set.
     */
    public static Bitmap nv21ToRgbaMatRotateFlip(byte[] nv21, boolean flip, int rotation, int width, int height) {
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 95, out);
        byte[] jpeg = out.toByteArray();
        Bitmap source = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (source == null) {
            return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        }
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
}
