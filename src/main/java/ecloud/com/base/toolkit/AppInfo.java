/*
 * Reads fields of the running app's own package record through PackageManager and returns them as
 * strings, one field per AppType constant. A lazily created singleton built on
 * BaseApplication.context serves most callers, though the public constructor accepts any Context.
 * Each getAppValue call queries the package again, and the lookup falls back to the empty string
 * when it fails.
 */
package ecloud.com.base.toolkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import ecloud.com.base.BaseApplication;

@SuppressWarnings("deprecation")
public class AppInfo {

    public enum AppType {
        APP_NAME, VERSION_NAME, VERSION_CODE, CODE, APP_COMPONENT_FACTORY, PACKAGE_NAME, SHARED_USER_ID
    }
    public Context context;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    public static volatile AppInfo instance;
    public AppInfo(Context context) {
        this.context = context;
    }
    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo(BaseApplication.context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" when the package lookup throws, for CODE (which has no case), and for
     * APP_COMPONENT_FACTORY below Android 9. VERSION_NAME and SHARED_USER_ID pass through whatever
     * the package record holds, which can be null.
     */
    public String getAppValue(AppType appType) {
        String appValue = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            switch (appType) {
                case APP_NAME:
                    appValue = packageInfo.applicationInfo.loadLabel(pm).toString();
                    break;
                case VERSION_NAME:
                    appValue = packageInfo.versionName;
                    break;
                case VERSION_CODE:
                    // Concatenating with "" turns the int into text, so code 12 becomes "12".
                    appValue = packageInfo.versionCode + "";
                    break;
                case APP_COMPONENT_FACTORY:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                        appValue =  packageInfo.applicationInfo.appComponentFactory;
                    }
                    break;
                case PACKAGE_NAME:
                    appValue =  packageInfo.packageName;
                    break;
                case SHARED_USER_ID:
                    appValue =  packageInfo.sharedUserId;
                default:
                    break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appValue;
    }
}
