// Stand-in for com.alibaba:arouter-api ARouter, plain stand-in: the real router finds its routes by scanning the APK's
// dex files, which Robolectric does not have; this one maps the @Route paths of the activities in the app's manifest.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, Class<?>> sRoutes = new HashMap<>();
    private static Application sApplication;
    private static boolean sLog;

    public static void openLog() {
        sLog = true;
    }

    /** The app calls it; this stand-in has no debug mode. */
    public static void openDebug() {
    }

    public static void init(Application application) {
        sApplication = application;
        sRoutes.clear();
        ActivityInfo[] activities;
        try {
            activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (ActivityInfo activity : activities == null ? new ActivityInfo[0] : activities) {
            try {
                Class<?> type = Class.forName(activity.name, false, ARouter.class.getClassLoader());
                Route route = type.getAnnotation(Route.class);
                if (route != null) {
                    sRoutes.put(route.path(), type);
                }
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "manifest activity not found: " + activity.name);
            }
        }
        if (sLog) {
            Log.i(TAG, "routes: " + sRoutes.keySet());
        }
    }

    public static ARouter getInstance() {
        if (sApplication == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Starts the routed activity from the application context in a new task. */
    public void navigation(Postcard postcard) {
        Class<?> target = sRoutes.get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            return;
        }
        if (sLog) {
            Log.i(TAG, "navigation " + postcard.getPath() + " -> " + target.getName());
        }
        sApplication.startActivity(new Intent(sApplication, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
