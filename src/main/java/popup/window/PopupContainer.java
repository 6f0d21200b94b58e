/*
 * Holds a popup's state (its context, CustomPopWindow, callback and anchor view) around a
 * vertical, centered LinearLayout that wraps its content. ContainerBuilder creates the container
 * and sets the anchor, while popup and callback stay null until assigned.
 */
package popup.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sdk.interaction.interactionidentity.R;

/**
 * Container layout for a popup anchored to a view.
 */
public class PopupContainer {
    public Context context;
    public CustomPopWindow popup;
    public ContainerCallback callback;
    public View anchorView;
    public LinearLayout layout;
    public int enterAnimation = R.anim.menu_item_slider_to_top;

    /**
     * The listener argument is not stored, and ContainerBuilder passes null for it.
     */
    public PopupContainer(Context context, SelectedResetListener listener) {
        this.context = context;
        this.layout = new LinearLayout(context);
        this.layout.setOrientation(LinearLayout.VERTICAL);
        this.layout.setGravity(Gravity.CENTER);
        this.layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builder for PopupContainer.
     */
    public static class ContainerBuilder {
        public PopupContainer container;
        public Context context;

        /**
         * ClickDismissListener reaches the popup through this builder's container, so popup must
         * be set on it before such a listener is clicked.
         */
        public ContainerBuilder(Context context, View anchorView) {
            this.container = new PopupContainer(context, null);
            this.container.anchorView = anchorView;
            this.context = context;
        }
    }

    /**
     * Callback attached to the container.
     */
    public interface ContainerCallback {
    }
}
