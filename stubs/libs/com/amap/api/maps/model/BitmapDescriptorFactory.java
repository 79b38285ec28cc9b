// Stand-in for AMap 3D map SDK (com.amap.api:3dmap), plain stand-in: its native renderer cannot load under Robolectric and the SDK phones out; marker icons drawn from views.
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptorFactory {

    /** This map draws nothing, so the view is not rendered. */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
