/*
 * Stores strings in the private "spUtils" preferences file of the application returned by
 * BaseApplication.getApp(); every getInstance call builds a new wrapper over that file, so the
 * class keeps no state of its own.
 */
package me.goldze.mvvmhabit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * String store in the running application's SharedPreferences.
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(BaseApplication.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
    }

    /**
     * Returns "" when key is not stored.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        // apply saves in the background, but a following getString already returns the new value.
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
