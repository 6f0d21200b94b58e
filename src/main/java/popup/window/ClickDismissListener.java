/*
 * Wraps a child view's click listener so that a click can first close the popup, reached through
 * the builder's container, and then runs the wrapped listener.
 */
package popup.window;

import android.view.View;
import android.view.ViewGroup;

/**
 * Optionally dismisses the popup when a child view is clicked, then forwards the click.
 */
public class ClickDismissListener implements View.OnClickListener {
    public final PopupContainer.ContainerBuilder builder;
    public final boolean dismissOnClick;
    public final View childView;
    public final ViewGroup parentView;
    public final View.OnClickListener listener;

    public ClickDismissListener(PopupContainer.ContainerBuilder builder,
                                boolean dismissOnClick,
                                View childView,
                                ViewGroup parentView,
                                View.OnClickListener listener) {
        this.builder = builder;
        this.dismissOnClick = dismissOnClick;
        this.childView = childView;
        this.parentView = parentView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (this.dismissOnClick) {
            // Dismissal runs before the wrapped listener, so that listener sees the popup already
            // closed; builder.container.popup must be set by then.
            this.builder.container.popup.dismissPopup();
        }
        // listener must not be null, and it runs whether or not the popup was dismissed.
        this.listener.onClick(v);
    }
}
