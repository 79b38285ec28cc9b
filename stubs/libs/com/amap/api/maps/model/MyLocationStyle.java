// Stand-in for AMap 3D map SDK (com.amap.api:3dmap), plain stand-in: its native renderer cannot load under Robolectric and the SDK phones out; how the own position is shown.
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** The own position is only shown; the camera stays. */
    public static final int LOCATION_TYPE_SHOW = 0;
    /** The camera moves to every new own position. */
    public static final int LOCATION_TYPE_FOLLOW = 2;

    private int myLocationType = LOCATION_TYPE_FOLLOW;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    /** The fixes come as often as the location source sends them. */
    public MyLocationStyle interval(long interval) {
        return this;
    }

    /** This map draws nothing. */
    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
