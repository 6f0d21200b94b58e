// Stand-in for Youth Banner 1.4 com.youth.banner.Banner (only setImageLoader, setImages, start).
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its images one at a time, each loaded through the ImageLoader, and moves to the next
 * every {@link #DELAY_TIME} ms while attached to a window.
 */
public class Banner extends FrameLayout {
    /**
     * The delay is fixed here; Youth Banner's delay also defaults to 2000 ms but can be changed
     * through setDelayTime.
     */
    public static final int DELAY_TIME = 2000;

    private ImageLoader imageLoader;
    private final List<Object> imageUrls = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int currentItem = 0;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (imageViews.size() > 1) {
                showItem((currentItem + 1) % imageViews.size());
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
        return this;
    }

    public Banner start() {
        handler.removeCallbacks(task);
        removeAllViews();
        imageViews.clear();
        currentItem = 0;
        for (Object url : imageUrls) {
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageViews.add(imageView);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), url, imageView);
            }
        }
        showItem(0);
        if (imageViews.size() > 1) {
            handler.postDelayed(task, DELAY_TIME);
        }
        return this;
    }

    /**
     * Switches images only by toggling visibility, with no paging animation, swiping, indicator or
     * titles; unlike this stub, Youth Banner pages its images through a ViewPager that the user
     * can also swipe.
     */
    private void showItem(int position) {
        currentItem = position;
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(task);
        if (imageViews.size() > 1) {
            handler.postDelayed(task, DELAY_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(task);
        super.onDetachedFromWindow();
    }
}
