// Stand-in for Google Maps SDK: draws nothing; keeps the camera target and the markers added so a
// test can read them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    private LatLng cameraTarget;
    private final List<Marker> markers = new ArrayList<>();

    GoogleMap() {
    }

    /** Always false: the app never turns the my-location layer on. */
    public boolean isMyLocationEnabled() {
        return false;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    /** Where the last moveCamera pointed, or null before any. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** The markers added so far, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }
}
