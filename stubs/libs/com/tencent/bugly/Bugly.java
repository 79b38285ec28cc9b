// Stand-in for Tencent Bugly (crash reporting and upgrade SDK), plain stand-in: the real SDK phones out to Bugly's servers;
// init only logs and nothing is reported.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
        Log.i("Bugly", "init " + appId + " (stand-in: crash reports stay on this machine)");
    }
}
