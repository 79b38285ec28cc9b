/*
 * Reports the display's size and density from the context's DisplayMetrics, in pixels and, in the
 * description string, also in dp.
 */
package me.goldze.mvvmhabit.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /**
     * Describes the screen, e.g. "width:1080px height:1920px density:3.0 densityDpi:480
     * width:360dp height:640dp".
     */
    public static String getAndroiodScreenProperty(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // dp values divide pixels by density and truncate: 1080 px at density 3.0 gives 360 dp,
        // and 1000 px at 3.0 gives 333.
        return "width:" + dm.widthPixels + "px height:" + dm.heightPixels + "px density:" + dm.density
                + " densityDpi:" + dm.densityDpi + " width:" + (int) (dm.widthPixels / dm.density)
                + "dp height:" + (int) (dm.heightPixels / dm.density) + "dp";
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
