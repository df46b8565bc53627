// Stand-in for AMap's navigation page type.
package com.amap.api.navi;

public enum AmapPageType {
    ROUTE
}
