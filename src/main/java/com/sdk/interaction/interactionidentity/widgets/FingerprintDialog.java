/*
 * Builds a rounded white dialog entirely in code: a message, two equal-width buttons in a row, and
 * a close mark pinned top-right over the content. Builder collects the message, button texts and
 * listeners, then create wires them through bind. A view with no listener is hidden. A view with a
 * listener reports the dialog and a DialogInterface button code when clicked. The public view
 * fields and visibility setters let callers change the dialog after creation.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fingerprint prompt: a message, a close ("×") button in the corner and a row with a negative and
 * a positive button. Built with its Builder.
 */
public class FingerprintDialog extends Dialog {
    public TextView messageView;
    public TextView cancelView;
    public LinearLayout buttonLayout;
    public Button negativeButton;
    public Button positiveButton;

    public FingerprintDialog(Context context) {
        super(context);
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Example: at density 2.625, 20dp gives 52.5 + 0.5 = 53 px.
        int pad = dp(context, 20);

        FrameLayout root = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        // The rounded white drawable is the visible card; the window background is made
        // transparent below so the corners show.
        root.setBackground(background);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, pad);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad, 0, pad);
        content.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        // A zero width with weight 1 splits the row equally. If one button is GONE, the other
        // takes the full width.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        buttonLayout.addView(negativeButton, buttonParams);
        // The second button gets its own copy of the params rather than sharing the first one's
        // object.
        buttonLayout.addView(positiveButton, new LinearLayout.LayoutParams(buttonParams));
        content.addView(buttonLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content);

        cancelView = new TextView(context);
        cancelView.setText("×");
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        cancelView.setTextColor(Color.parseColor("#999999"));
        cancelView.setPadding(pad / 2, 0, pad / 2, 0);
        // Added after content, so in the FrameLayout it is drawn on top and receives taps in the
        // top-end corner first.
        root.addView(cancelView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // The dialog width is 4/5 of the screen width, for example 864 px on a 1080-pixel-wide
        // screen; the height wraps the content.
        setContentView(root, new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private static int dp(Context context, int value) {
        // The + 0.5f rounds to the nearest pixel instead of truncating.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The visibility setters take View constants (VISIBLE, INVISIBLE, GONE) and apply them
     * directly. They can show a button that bind hid.
     */
    public void setNegativeButtonVisible(int visibility) {
        negativeButton.setVisibility(visibility);
    }

    public void setPositiveButtonVisible(int visibility) {
        positiveButton.setVisibility(visibility);
    }

    public void setButtonLayoutVisible(int visibility) {
        buttonLayout.setVisibility(visibility);
    }

    public void changeMessage(CharSequence message) {
        messageView.setText(message);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Listener of the close button in the corner (which BUTTON_NEUTRAL reports). */
        public Builder setCancelButton(DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public FingerprintDialog create() {
            final FingerprintDialog dialog = new FingerprintDialog(context);
            dialog.changeMessage(message);
            bind(dialog, dialog.positiveButton, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, dialog.negativeButton, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // No text is passed, so the close view keeps its "×". Its clicks report
            // BUTTON_NEUTRAL.
            bind(dialog, dialog.cancelView, null, cancelListener, DialogInterface.BUTTON_NEUTRAL);
            return dialog;
        }

        private static void bind(final FingerprintDialog dialog, TextView view, String text,
                                 final DialogInterface.OnClickListener listener, final int which) {
            // A null text leaves the view's current text, such as the default "×" of the close
            // view.
            if (text != null) {
                view.setText(text);
            }
            // A view without a listener is hidden, even if text was given, so a button only
            // appears when it can act.
            if (listener == null) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bind never dismisses the dialog; the listener must call dismiss itself if
                    // the click should close it.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
