// Stand-in for the AMap 3D map (com.amap.api.maps), which has no served build that runs here: a plain
// stand-in, no map is drawn and no native renderer is loaded. The map behind a MapView: it keeps the
// camera position and the markers added, projects points onto the view (Web Mercator, 256-dp tiles)
// and reports camera moves, taps and marker taps to the app's listeners.
package com.amap.api.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final double MAX_LATITUDE = 85.05112878;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view, markers);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * Moves the camera at once. As on a real map, the listener hears of the move after this call
     * returns (on the main looper, once the frame would have been drawn): onCameraChange, then
     * onCameraChangeFinish, both with the new position.
     */
    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.applyTo(camera);
        camera = new CameraPosition(next.target, clampZoom(next.zoom), next.tilt, next.bearing);
        view.invalidate();
        handler.post(() -> {
            if (!view.isDestroyed() && onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChange(camera);
                onCameraChangeListener.onCameraChangeFinish(camera);
            }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    // ---- used by MapView ----

    List<Marker> markers() {
        return Collections.unmodifiableList(markers);
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    /** Where latLng falls on the view, in pixels from its top-left corner. */
    PointF toScreen(LatLng latLng) {
        double world = worldSize(camera.zoom);
        double x = view.getWidth() / 2.0 + (worldX(latLng.longitude, world) - worldX(camera.target.longitude, world));
        double y = view.getHeight() / 2.0 + (worldY(latLng.latitude, world) - worldY(camera.target.latitude, world));
        return new PointF((float) x, (float) y);
    }

    /** The point under the view pixel (x, y). */
    LatLng fromScreen(float x, float y) {
        double world = worldSize(camera.zoom);
        double wx = worldX(camera.target.longitude, world) + (x - view.getWidth() / 2.0);
        double wy = worldY(camera.target.latitude, world) + (y - view.getHeight() / 2.0);
        return fromWorld(wx, wy, world);
    }

    /** A drag by (dx, dy) pixels: the map follows the finger, and the listener hears onCameraChange. */
    void dragBy(float dx, float dy) {
        camera = new CameraPosition(fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy),
                camera.zoom, camera.tilt, camera.bearing);
        view.invalidate();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
        }
    }

    void dragEnded() {
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * A tap: on a marker it goes to the marker listener (if that does not take it, the marker's
     * info window opens); elsewhere it goes to the map listener with the point tapped.
     */
    void tap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.isVisible() && marker.getPosition() != null && view.markerBounds(marker).contains(x, y)) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    private double worldSize(float zoom) {
        return 256.0 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double world) {
        return (longitude + 180.0) / 360.0 * world;
    }

    private static double worldY(double latitude, double world) {
        double phi = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2 * world;
    }

    private static LatLng fromWorld(double wx, double wy, double world) {
        double longitude = wx / world * 360.0 - 180.0;
        longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world))));
        return new LatLng(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)), longitude);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
