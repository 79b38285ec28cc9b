// Stand-in for EasyAndroid's EasyPermissions (com.haoge.easyandroid): asks the platform for runtime permissions
// and reports whether all of them were granted.
package com.haoge.easyandroid.easy;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EasyPermissions {
    private static final AtomicInteger requests = new AtomicInteger();
    private final String[] permissions;
    private Function1<? super Boolean, Unit> callback;
    private ActivityResultLauncher<String[]> launcher;

    private EasyPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public static EasyPermissions create(String... permissions) {
        return new EasyPermissions(permissions);
    }

    public EasyPermissions callback(Function1<? super Boolean, Unit> callback) {
        this.callback = callback;
        return this;
    }

    /** Reports true at once when all are granted; otherwise requests them (activity must be a ComponentActivity). */
    public void request(Activity activity) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            report(true);
            return;
        }
        // The answer arrives through the activity's onRequestPermissionsResult.
        launcher = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "EasyPermissions#" + requests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher.unregister();
                    report(!result.isEmpty() && !result.containsValue(false));
                });
        launcher.launch(permissions);
    }

    private void report(boolean granted) {
        if (callback != null) callback.invoke(granted);
    }
}
