// Stand-in for AMap 3D map SDK (com.amap.api:3dmap), plain stand-in: its native renderer cannot load under Robolectric and the SDK phones out; the map's state (camera, markers, UI settings, own-position layer); nothing is drawn.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera, markers and listeners as plain fields that change at once. click is not part
 * of the public AMap; it lets the blank MapView report taps.
 */
public class AMap {
    private final List<Marker> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.908692, 116.397477), 10f);
    private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    private boolean mMyLocationEnabled;
    private LocationSource mLocationSource;
    private OnMyLocationChangeListener mOnMyLocationChangeListener;
    private OnMapClickListener mOnMapClickListener;

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.applyTo(mCameraPosition);
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    /**
     * Returns all markers added since the last clear, including hidden or off-screen ones, where
     * the public AMap returns only those on the current screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /** Removes every marker. */
    public void clear() {
        mMarkers.clear();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public MyLocationStyle getMyLocationStyle() {
        return mMyLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
        if (mMyLocationEnabled && source != null) {
            source.activate(this::onMyLocation);
        }
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    /** Switching on activates the location source (its fixes become the own position); switching off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == mMyLocationEnabled) {
            return;
        }
        mMyLocationEnabled = enabled;
        if (mLocationSource == null) {
            return;
        }
        if (enabled) {
            mLocationSource.activate(this::onMyLocation);
        } else {
            mLocationSource.deactivate();
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mOnMyLocationChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    private void onMyLocation(Location location) {
        if (!mMyLocationEnabled || location == null) {
            return;
        }
        if (mMyLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_SHOW) {
            moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        if (mOnMyLocationChangeListener != null) {
            mOnMyLocationChangeListener.onMyLocationChange(location);
        }
    }

    /** A tap dx, dy pixels from the map centre: 256 px span 360 degrees at zoom 0, halving per zoom level. */
    void click(float dx, float dy) {
        // Latitude scales linearly here, without the real map's Mercator stretch; at zoom 10 a
        // pixel is 360/262144 ≈ 0.00137 degrees.
        double degreesPerPixel = 360 / (256 * Math.pow(2, mCameraPosition.zoom));
        LatLng target = mCameraPosition.target;
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(new LatLng(target.latitude - dy * degreesPerPixel, target.longitude + dx * degreesPerPixel));
        }
    }
}
