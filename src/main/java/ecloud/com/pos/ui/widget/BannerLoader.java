package ecloud.com.pos.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import f.d.a.p.j_2;

/**
 * Banner 加载器
 */

public class BannerLoader extends ImageLoader {
    /**
     * The banner calls this once per image, and path is passed on unchanged whatever its type.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        j_2.e.a(context).a(path).a(imageView);
    }
}
