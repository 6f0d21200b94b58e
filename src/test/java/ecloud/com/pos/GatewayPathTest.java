package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.MainUrls;
import app.net.http.HttpClient;
import app.net.http.ResponseCallback;
import app.operator.ui.MessageFragment;
import app.operator.ui.OperatorListFragment;
import app.util.SignatureHelper;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.login.ui.activity.LoginHomeActivity;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.ui.activity.MainActivity;
import ecloud.com.pos.ui.activity.WelcomeActivity;

/** The request path against the gateway stand-in: splash, upgrade offer, refused token, loading dialogs and signature. */
public class GatewayPathTest extends GatewayTest {

    @Test
    public void splashLeadsToLoginHomeWithoutStoredUser() throws Exception {
        // With no stored user the splash ends at the login home.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView countdown = activity.findViewById(ecloud.com.base.R.id.countdown_view);
        waitFor(() -> countdown.getVisibility() == android.view.View.VISIBLE);
        // Advancing the main looper four seconds runs the countdown out so the next activity
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionOnServerOffersUpgrade() throws Exception {
        // A latestVersion of 9.9.9 makes the version check report a newer release.
        gateway.data.put("latestVersion", "9.9.9");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("发现新版本"));
    }

    @Test
    public void cancellingTheUpgradeShowsTheWelcome() throws Exception {
        gateway.data.put("latestVersion", "9.9.9");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        TextView countdown = activity.findViewById(ecloud.com.base.R.id.countdown_view);
        waitFor(() -> countdown.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, countdown.getVisibility());
    }

    @Test
    public void staleTokenShowsServerMessageThroughTheHomeScreensOwnBranch() throws Exception {
        signIn("u-1", "stale-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The refused reply is shown as a toast and never fills the home list's data.
        assertNull(((OperatorListFragment) main.fragments[0]).queryBean);
    }

    @Test
    public void eachReplyClosesTheLoadingDialogOfItsOwnRequest() throws Exception {
        signedInUser("13800000001");
        MainActivity main;
        // the messages tab asks for its banner before the home list has answered: the stand-in
        // answers only once it has its lock back
        synchronized (gateway) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.bottomNavigationBar.getChildAt(1).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            assertEquals(2, ShadowDialog.getShownDialogs().size());
        }
        waitFor(() -> ((OperatorListFragment) main.fragments[0]).queryBean != null
                && main.fragments[1] != null && ((MessageFragment) main.fragments[1]).queryBean != null);
        // Once both replies arrive every dialog is closed; a reply closing the other request's
        // dialog would leave one showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void alteredSignatureIsRefused() throws Exception {
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        HashMap<String, String> params = SignatureHelper.getInstance().signParams(MainUrls.versionCheckUrl, new HashMap<>());
        // replace swaps every occurrence of the first character, e.g. a sign starting with a has
        // each a turned into b, so the sign no longer matches the parameters.
        params.put("sign", params.get("sign").replace(params.get("sign").charAt(0), params.get("sign").charAt(0) == 'a' ? 'b' : 'a'));
        List<String> replies = new ArrayList<>();
        // Both onSuccess and onFailure record their text, so the wait below ends on either
        // outcome.
        HttpClient.getInstance().request(MainUrls.versionCheckUrl, 2, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String body) {
                replies.add(body);
            }

            @Override
            public void onFailure(String error) {
                replies.add(error);
            }
        });
        waitFor(() -> !replies.isEmpty());
        // The reply is decoded through the same helper the app uses, and the altered signature
        // must yield code 4001.
        RespClearBean reply = SignatureHelper.getInstance().decodeResponse(null, MainUrls.versionCheckUrl, replies.get(0));
        assertEquals("4001", reply.getRespCode());
    }
}
