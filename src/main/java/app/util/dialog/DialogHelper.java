/*
 * Holds alert settings in public fields and builds a new AlertDialog from them on each show(),
 * keeping the latest in alertDialog. In the builder classes, params, dialog and helper all point
 * to one DialogHelper, so a field set through any of them takes effect on the next show().
 */
package app.util.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

/**
 * An alert: the builders hold its parameters (as params, dialog or helper), create() or build()
 * gives it, show() or showDialog() shows it; refresh() shows a changed message in an open one.
 */
public class DialogHelper {
    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener confirmListener;
    public View progressView;
    /**
     * This defaults to true, and setCancelable also updates a dialog that is already built.
     */
    public boolean cancelable = true;
    public AlertDialog alertDialog;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (alertDialog != null) alertDialog.setCancelable(cancelable);
    }

    public DialogHelper show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        // The positive button appears when its text or either listener is set. positiveListener
        // wins over confirmListener, and a missing text falls back to a default label.
        if (positiveText != null || positiveListener != null || confirmListener != null) {
            builder.setPositiveButton(positiveText != null ? positiveText : "确定",
                    positiveListener != null ? positiveListener : confirmListener);
        }
        // The negative button appears when its text or listener is set, with a default label but
        // no fallback listener.
        if (negativeText != null || negativeListener != null) {
            builder.setNegativeButton(negativeText != null ? negativeText : "取消", negativeListener);
        }
        if (progressView != null) {
            // A view can have only one parent, so detaching it from an earlier dialog lets show()
            // run again with the same progressView.
            if (progressView.getParent() instanceof ViewGroup) {
                ((ViewGroup) progressView.getParent()).removeView(progressView);
            }
            builder.setView(progressView);
        }
        // This replaces the reference to any earlier dialog, so later dismiss and refresh calls
        // act on the newest one.
        alertDialog = builder.create();
        alertDialog.show();
        return this;
    }

    public DialogHelper showDialog() {
        return show();
    }

    public void refresh() {
        if (alertDialog != null && alertDialog.isShowing()) {
            // Only the message is updated in place; changes to the title, buttons or view need a
            // new show().
            alertDialog.setMessage(message);
        } else {
            // When nothing is showing, refresh builds and shows a new dialog from all current
            // fields.
            show();
        }
    }

    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public static class AlertDialogBuilder {
        public final DialogHelper params;
        public final DialogHelper dialog;

        public AlertDialogBuilder(Context context) {
            // params and dialog are the same object, and Builder adds helper as a third name for
            // it.
            params = new DialogHelper(context);
            dialog = params;
        }

        public AlertDialogBuilder setCancelable(boolean cancelable) {
            params.setCancelable(cancelable);
            return this;
        }

        /**
         * create and build return the configured helper without showing it; the caller still calls
         * show().
         */
        public DialogHelper create() {
            return params;
        }

        public DialogHelper build() {
            return params;
        }
    }

    public static class Builder extends AlertDialogBuilder {
        public final DialogHelper helper;

        public Builder(Context context) {
            super(context);
            helper = params;
        }
    }
}
