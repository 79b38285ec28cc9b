// Stand-in for AMap 3D map SDK (com.amap.api:3dmap), plain stand-in: its native renderer cannot load under Robolectric and the SDK phones out; a blank view holding an AMap; a tap reports the tapped position to the map click listener.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private final AMap mMap;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new AMap();
    }

    MapView(Context context, AMap map) {
        super(context);
        mMap = map;
    }

    public AMap getMap() {
        return mMap;
    }

    /** Restores the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap_camera")) {
            double[] camera = savedInstanceState.getDoubleArray("amap_camera");
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mMap.getCameraPosition();
        outState.putDoubleArray("amap_camera", new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    /** Nothing is drawn, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing is drawn, so there is nothing to pause. */
    public void onPause() {
    }

    /** Stops the own-position updates. */
    public void onDestroy() {
        mMap.setMyLocationEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mMap.click(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
        }
        return true;
    }
}
