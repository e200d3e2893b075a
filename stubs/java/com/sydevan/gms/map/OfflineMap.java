// Stand-in for Google map rendering (play-services-maps draws nothing without Google Play services,
// which no machine here has: SupportMapFragment.getMapAsync never answers). The app's map wrapper,
// AmericanaMap, uses it only when it was made without a GoogleMap: it keeps the markers, polylines
// and camera the screens set and calls back the camera listeners the way a map would.
package com.sydevan.gms.map;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class OfflineMap {

    /** What a map reports to the screen about its camera. */
    public interface CameraListener {
        /** reason: one of GoogleMap.OnCameraMoveStartedListener.REASON_*. */
        void onCameraMoveStarted(int reason);

        void onCameraIdle();
    }

    public static final class Marker {
        public final double latitude;
        public final double longitude;
        public final String title;
        public final Object tag;
        public final Object icon;

        Marker(double latitude, double longitude, String title, Object tag, Object icon) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.title = title;
            this.tag = tag;
            this.icon = icon;
        }
    }

    public static final class Polyline {
        public final List<double[]> points;
        public final int color;
        public final boolean geodesic;

        Polyline(List<double[]> points, int color, boolean geodesic) {
            this.points = points;
            this.color = color;
            this.geodesic = geodesic;
        }
    }

    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public double cameraLatitude;
    public double cameraLongitude;
    public float cameraZoom = 2f;
    public boolean myLocationEnabled;
    private CameraListener cameraListener;

    /** What a map reports to the screen about a tap on one of its markers. */
    public interface MarkerTapListener {
        void onMarkerTapped(Marker marker);
    }

    private MarkerTapListener markerTapListener;

    public void setMarkerTapListener(MarkerTapListener listener) {
        this.markerTapListener = listener;
    }

    /** A test's own tap on a marker of the map, reported as a user's tap. */
    public void tapMarker(Marker marker) {
        if (markerTapListener != null && markers.contains(marker)) {
            markerTapListener.onMarkerTapped(marker);
        }
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    /** Moves the camera as the app asked (reason: a REASON_* of the app's camera call). */
    public void moveCamera(double latitude, double longitude, float zoom, int reason) {
        if (cameraListener != null) {
            cameraListener.onCameraMoveStarted(reason);
        }
        cameraLatitude = latitude;
        cameraLongitude = longitude;
        cameraZoom = zoom;
        if (cameraListener != null) {
            cameraListener.onCameraIdle();
        }
    }

    /** A test's own pan or zoom of the map, reported as a user gesture. */
    public void panByUser(double latitude, double longitude, float zoom) {
        moveCamera(latitude, longitude, zoom, GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
    }

    public Marker addMarker(double latitude, double longitude, String title, Object tag, Object icon) {
        Marker marker = new Marker(latitude, longitude, title, tag, icon);
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public Polyline addPolyline(List<double[]> points, int color, boolean geodesic) {
        Polyline polyline = new Polyline(points, color, geodesic);
        polylines.add(polyline);
        return polyline;
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }
}
