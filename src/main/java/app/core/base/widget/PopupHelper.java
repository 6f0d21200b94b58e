package app.core.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a layout in a popup window dropped down below an anchor view; a tap outside closes it.
 */
public class PopupHelper {
    private static volatile PopupHelper instance;

    public static PopupHelper getInstance() {
        if (instance == null) {
            synchronized (PopupHelper.class) {
                if (instance == null) instance = new PopupHelper();
            }
        }
        return instance;
    }

    /** Inflates layoutRes, shows it below the anchor (at least as wide as the anchor) and returns the window. */
    public PopupWindow showPopup(Context context, View anchor, int layoutRes) {
        View content = LayoutInflater.from(context).inflate(layoutRes, null);
        int width = anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        PopupWindow popupWindow = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }
}
