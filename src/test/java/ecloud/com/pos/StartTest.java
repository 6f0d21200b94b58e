/*
 * Drives WelcomeActivity through Robolectric against the local gateway that GatewayTest starts,
 * using waitFor to idle the main looper between checks. The first test waits for the countdown
 * view to become visible. It then checks that the gateway received both the version check and the
 * banner request. The second test makes the gateway offer version 4.2.1 and accepts the upgrade
 * dialog. It then follows the download to the unknown-sources settings page and on to the install
 * intent.
 */
package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.config.StoragePaths;

import ecloud.com.base.BaseApplication;
import ecloud.com.base.R;
import ecloud.com.pos.application.MainApp;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.ui.activity.WelcomeActivity;

/** The app starts: the launcher runs through the manifest's MainApp and counts down once the splash requests are answered, or offers a newer version to download and install. */
public class StartTest extends GatewayTest {

    @Test
    public void launcherShowsCountdownAfterSplashRequests() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The application object is created from the manifest, so this checks that MainApp is the
        // class the app runs under.
        assertTrue(BaseApplication.instance instanceof MainApp);
        TextView countdown = activity.findViewById(R.id.countdown_view);
        waitFor(() -> countdown.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // The text must be exactly one digit followed by the fixed suffix, for example 3 and then
        // the suffix.
        assertTrue(countdown.getText().toString().matches("\\d秒跳转"));
        // received holds the request paths the gateway has served, so both splash requests must
        // have been sent by now.
        assertTrue(gateway.received.contains("/gateway/main/version/check"));
        assertTrue(gateway.received.contains("/gateway/main/sys/banner/get"));
    }

    @Test
    public void upgradeDownloadsTheOfferedPackageAndInstallsItOnceUnknownSourcesAreAllowed() throws Exception {
        // With a latestVersion of 4.2.1 in the gateway's data, the version check offers an
        // upgrade, which the test expects to appear as an AlertDialog.
        gateway.data.put("latestVersion", "4.2.1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The test expects the settings page to be started for a result only once the download
        // ends, which is why the file is checked right after this wait.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The file name is built from the offered version, here app-4.2.1.apk in the download
        // folder.
        File apk = new File(StoragePaths.downloadDir + "app-4.2.1.apk");
        assertTrue(apk.length() > 0);
        // No dialog the activity showed may still be open once the download has finished.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
        // getNextStartedActivityForResult removes the intent it returns, so the later call sees
        // only the install intent.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:ecloud.com.pos", settings.getDataString());

        // Returning RESULT_OK acts as the user allowing installs from this app, after which the
        // install intent must follow.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's file provider authority, with the download
        // folder appearing as the download path segment.
        assertEquals("content://ecloud.com.pos.fileprovider/download/app-4.2.1.apk", install.getData().toString());
    }
}
