/*
 * Application class whose startup only runs the base application's onCreate.
 */
package ecloud.com.pos.application;

import ecloud.com.base.BaseApplication;

public class MainApp extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
