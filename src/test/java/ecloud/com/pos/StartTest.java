package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ecloud.com.base.BaseApplication;
import ecloud.com.base.R;
import ecloud.com.pos.application.MainApp;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.ui.activity.WelcomeActivity;

/** The app starts: the launcher runs through the manifest's MainApp and counts down once the splash requests are answered. */
public class StartTest extends GatewayTest {

    @Test
    public void launcherShowsCountdownAfterSplashRequests() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(BaseApplication.instance instanceof MainApp);
        TextView countdown = activity.findViewById(R.id.countdown_view);
        waitFor(() -> countdown.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertTrue(countdown.getText().toString().matches("\\d秒跳转"));
        assertTrue(gateway.received.contains("/gateway/main/version/check"));
        assertTrue(gateway.received.contains("/gateway/main/sys/banner/get"));
    }
}
