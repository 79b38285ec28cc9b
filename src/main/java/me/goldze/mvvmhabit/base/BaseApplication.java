package me.goldze.mvvmhabit.base;

import android.app.Application;

/**
 * Keeps the running application for helpers that take no Context (SPUtils).
 */
public class BaseApplication extends Application {
    private static Application sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
    }

    public static Application getApp() {
        return sApp;
    }
}
