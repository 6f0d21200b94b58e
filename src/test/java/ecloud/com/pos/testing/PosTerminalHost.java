package ecloud.com.pos.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;

import com.unionpay.mobilepos.UPPosService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import pos.client.PosServiceClient;

/**
 * Puts the POS service stand-in (stubs/com/unionpay/mobilepos/UPPosService) on the Robolectric
 * phone: its package is installed, and binding the component
 * com.unionpay.mobileposservice/com.unionpay.mobilepos.UPPosService reaches its binder through
 * ShadowApplication's service binding. The system tells the service which app calls it by uid.
 */
public final class PosTerminalHost {
    private static ServiceController<UPPosService> controller;

    private PosTerminalHost() {
    }

    /** Installs and starts the POS service; returns its terminal. */
    public static UPPosService.Terminal install() {
        Application app = RuntimeEnvironment.getApplication();
        installPackage();
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        controller = Robolectric.buildService(UPPosService.class).create();
        ComponentName component = new ComponentName(UPPosService.PACKAGE, UPPosService.CLASS);
        shadowOf(app).setComponentNameAndServiceForBindService(component,
                controller.get().onBind(new Intent().setComponent(component)));
        return controller.get().terminal;
    }

    /** The POS service's package as the package installer leaves it. */
    public static void installPackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = UPPosService.PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = UPPosService.PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The POS service's process dies: the app still holds its binder, and every call on it fails. */
    public static void kill() {
        controller.get().onDestroy();
    }

    /** Stops the service and forgets the app's client, whose singleton outlives a test. */
    public static void shutdown() {
        if (PosServiceClient.instance != null) {
            PosServiceClient.instance.unbind();
            PosServiceClient.instance = null;
        }
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }
}
