// Stand-in for AMap's truck description for navigation; values are accepted only.
package com.amap.api.navi.model;

/**
 * Each setter drops its value here, while AMap's car info keeps the values for truck routing.
 */
public class AMapCarInfo {
    public void setCarType(String carType) {
    }

    public void setVehicleSize(String vehicleSize) {
    }

    public void setVehicleLoad(String vehicleLoad) {
    }

    public void setVehicleWeight(String vehicleWeight) {
    }

    public void setVehicleWidth(String vehicleWidth) {
    }

    public void setVehicleLength(String vehicleLength) {
    }

    public void setVehicleHeight(String vehicleHeight) {
    }

    public void setVehicleAxis(String vehicleAxis) {
    }

    public void setRestriction(boolean restriction) {
    }
}
