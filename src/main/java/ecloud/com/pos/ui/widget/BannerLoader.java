/*
 * Loads each banner image through Glide, handing the path object to Glide unchanged and showing
 * the result in the given view.
 */
package ecloud.com.pos.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.Glide;

/**
 * Banner 加载器
 */

public class BannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
