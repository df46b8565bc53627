package com.amap.api.services.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The route stand-in's answer, whose distance in metres GoDeliveryActivity sends as mileage (km). */
@RunWith(RobolectricTestRunner.class)
public class TruckRouteTest {
    private TruckRouteRestult result;
    private int code;

    private void search(LatLonPoint from, LatLonPoint to) {
        RouteSearch search = new RouteSearch(RuntimeEnvironment.getApplication());
        search.setOnTruckRouteSearchListener((r, c) -> {
            result = r;
            code = c;
        });
        search.calculateTruckRouteAsyn(new RouteSearch.TruckRouteQuery(new RouteSearch.FromAndTo(from, to), 1,
                Collections.singletonList(new LatLonPoint(40.4, 116.4)), 3));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneDegreeOfLatitudeThroughAWaypointIsAbout111Km() {
        search(new LatLonPoint(39.9, 116.4), new LatLonPoint(40.9, 116.4));
        assertEquals(1000, code);
        TruckPath path = result.getPaths().get(0);
        assertEquals(111195, path.getDistance(), 1);
        assertEquals(Math.round(path.getDistance() / RouteSearch.SPEED), path.getDuration());
        assertEquals(2, path.getSteps().size());
        assertEquals(40.9, result.getTargetPos().getLatitude(), 0);
    }

    @Test
    public void missingEndAnswersWithAnErrorCode() {
        search(new LatLonPoint(39.9, 116.4), null);
        assertTrue(code != 0 && code != 1000);
        assertNull(result);
    }
}
