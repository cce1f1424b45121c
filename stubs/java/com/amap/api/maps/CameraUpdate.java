// Stand-in for the AMap 3D map (com.amap.api.maps), which has no served build that runs here: a plain
// stand-in, no map is drawn and no native renderer is loaded. A camera move, applied by
// AMap.moveCamera to the current camera position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The new position: the update's centre and zoom, keeping the current tilt and bearing. */
    CameraPosition applyTo(CameraPosition current) {
        return new CameraPosition(target, zoom, current.tilt, current.bearing);
    }
}
