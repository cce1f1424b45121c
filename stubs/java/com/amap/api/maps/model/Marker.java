// Stand-in for the AMap 3D map (com.amap.api.maps), which has no served build that runs here: a plain
// stand-in, no map is drawn and no native renderer is loaded. A marker added to the map: it keeps the
// values of its options, and changes redraw the map view that shows it.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public final class Marker {

    private final View mapView;
    private final List<Marker> shownOn;
    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final boolean visible;
    private boolean infoWindowShown;

    /** Made by AMap.addMarker; mapView is the view redrawn when the marker changes, shownOn the map's markers. */
    public Marker(MarkerOptions options, View mapView, List<Marker> shownOn) {
        this.mapView = mapView;
        this.shownOn = shownOn;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.visible = options.isVisible();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.invalidate();
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Shows the title above the marker. */
    public void showInfoWindow() {
        infoWindowShown = true;
        mapView.invalidate();
    }

    /** Takes the marker off the map. */
    public void remove() {
        shownOn.remove(this);
        mapView.invalidate();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
