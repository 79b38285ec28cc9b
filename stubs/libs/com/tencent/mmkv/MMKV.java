// Stand-in for Tencent MMKV, plain stand-in: its native library cannot load under Robolectric; values are kept in the
// app's SharedPreferences "mmkv", so they survive a restart.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {
    private static Context sContext;
    private final SharedPreferences mPreferences;

    private MMKV(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /** Returns the MMKV root folder, files/mmkv. */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(sContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE));
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public boolean encode(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value).commit();
    }
}
