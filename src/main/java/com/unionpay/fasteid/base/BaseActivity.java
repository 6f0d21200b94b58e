package com.unionpay.fasteid.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Base screen of the ID card activities: message dialog and toast helpers.
 */
public class BaseActivity extends Activity {

    /**
     * Shows a non-cancelable dialog with one button; listener gets the button click.
     */
    public void showMessageDialog(String title, String button, String message,
                                  DialogInterface.OnClickListener listener) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, listener)
                .show();
    }

    public void showToast(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
