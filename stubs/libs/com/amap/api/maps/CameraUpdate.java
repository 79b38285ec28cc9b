// Stand-in for AMap 3D map SDK (com.amap.api:3dmap), plain stand-in: its native renderer cannot load under Robolectric and the SDK phones out; a camera change (new target and/or zoom).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition position) {
        return new CameraPosition(target != null ? target : position.target, zoom != null ? zoom : position.zoom);
    }
}
