// Stand-in for AMap's my-location style (icon, colours, interval, type), recorded only.
package com.amap.api.maps.model;

/**
 * Values only land in public fields here; AMap's style also defines the myLocationType constants.
 */
public class MyLocationStyle {
    public int strokeColor;
    public int radiusFillColor;
    public long interval;
    public BitmapDescriptor icon;
    public int type;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }
}
