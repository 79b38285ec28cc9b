/*
 * Reads and writes int settings in the private "commShared" preferences file; each getInstance
 * call builds a new wrapper, and all the wrappers share that one file.
 */
package me.goldze.mvvmhabit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int settings (such as "save_language") in the application's SharedPreferences.
 */
public class CommSharedUtil {
    private final SharedPreferences sp;

    private CommSharedUtil(Context context) {
        sp = context.getSharedPreferences("commShared", Context.MODE_PRIVATE);
    }

    public static CommSharedUtil getInstance(Context context) {
        return new CommSharedUtil(context.getApplicationContext());
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but a following getInt already sees the new
        // value.
        sp.edit().putInt(key, value).apply();
    }
}
