/*
 * Finds a screen root's title bar views once, then sets the title's text and color and shows a
 * left icon that takes clicks. Each setter does nothing when its view is absent from the root.
 */
package app.widget;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ecloud.com.base.R;

/**
 * Holds the title bar views of a screen root (title_center as titleView/titleText, title_left,
 * title_right);
 * a root without a title bar leaves them null and the setters do nothing.
 */
public class TitleBar {
    public TextView titleView;
    public TextView titleText;
    public TextView leftText;
    public TextView rightText;

    public TitleBar(View root) {
        titleText = root.findViewById(R.id.title_center);
        // Both fields hold the same TextView, so a change made through either one shows in the
        // other.
        titleView = titleText;
        leftText = root.findViewById(R.id.title_left);
        rightText = root.findViewById(R.id.title_right);
    }

    public void setTitle(String title, int colorRes) {
        if (titleText == null) return;
        titleText.setText(title);
        // colorRes is a color resource id, resolved through the title's own context, not a color
        // value.
        titleText.setTextColor(ContextCompat.getColor(titleText.getContext(), colorRes));
    }

    public void setBackButton(View.OnClickListener listener, int iconRes) {
        if (leftText == null) return;
        leftText.setVisibility(View.VISIBLE);
        // The icon goes on the left; the 0 ids leave the other sides without a drawable.
        leftText.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        leftText.setOnClickListener(listener);
    }

    /**
     * Same as setBackButton.
     */
    public void setLeftButton(View.OnClickListener listener, int iconRes) {
        setBackButton(listener, iconRes);
    }

    public void setNavigation(View.OnClickListener listener, int iconRes) {
        setBackButton(listener, iconRes);
    }

    public void setBackIcon(View.OnClickListener listener, int iconRes) {
        setBackButton(listener, iconRes);
    }
}
