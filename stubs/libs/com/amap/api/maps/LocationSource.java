// Stand-in for AMap 3D map SDK (com.amap.api:3dmap), plain stand-in: its native renderer cannot load under Robolectric and the SDK phones out; the app-supplied source of the own position.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
