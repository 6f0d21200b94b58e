/*
 * Items are collected through chained setters, and initialise builds one tab per item and selects
 * the start tab. selectedPosition, -1 before any selection, drives every update. selectTabInternal
 * restyles all tabs from it and reports reselection, selection and then unselection to the
 * listener. Most settings made before initialise take effect only when it runs.
 */
package ecloud.com.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ecloud.com.navigation.BottomNavigationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: one equal-width tab per added item, icon above title. Tapping a tab selects it
 * and reports the change to the TabSelectedListener.
 */
public class BottomNavigationBar extends LinearLayout {
    /**
     * Only MODE_SHIFTING changes rendering, by hiding inactive titles; the other value behaves as
     * fixed.
     */
    public static final int MODE_FIXED = 1;
    public static final int MODE_SHIFTING = 2;
    /**
     * Background styles matter only in initialise: any style except RIPPLE gets a white background
     * when none is set.
     */
    public static final int BACKGROUND_STYLE_DEFAULT = 0;
    public static final int BACKGROUND_STYLE_STATIC = 1;
    public static final int BACKGROUND_STYLE_RIPPLE = 2;

    private static final int INACTIVE_COLOR = Color.parseColor("#9E9E9E");

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private TabSelectedListener tabSelectedListener;
    private int mode = MODE_FIXED;
    private int backgroundStyle = BACKGROUND_STYLE_DEFAULT;
    private int firstSelectedPosition = 0;
    /**
     * -1 means nothing is selected yet, so the first selection reports no unselection.
     */
    private int selectedPosition = -1;

    public interface TabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar setTabSelectedListener(TabSelectedListener listener) {
        tabSelectedListener = listener;
        return this;
    }

    public BottomNavigationBar setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    /**
     * Before initialise this sets the tab shown first; afterwards it selects the tab and tells the
     * listener.
     */
    public BottomNavigationBar selectTab(int position) {
        if (tabs.isEmpty()) {
            // Stored without a range check; initialise clamps it to the item list.
            firstSelectedPosition = position;
        } else {
            selectTabInternal(position, true);
        }
        return this;
    }

    /**
     * Builds the tab views. The first selected tab is shown selected without calling the listener.
     */
    public void initialise() {
        // Clears views from any earlier call, so initialise can run again after items change.
        removeAllViews();
        tabs.clear();
        // Reset so that a position from an earlier build is not compared against the new tabs.
        selectedPosition = -1;
        if (backgroundStyle != BACKGROUND_STYLE_RIPPLE && getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        int padding = dp(6);
        for (int i = 0; i < items.size(); i++) {
            BottomNavigationItem item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            ImageView icon = new ImageView(getContext());
            // Child order is fixed here: updateTab reads the icon at index 0 and the title at
            // index 1.
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Copied into a final local so each click handler keeps its own index.
            final int position = i;
            tab.setOnClickListener(v -> selectTabInternal(position, true));
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        if (!items.isEmpty()) {
            // Clamps the stored start tab; e.g. 7 with three items becomes 2, and -1 becomes 0.
            int first = Math.max(0, Math.min(firstSelectedPosition, items.size() - 1));
            selectTabInternal(first, false);
        }
    }

    private void selectTabInternal(int position, boolean callListener) {
        // Ignores positions outside the built tabs, including any call before initialise.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        int oldPosition = selectedPosition;
        selectedPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            updateTab(i, i == position);
        }
        if (callListener && tabSelectedListener != null) {
            // Tapping the current tab gives only onTabReselected. A change gives onTabSelected for
            // the new tab before onTabUnselected for the old one.
            if (oldPosition == position) {
                tabSelectedListener.onTabReselected(position);
            } else {
                tabSelectedListener.onTabSelected(position);
                if (oldPosition != -1) {
                    tabSelectedListener.onTabUnselected(oldPosition);
                }
            }
        }
    }

    private void updateTab(int index, boolean active) {
        BottomNavigationItem item = items.get(index);
        LinearLayout tab = (LinearLayout) tabs.get(index);
        ImageView icon = (ImageView) tab.getChildAt(0);
        TextView title = (TextView) tab.getChildAt(1);
        // Active tabs, and items without an inactive icon, use the active icon; an icon id of 0
        // leaves the image unchanged.
        int iconRes = active || item.inactiveIconResource == 0 ? item.activeIconResource : item.inactiveIconResource;
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        // Without an active colour resource the selected title is black; inactive titles always
        // use the fixed grey.
        int activeColor = item.activeColorResource != 0
                ? ContextCompat.getColor(getContext(), item.activeColorResource) : Color.BLACK;
        title.setTextColor(active ? activeColor : INACTIVE_COLOR);
        // In shifting mode only the selected tab shows its title.
        title.setVisibility(mode == MODE_SHIFTING && !active ? GONE : VISIBLE);
        tab.setSelected(active);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
