/*
 * A horizontal title bar view that inflates its own layout, a back icon next to a title text, and
 * can read a title and back-icon visibility from XML attributes. A tap on the back icon goes
 * through onBackPressed. That method first asks an optional listener and forwards the press to the
 * hosting Activity only when there is no listener or the listener returns true. The setters change
 * the icon, title and text colour after construction, using the views that init looked up.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.utils.DisplayUtil;

/**
 * 标题栏
 */
public class SdkTitleBar extends LinearLayout {
    public String title;
    public TextView txtTitle;
    public ImageView btnBack;
    public OnBackPressedListener onBackPressedListener;

    public SdkTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The back icon is shown by default when no attributes are given or the attribute is
        // absent.
        boolean showBack = true;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.SdkTitleBar);
            // Read errors are only printed, so title stays null and showBack stays true if the
            // failure comes before they are read. The finally block recycles the TypedArray in
            // every case.
            try {
                this.title = typedArray.getString(R.styleable.SdkTitleBar_stb_title);
                showBack = typedArray.getBoolean(R.styleable.SdkTitleBar_stb_show_back, true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }

        // Inflating with this as the root attaches the layout's children to the bar, which is why
        // the findViewById calls below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.sdk_title_bar, this);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        // A null title, from a missing attribute, leaves the text empty.
        txtTitle.setText(title);

        //优化返回按钮点击区域
        DisplayUtil.expandTouchArea(btnBack);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setShowBack(showBack);
        //设置标题居左
        setOrientation(HORIZONTAL);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // A background set from XML is kept; white is applied only when none was given.
        if (getBackground() == null) {
            setBackgroundColor(getContext().getResources().getColor(R.color.sdk_colorWhite));
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * 按下返回键
     */
    public void onBackPressed() {
        // No listener means go back. A listener that returns false consumes the press.
        boolean isGoBack = onBackPressedListener == null || onBackPressedListener.onBackPressed();
        if (isGoBack) {
            Context context = getContext();
            // When the view's context is not an Activity, for example a ContextWrapper, nothing
            // happens even if going back is allowed.
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        }
    }

    /**
     * 设置返回键图标
     *
     * @param resourceId
     */
    public void setBackIcon(int resourceId) {
        btnBack.setImageResource(resourceId);
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    /**
     * 设置是否显示返回键
     *
     * @param showBack
     */
    public void setShowBack(boolean showBack) {
        btnBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    public void setTextColor(int color) {
        txtTitle.setTextColor(color);
    }

    /**
     * The field and the visible text are kept in step so that getTitle returns what is shown.
     */
    public void setTitle(String title) {
        this.title = title;
        txtTitle.setText(title);
    }

    public void setTitle(int resourceId) {
        setTitle(getContext().getString(resourceId));
    }

    /**
     * 返回按下监听
     */
    public interface OnBackPressedListener {
        /**
         * Return true to let the title bar call the Activity's onBackPressed, or false to handle
         * the press yourself.
         */
        boolean onBackPressed();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

}
