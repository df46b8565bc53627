// Stand-in for AMap's navigation vehicle type.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
