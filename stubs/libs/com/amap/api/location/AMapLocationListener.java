// Stand-in for AMap location SDK (com.amap.api:location), plain stand-in: the real SDK phones out to locate; receives the fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
