/*
 * Reads the installed app's version code and version name; both go through one lookup of the app's
 * own package in the PackageManager with no flags, and they differ only in the field they read.
 */
package me.goldze.mvvmhabit.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the installed app, from the PackageManager.
 */
public class AppUtils {
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        // versionCode is the deprecated int field, hence the suppression.
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
