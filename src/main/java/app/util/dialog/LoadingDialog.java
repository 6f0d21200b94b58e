/*
 * A non-cancelable waiting dialog whose layout is built in code by the constructor. show and
 * dismiss run at once on the main thread, and from any other thread they are posted to the main
 * looper. showLoading and dismissLoading are aliases of show and dismiss.
 */
package app.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small non-cancelable waiting dialog: a spinner and an optional text. Shown and dismissed on
 * the main thread, whichever thread asks (the POS service answers on Binder threads).
 */
public class LoadingDialog {
    public final Dialog dialog;

    public LoadingDialog(Context context, String text) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        // With null or empty text, the dialog shows only the spinner.
        if (text != null && !text.isEmpty()) {
            TextView textView = new TextView(context);
            textView.setText(text);
            layout.addView(textView);
        }
        dialog.setContentView(layout);
        // Back and outside taps cannot close it, so callers must call dismiss.
        dialog.setCancelable(false);
    }

    /**
     * Field initializers run before the constructor body, wherever they appear, so main is ready
     * for any call.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    private void onMain(Runnable action) {
        // On the main thread this runs synchronously; from other threads the action runs later, in
        // the order it was posted.
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else main.post(action);
    }

    public void show() {
        onMain(dialog::show);
    }

    public void showLoading() {
        show();
    }

    public void dismiss() {
        onMain(() -> {
            // The check runs when the action executes, after any earlier posted show, so a
            // repeated dismiss does nothing.
            if (dialog.isShowing()) dialog.dismiss();
        });
    }

    public void dismissLoading() {
        dismiss();
    }
}
