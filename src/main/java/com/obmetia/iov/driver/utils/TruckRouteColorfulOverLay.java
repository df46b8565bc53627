package com.obmetia.iov.driver.utils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a truck route as one line from start through every step's points to target. When
 * colourful, each step's segments take the next colour of a palette; otherwise one colour.
 * The through points are not drawn: the steps already pass them.
 */
public class TruckRouteColorfulOverLay {
    private static final int[] COLORS = {Color.parseColor("#80e295"), Color.parseColor("#ebc596"),
            Color.parseColor("#4a90e2")};
    private AMap aMap;
    private TruckPath path;
    private LatLonPoint start;
    private LatLonPoint target;
    private boolean colorful;
    private List<Polyline> lines = new ArrayList<>();

    public TruckRouteColorfulOverLay(Context context, AMap aMap, TruckPath path, LatLonPoint start,
                                     LatLonPoint target, List<LatLonPoint> through) {
        this.aMap = aMap;
        this.path = path;
        this.start = start;
        this.target = target;
    }

    public void setIsColorfulline(boolean colorful) {
        this.colorful = colorful;
    }

    public void addToMap() {
        PolylineOptions options = new PolylineOptions().width(18).add(MyUtils.convertToLatLng(start));
        List<Integer> colors = new ArrayList<>();
        List<TruckStep> steps = path.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            for (LatLonPoint point : steps.get(i).getPolyline()) {
                options.add(MyUtils.convertToLatLng(point));
                colors.add(COLORS[i % COLORS.length]);
            }
        }
        options.add(MyUtils.convertToLatLng(target));
        colors.add(COLORS[Math.max(steps.size() - 1, 0) % COLORS.length]);
        if (colorful) {
            options.colorValues(colors);
        } else {
            options.color(COLORS[0]);
        }
        lines.add(aMap.addPolyline(options));
    }

    public void removeFromMap() {
        for (Polyline line : lines) {
            line.remove();
        }
        lines.clear();
    }

    // Moves the camera so that start, target and every point of the route are in view.
    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder()
                .include(MyUtils.convertToLatLng(start)).include(MyUtils.convertToLatLng(target));
        for (TruckStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                builder.include(MyUtils.convertToLatLng(point));
            }
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
