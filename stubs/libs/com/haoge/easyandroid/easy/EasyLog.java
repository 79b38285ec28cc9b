// Stand-in for EasyAndroid's EasyLog (com.haoge.easyandroid): error logging through android.util.Log.
// Java, so that DEFAULT answers EasyLog.DEFAULT from Kotlin and EasyLog.Companion.getDEFAULT() from Java.
package com.haoge.easyandroid.easy;

import android.util.Log;

public class EasyLog {
    public static final EasyLog DEFAULT = new EasyLog("EasyLog");
    public static final Companion Companion = new Companion();

    private final String tag;

    public EasyLog(String tag) {
        this.tag = tag;
    }

    public static final class Companion {
        private Companion() {
        }

        public EasyLog getDEFAULT() {
            return DEFAULT;
        }
    }

    public void e(Object any) {
        Log.e(tag, String.valueOf(any));
    }

    /** Logs message followed by the args; a Throwable arg is logged with its stack trace. */
    public void e(String message, Object... args) {
        StringBuilder text = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            text.append(' ').append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : arg);
        }
        Log.e(tag, text.toString());
    }
}
