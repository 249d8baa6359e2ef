// Stand-in for the Baidu Map SDK (not served here): the gesture switches of a map. Nothing is
// rendered here, so they are only recorded.
package com.baidu.mapapi.map;

public class UiSettings {

    boolean allGesturesEnabled = true;
    boolean zoomGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
        zoomGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
