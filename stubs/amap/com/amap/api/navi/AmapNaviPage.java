// Stand-in for AMap's navigation page: computes the route from the params' start, waypoints and
// end like RouteSearch and reports it through the callback on the main thread; shows no screen.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;

import java.util.ArrayList;
import java.util.List;

public class AmapNaviPage {
    static final int ERROR_INVALID_PARAMS = 1901;
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, final INaviInfoCallback callback) {
        List<LatLonPoint> waypoints = new ArrayList<>();
        if (params.wayPoints != null) {
            for (Poi poi : params.wayPoints) {
                waypoints.add(point(poi));
            }
        }
        final TruckPath path = RouteSearch.computePath(point(params.start), waypoints, point(params.end));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (path == null) {
                    callback.onCalculateRouteFailure(ERROR_INVALID_PARAMS);
                    return;
                }
                // Route ids are fixed at {1} and one distance-and-time summary is the only
                // navigation text; AMap passes its calculated route ids and sends spoken guidance
                // during navigation.
                callback.onCalculateRouteSuccess(new int[]{1});
                callback.onGetNavigationText("全程" + Math.round(path.getDistance()) + "米，约"
                        + (path.getDuration() + 59) / 60 + "分钟");
            }
        });
    }

    private static LatLonPoint point(Poi poi) {
        LatLng c = poi == null ? null : poi.getCoordinate();
        return c == null ? null : new LatLonPoint(c.latitude, c.longitude);
    }
}
