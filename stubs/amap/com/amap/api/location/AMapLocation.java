// Stand-in for AMap's location fix: error code 0 with a position, non-zero without one.
package com.amap.api.location;

/**
 * AMap's class extends android.location.Location; this one holds only four fixed values.
 */
public class AMapLocation {
    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String aoiName;

    public AMapLocation(int errorCode, double latitude, double longitude, String aoiName) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.aoiName = aoiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAoiName() {
        return aoiName;
    }
}
