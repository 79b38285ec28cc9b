// Stand-in for AMap location SDK (com.amap.api:location), plain stand-in: the real SDK phones out to locate; how the client locates.
package com.amap.api.location;

public class AMapLocationClientOption {
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    /** True: one fix per startLocation; false: a fix every 2 seconds until stopLocation. */
    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}
