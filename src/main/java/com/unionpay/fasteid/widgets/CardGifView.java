/*
 * Plays a looping card-reading animation from either a GIF decoded as a Movie or a static Bitmap.
 * Callers set a path with setResource and then call init, which loads that file or falls back to
 * the bundled raw GIF. onMeasure sizes the view from the image and the UISizeUtil scale factors,
 * and for a Movie it stores the canvas scale that onDraw applies. onDraw picks the frame from
 * elapsed uptime modulo the duration and then invalidates itself, so drawing repeats continuously.
 */
package com.unionpay.fasteid.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.interaction.interactionidentity.R;
import com.unionpay.fasteid.utils.IOUtil;
import com.unionpay.fasteid.utils.UISizeUtil;

import java.io.File;

/**
 * 读卡的括号动画
 */
public class CardGifView extends View {
    /**
     * Whenever this is non-null it takes precedence over bitmap in both measuring and drawing.
     */
    public Movie mMovie;
    /**
     * Uptime in milliseconds when the first frame was drawn; zero means the animation has not
     * started yet.
     */
    public long mMovieStart;
    public Paint paint;
    public Bitmap bitmap;
    public String customResourcePath;
    /**
     * Set by onMeasure only in the Movie case; onDraw scales the canvas by these values before it
     * draws the Movie.
     */
    public float canvasScaleX;
    public float canvasScaleY;


    public CardGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMovieStart = 0;
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.CYAN);
        paint.setStrokeWidth(25);
    }


    /**
     * Fits the image to the screen width, then shrinks it if the height would exceed 80% of the
     * screen. For example, a 400x300 image on a 1080x1920 screen gets scale 2.7, height 810 ≤
     * 1536, so the view becomes 1080x810.
     */
    private void reSize() {
        // 控制控件大小在正比缩放的情况下不超过屏幕0.8
        int sw = getResources().getDisplayMetrics().widthPixels;
        int sh = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
        int iw;
        int ih;
        if (mMovie != null) {
            iw = mMovie.width();
            ih = mMovie.height();
        } else if (bitmap != null) {
            iw = bitmap.getWidth();
            ih = bitmap.getHeight();
        } else {
            iw = getWidth();
            ih = getHeight();
        }
        double scale = sw * 1.0 / iw;
        if (ih * scale > sh) {
            scale = sh * 1.0 / ih;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) (iw * scale);
        params.height = (int) (scale * ih);
        setLayoutParams(params);
    }

    /**
     * Must run after setResource and before measuring, since both onMeasure and onDraw depend on
     * mMovie or bitmap. Paths ending in .gif or .GIF become a Movie, any other path a Bitmap, and
     * any exception while reading or decoding falls back to the bundled GIF.
     */
    public void init() {
        if (!TextUtils.isEmpty(customResourcePath)) {
            try {
                byte[] data = IOUtil.readFileToByteArray(new File(customResourcePath));
                if (customResourcePath.endsWith(".gif") || customResourcePath.endsWith(".GIF")) {
                    mMovie = Movie.decodeByteArray(data, 0, data.length);
                } else {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mMovie = Movie.decodeStream(getResources().openRawResource(R.raw.trustsdk_readcard));
            }
        } else {
            mMovie = Movie.decodeStream(getResources().openRawResource(R.raw.trustsdk_readcard));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        if (mMovie != null) {
            int duration = mMovie.duration();
            // A duration of 0 is replaced by 1000 so the modulo below cannot divide by zero. For
            // example, with a duration of 1200 ms and 3000 ms elapsed, the frame shown is at 600
            // ms.
            if (duration == 0) {
                duration = 1000;
            }
            int relTime = (int) ((now - mMovieStart) % duration);
            mMovie.setTime(relTime);
            canvas.scale(canvasScaleX, canvasScaleY);
            mMovie.draw(canvas, 0, 0);
        } else if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

        // Requesting another draw from inside onDraw keeps the animation running frame after
        // frame, and this happens for a static bitmap too.
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float scaleWidth;
        float scaleHeight;
        int iw;
        int ih;
        if (mMovie != null) {
            iw = mMovie.width();
            ih = mMovie.height();
        } else if (bitmap != null) {
            iw = bitmap.getWidth();
            ih = bitmap.getHeight();
        } else {
            iw = getWidth();
            ih = getHeight();
        }

        scaleWidth = UISizeUtil.getInstance(getContext().getApplicationContext()).getHorizontalScaleValue();
        scaleHeight = UISizeUtil.getInstance(getContext().getApplicationContext()).getVerticalScaleValue();
        int w;
        int h;
        if (mMovie != null) {
            // The Movie height is 0.8 × vertical scale × image height, and the width keeps the
            // aspect ratio inside the padding. For example, with a 300x200 GIF, scaleHeight 1.5
            // and no padding, h = 240 and w = 360, so both canvas scales are 1.2.
            double max_width = scaleHeight * ih;
            max_width *= 0.8;
            h = (int) (max_width);
            w = (int) ((h - getPaddingTop() - getPaddingBottom()) / (ih * 1f / iw)) + getPaddingLeft() + getPaddingRight();
            canvasScaleX = w * 1f / iw;
            canvasScaleY = h * 1f / ih;
        } else {
            // In the bitmap or empty case, no 0.8 factor applies and the canvas scale is left
            // unset, so onDraw draws the bitmap at its own pixel size.
            w = (int) (iw * scaleWidth);
            h = (int) (ih * scaleHeight);
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only an EXACTLY spec from the parent overrides the computed size; both AT_MOST and
        // UNSPECIFIED take w and h, even when these exceed an AT_MOST limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = w;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = h;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * This only stores the path; it takes effect the next time init is called.
     */
    public void setResource(String customResourcePath) {
        this.customResourcePath = customResourcePath;
    }
}
