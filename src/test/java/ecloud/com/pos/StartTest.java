package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import ecloud.com.base.BaseApplication;
import ecloud.com.base.R;
import ecloud.com.pos.application.MainApp;
import ecloud.com.pos.ui.activity.WelcomeActivity;
import gateway.GatewayServer;

/** The app starts: the launcher runs through the manifest's MainApp and counts down once the splash requests are answered. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    GatewayServer gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = new GatewayServer().start();
        System.setProperty("gateway.base", gateway.base());
    }

    @After
    public void stopGateway() {
        System.clearProperty("gateway.base");
        gateway.stop();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherShowsCountdownAfterSplashRequests() throws Exception {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        assertTrue(BaseApplication.instance instanceof MainApp);
        TextView countdown = activity.findViewById(R.id.countdown_view);
        waitFor(() -> countdown.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertTrue(countdown.getText().toString().matches("\\d秒跳转"));
        assertTrue(gateway.received.contains("/gateway/main/version/check"));
        assertTrue(gateway.received.contains("/gateway/main/sys/banner/get"));
    }
}
