/*
 * Parses an order with Gson and puts it in an Intent's extras. It writes the Intent to a Parcel
 * and reads it back, then checks that the order's fields and its nested destination list survive
 * the round trip.
 */
package com.obmetia.iov.driver.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;
import com.obmetia.iov.driver.bean.CountBean;
import com.obmetia.iov.driver.bean.DestinationsBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order hand-off between screens: through a real Intent parcel, as between activities on a device. */
@RunWith(RobolectricTestRunner.class)
public class OrderHandOffTest {

    @Test
    public void orderTravelsThroughIntentExtrasWithItsDestinations() {
        CountBean count = new Gson().fromJson("{\"orders\":[{\"orderId\":5,\"number\":\"N5\",\"status\":2,"
                + "\"phone\":\"110\",\"consigneephone\":\"120\",\"agencyPay\":true,\"extras\":[\"x\"],"
                + "\"destinations\":[{\"id\":1,\"shortName\":\"A\"},{\"id\":2,\"shortName\":\"B\",\"lat\":39.9}]}]}", CountBean.class);
        // As MainActivity.openDetail hands it on: a Bundle put as the intent's extras.
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", count.getOrders().get(0));
        Intent intent = new Intent().putExtras(bundle);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read position must go back to 0, or createFromParcel would start reading past the
        // written data.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // getParcelableExtra resolves OrdersBean through the extras' class loader, so that loader
        // is set to the one that loaded the bean.
        received.setExtrasClassLoader(CountBean.OrdersBean.class.getClassLoader());
        CountBean.OrdersBean order = received.getParcelableExtra("order");
        // This cast throws ClassCastException unless the unparcelled destinations list is an
        // ArrayList.
        ArrayList<DestinationsBean> list = (ArrayList<DestinationsBean>) order.getDestinations();
        assertEquals("5 N5 2 110 120 true [x]", order.getOrderId() + " " + order.getNumber() + " " + order.getStatus()
                + " " + order.getPhone() + " " + order.getConsigneephone() + " " + order.isAgencyPay() + " " + order.getExtras());
        assertEquals("2 B 39.9", list.size() + " " + list.get(1).getShortName() + " " + list.get(1).getLat());
    }
}
