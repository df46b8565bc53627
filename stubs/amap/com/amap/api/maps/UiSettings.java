// Stand-in for AMap's UI settings: the switches are recorded only.
package com.amap.api.maps;

/**
 * The setters here only set public fields, while AMap's settings change the map's gestures and
 * controls.
 */
public class UiSettings {
    public boolean rotateGestures = true;
    public boolean tiltGestures = true;
    public boolean myLocationButton;
    public boolean zoomControls = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }
}
