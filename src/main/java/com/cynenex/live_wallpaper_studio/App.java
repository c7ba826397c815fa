/*
 * Keeps the running Application in a static field set in onCreate, so getAppContext works from any
 * code; calling it before onCreate throws NullPointerException.
 */
package com.cynenex.live_wallpaper_studio;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

public class App extends MultiDexApplication {

    private static Application application;

    public static Application getApplication() { return application; }

    public static Context getAppContext() {
        return getApplication().getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        application = this;
    }
}
