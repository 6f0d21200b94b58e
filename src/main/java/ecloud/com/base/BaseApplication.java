package ecloud.com.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Application base: keeps the application context and itself for static callers, and starts the
 * router and the logger.
 */
public class BaseApplication extends Application {
    public static Context context;
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
        ARouter.init(this);
    }
}
