/*
 * Holds a PopupWindow together with its display settings and closes it through dismissPopup. That
 * method notifies the stored dismiss listener, sets the host Window's alpha back to 1.0 and
 * dismisses the PopupWindow if it is showing.
 */
package popup.window;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup window holder; on dismissal it notifies the dismiss listener
 * and restores the host window's alpha.
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {
    public Context context;
    public PopupWindow.OnDismissListener dismissListener;
    public PopupWindow popupWindow;
    public View contentView;
    public int width;
    public int height;
    public boolean focusable = true;
    public boolean outsideTouchable = true;
    public View.OnTouchListener outsideTouchListener;
    public int animationStyle = -1;
    public int softInputMode = -1;
    public boolean clippingEnabled = true;
    public boolean dimBackground = false;
    public int gravity = -1;
    public int xOffset = -1;
    public Window window;
    public boolean dismissOnBack = true;
    public boolean blurBackground = false;
    public float backgroundAlpha = 0.0F;
    public boolean clickOutsideDismiss = true;
    /** Layout inflated as content when no content view is set. */
    public int layoutId = -1;
    public boolean ignoreCheekPress = false;
    /** -1 keeps the PopupWindow default. */
    public int inputMethodMode = -1;
    public boolean touchable = true;

    public CustomPopWindow(Context context, PopupKeyListener keyListener) {
        this.context = context;
    }

    /**
     * The steps run in this order even when the window is already hidden, and each is skipped only
     * when its own field is null. The isShowing check keeps dismiss() from being called on a
     * closed window. For example, a host dimmed to alpha 0.5 is reset to fully opaque 1.0.
     */
    public void dismissPopup() {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
        if (this.window != null) {
            WindowManager.LayoutParams attrs = this.window.getAttributes();
            attrs.alpha = 1.0F;
            this.window.setAttributes(attrs);
        }
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * As a PopupWindow.OnDismissListener this runs after the window has closed, so the listener
     * call and alpha reset still happen while dismiss() is skipped.
     */
    @Override
    public void onDismiss() {
        this.dismissPopup();
    }
}
