// Stand-in for cn.bingoogolapple:bga-baseadapter BGABaseAdapterUtil: only getApp(), the running Application.
package cn.bingoogolapple.baseadapter;

import android.app.Application;

public class BGABaseAdapterUtil {

    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running Application", e);
        }
    }
}
