// Stand-in for EasyAndroid (com.haoge.easyandroid): keeps the application context for the easy.* tools.
package com.haoge.easyandroid;

import android.content.Context;

public class EasyAndroid {
    private static Context context;

    public static void init(Context context) {
        EasyAndroid.context = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return context;
    }
}
