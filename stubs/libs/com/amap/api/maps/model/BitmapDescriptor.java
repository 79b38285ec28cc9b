// Stand-in for AMap 3D map SDK (com.amap.api:3dmap), plain stand-in: its native renderer cannot load under Robolectric and the SDK phones out; a marker icon (this map draws nothing, so no image is kept).
package com.amap.api.maps.model;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
