// Stand-in for AMap 3D map SDK (com.amap.api:3dmap), plain stand-in: its native renderer cannot load under Robolectric and the SDK phones out; the box around the included positions (its callers never read the box, so none is kept).
package com.amap.api.maps.model;

public class LatLngBounds {

    public static final class Builder {
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
