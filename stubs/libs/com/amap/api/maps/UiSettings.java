// Stand-in for AMap 3D map SDK (com.amap.api:3dmap), plain stand-in: its native renderer cannot load under Robolectric and the SDK phones out; the map's controls and gestures switches (isAllGesturesEnabled has a getter here, so Kotlin can assign it).
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isAllGesturesEnabled() {
        return scrollGesturesEnabled && zoomGesturesEnabled && rotateGesturesEnabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = zoomGesturesEnabled = rotateGesturesEnabled = enabled;
    }
}
