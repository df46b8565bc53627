// Stand-in for AMap's truck route result (class name as AMap spells it).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Only holds the start, target and paths it is built with; AMap fills one from a truck route
 * search.
 */
public class TruckRouteRestult {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<TruckPath> paths;

    public TruckRouteRestult(LatLonPoint startPos, LatLonPoint targetPos, List<TruckPath> paths) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.paths = paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public List<TruckPath> getPaths() {
        return paths;
    }
}
