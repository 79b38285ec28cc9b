// Stand-in for EasyAndroid's EasyToast (com.haoge.easyandroid): shows Toasts on the main thread.
// Java, so that DEFAULT answers EasyToast.DEFAULT and EasyToast.getDEFAULT() from Kotlin and Java alike.
package com.haoge.easyandroid.easy;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.haoge.easyandroid.EasyAndroid;

public class EasyToast {
    public static final EasyToast DEFAULT = new EasyToast();

    public static EasyToast getDEFAULT() {
        return DEFAULT;
    }

    /** Shows message; the callers pass no format args. */
    public void show(String message, Object... args) {
        Runnable toast = () -> Toast.makeText(EasyAndroid.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
