package com.dalnenia.teststation;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Host part (registered in robolectric.properties): Robolectric installs the app without a
 * signing certificate, which a device always has; this gives the package one, so
 * MainApplication can read its fingerprint at start.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class SignedPackageShadow extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            info.signatures = new Signature[] {new Signature(("debug certificate of " + packageName).getBytes())};
        }
        return info;
    }
}
