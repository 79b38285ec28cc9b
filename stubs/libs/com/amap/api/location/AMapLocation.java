// Stand-in for AMap location SDK (com.amap.api:location), plain stand-in: the real SDK phones out to locate; one fix (this stand-in's fixes always succeed: error code 0).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode = 0;
    private final String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
