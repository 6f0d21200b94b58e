package ecloud.com.pos.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.util.AppUtils;
import gateway.GatewayServer;

/**
 * Base of the tests that drive the app's screens: starts the gateway stand-in on 127.0.0.1 and
 * points the app at it, and lets the main looper run until the screens have done their work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GatewayTest {
    protected GatewayServer gateway;

    @Before
    public void startGateway() throws Exception {
        // ARouter is set up once per sandbox: its navigation must start activities on this test's application.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        gateway = new GatewayServer().start();
        System.setProperty("gateway.base", gateway.base());
    }

    @After
    public void stopGateway() {
        System.clearProperty("gateway.base");
        gateway.stop();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user the gateway knows, signed in there and stored in the app as the login stores it. */
    protected com.alibaba.fastjson.JSONObject signedInUser(String phone) {
        com.alibaba.fastjson.JSONObject user = gateway.addUser(phone, "abc123", "张三", true);
        signIn(user.getString("uuid"), gateway.issueToken(user));
        AppUtils.putString("operPhone", phone);
        AppUtils.putString("operName", user.getString("name"));
        AppUtils.putString("sessionId", user.getString("sessionId"));
        AppUtils.putString("role", user.getString("role"));
        return user;
    }

    /** Stores a signed-in user as the login does, so screens past the login can be opened. */
    public static void signIn(String uuid, String jwtToken) {
        AppUtils.putString("uuid", uuid);
        AppUtils.putString("appJwtToken", jwtToken);
    }
}
