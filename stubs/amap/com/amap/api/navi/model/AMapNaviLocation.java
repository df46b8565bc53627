// Stand-in for AMap's navigation position (only a callback parameter type in the app).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
