// Stand-in for AMap 3D map SDK (com.amap.api:3dmap), plain stand-in: its native renderer cannot load under Robolectric and the SDK phones out; where a new marker goes (this map draws nothing and drags nothing, so icon and draggable are not kept).
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
