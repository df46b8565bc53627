// Stand-in for AMap's polyline options: keeps the points; width and colours are accepted only.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    /** One colour per segment. */
    public PolylineOptions colorValues(List<Integer> colorValues) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
