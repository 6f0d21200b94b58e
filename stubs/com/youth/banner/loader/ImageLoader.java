// Stand-in for Youth Banner 1.4 com.youth.banner.loader.ImageLoader (only the members this app calls).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Loads one banner image into the ImageView the Banner created for it.
 */
public abstract class ImageLoader implements Serializable {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
