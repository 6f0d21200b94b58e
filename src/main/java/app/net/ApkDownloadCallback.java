package app.net;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.net.http.DownloadCallback;
import app.util.dialog.DialogHelper;
import app.util.dialog.LoadingDialog;

/**
 * Finishes an APK download: success closes both dialogs and installs, first sending the user to
 * the unknown-sources settings if the app may not install packages; failure shows the error in the
 * dialog.
 */
public class ApkDownloadCallback implements DownloadCallback {

    public final ApkInstaller installer;
    public final LoadingDialog loadingDialog;
    public final DialogHelper.Builder dialogBuilder;

    public ApkDownloadCallback(ApkInstaller installer, LoadingDialog loadingDialog, DialogHelper.Builder dialogBuilder) {
        this.installer = installer;
        this.loadingDialog = loadingDialog;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onSuccess(Object data) {
        loadingDialog.dismissLoading();
        // Dismisses a dialog freshly created from the builder, not one shown earlier.
        dialogBuilder.create().dismiss();

        // From Android O the app needs the unknown-sources permission; without it the settings
        // screen opens and its result comes back to the activity with request code 20002.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (installer.activity.getPackageManager().canRequestPackageInstalls()) {
                installer.installApk();
            } else {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.setData(Uri.parse("package:" + installer.activity.getPackageName()));
                installer.activity.startActivityForResult(intent, 20002);
            }
        } else {
            installer.installApk();
        }
    }

    @Override
    public void onFailure(String error) {
        loadingDialog.dismissLoading();
        dialogBuilder.helper.message = error;
        // The builder was made non-cancelable in ApkInstaller, so this dialog cannot be dismissed
        // by back or outside touches.
        dialogBuilder.create().show();
    }
}
