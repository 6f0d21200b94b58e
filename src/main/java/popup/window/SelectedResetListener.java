package popup.window;

import android.widget.PopupWindow;

/**
 * Resets the "selected" state of the anchor view when the popup is dismissed.
 */
public class SelectedResetListener implements PopupWindow.OnDismissListener {
    public final PopupContainer container;
    /**
     * The container's anchorView must be set before the popup closes, because onDismiss reads it.
     */
    public SelectedResetListener(PopupContainer container) {
        this.container = container;
    }

    @Override
    public void onDismiss() {
        this.container.anchorView.setSelected(false);
    }
}
