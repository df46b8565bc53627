// Stand-in for AMap's forward-geocode result (only a listener parameter type in the app).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
