// Stand-in for AMap location SDK (com.amap.api:location), plain stand-in: the real SDK phones out to locate; reports, on the main thread, the position set by the system property
// "stub.amap.location" ("lat,lon", default 39.908692,116.397477), once or every 2 s as the option says.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final long INTERVAL_MS = 2000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mOption.isOnceLocation()) {
                mHandler.postDelayed(this, INTERVAL_MS);
            }
            if (mListener != null) {
                mListener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private static AMapLocation currentLocation() {
        String[] latLon = System.getProperty("stub.amap.location", "39.908692,116.397477").split(",");
        AMapLocation location = new AMapLocation("stub");
        location.setLatitude(Double.parseDouble(latLon[0].trim()));
        location.setLongitude(Double.parseDouble(latLon[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
