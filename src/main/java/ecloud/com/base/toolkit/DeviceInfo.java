/*
 * Static helpers that report the device model and brand from Build, and ask the package manager of
 * the app-wide BaseApplication.context whether a package is installed or which activities answer
 * an Intent.
 */
package ecloud.com.base.toolkit;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import ecloud.com.base.BaseApplication;

import java.util.List;

@SuppressWarnings("deprecation")
public class DeviceInfo {
    public static String getModel(){
        return Build.MODEL;
    }

    public static String getBrand(){
        return Build.BRAND;
    }

    public enum ScreenType {
        density,
        densityDip,
        widthPix,
        heightPix
    }

    /**
     * The result depends only on whether the lookup throws. Any NameNotFoundException becomes
     * false after its stack trace is printed.
     */
    public static boolean isPackageInstalled(String packageName){
        boolean result;
        try {
            BaseApplication.context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public static List<ResolveInfo> queryActivities(Intent intent){
        PackageManager packageManager = BaseApplication.context.getPackageManager();
        // Flags 0 add no extra match filtering. An empty list means no activity answers the
        // intent.
        return packageManager.queryIntentActivities(intent,0);
    }
}
