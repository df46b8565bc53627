// Stand-in for AMap's route search: the truck route is computed locally from the query's points
// (great-circle legs, fixed speed) and answered on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    /** Fixed truck speed for durations, in metres per second (60 km/h). */
    private static final double SPEED = 60 / 3.6;
    static final int CODE_OK = 1000;
    static final int CODE_INVALID_PARAMS = 1901;
    private static final double EARTH_RADIUS = 6371000;

    private OnTruckRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setOnTruckRouteSearchListener(OnTruckRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateTruckRouteAsyn(TruckRouteQuery query) {
        final FromAndTo ft = query.fromAndTo;
        // The path is computed on the calling thread before posting; AMap's search runs the online
        // query off that thread.
        final TruckPath path = computePath(ft.from, query.passedBy, ft.to);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (path == null) {
                    listener.onTruckRouteSearched(null, CODE_INVALID_PARAMS);
                } else {
                    listener.onTruckRouteSearched(new TruckRouteRestult(ft.from, ft.to,
                            Collections.singletonList(path)), CODE_OK);
                }
            }
        });
    }

    /** The path from start through the waypoints to end, or null when a point is missing. */
    public static TruckPath computePath(LatLonPoint start, List<LatLonPoint> waypoints, LatLonPoint end) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(start);
        if (waypoints != null) {
            points.addAll(waypoints);
        }
        points.add(end);
        if (points.contains(null)) {
            return null;
        }
        List<TruckStep> steps = new ArrayList<>();
        float total = 0;
        for (int i = 1; i < points.size(); i++) {
            float d = (float) distance(points.get(i - 1), points.get(i));
            // Each step is one straight two-point leg, where AMap's steps follow the roads.
            steps.add(new TruckStep(Arrays.asList(points.get(i - 1), points.get(i))));
            total += d;
        }
        return new TruckPath(total, Math.round(total / SPEED), steps);
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public interface OnTruckRouteSearchListener {
        void onTruckRouteSearched(TruckRouteRestult result, int code);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        /**
         * Plate number and province are ignored here; AMap uses them to route around traffic
         * restrictions.
         */
        public void setPlateNumber(String plateNumber) {
        }

        public void setPlateProvince(String plateProvince) {
        }
    }

    /** Mode, size and the truck's dimensions are accepted only; the computed route ignores them. */
    public static class TruckRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedBy;

        public TruckRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy, int truckSize) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedBy;
        }

        public void setTruckAxis(float axis) {
        }

        public void setTruckHeight(float height) {
        }

        public void setTruckWidth(float width) {
        }

        public void setTruckLoad(float load) {
        }

        public void setTruckWeight(float weight) {
        }

        public void setTruckSize(int size) {
        }
    }
}
