package com.obmetia.iov.driver.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.obmetia.iov.driver.TestApp;
import com.obmetia.iov.driver.bean.CountBean;
import com.obmetia.iov.driver.bean.DestinationsBean;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 6: every activity of the manifest opens with its callers' extras, its layout inflated and bound. */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {

    private static final String STOP = "{id:%d,dtype:%d,shortName:'stop %1$d',detail:'street %1$d',lat:39.9%1$d,lng:116.4,status:1}";

    /** An active order as MainActivity's list hands it on (order and stop ids as in seed.json). */
    private static CountBean.OrdersBean order(int id, int stops) {
        StringBuilder destinations = new StringBuilder();
        for (int i = 1; i <= stops; i++) {
            destinations.append(i > 1 ? "," : "").append(String.format(STOP, id * 10 + i, i == 1 ? 1 : 2));
        }
        return new Gson().fromJson("{orderId:" + id + ",number:'D" + id + "',status:2,phone:'13611110003',"
                + "linkman:'Li',extras:['receipt'],destinations:[" + destinations + "]}", CountBean.OrdersBean.class);
    }

    /** Key-value pairs as a Bundle, typed as the callers put them. */
    @SuppressWarnings("unchecked")
    private static Bundle bundle(Object... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof String) b.putString(key, (String) value);
            else if (value instanceof Integer) b.putInt(key, (Integer) value);
            else if (value instanceof Double) b.putDouble(key, (Double) value);
            else if (value instanceof Float) b.putFloat(key, (Float) value);
            else if (value instanceof Boolean) b.putBoolean(key, (Boolean) value);
            else if (value instanceof ArrayList) b.putParcelableArrayList(key, (ArrayList<DestinationsBean>) value);
            else b.putParcelable(key, (Parcelable) value);
        }
        return b;
    }

    /** The extras each screen's callers put into its intent (screens opened without any are absent). */
    private static Map<String, Bundle> extras() {
        Map<String, Bundle> table = new HashMap<>();
        table.put("BindingAccountActivity", bundle("code", "123456")); // SetPayPasswordActivity
        table.put("EditNameActivity", bundle("name", "Driver")); // EditPersonActivity
        table.put("FinishDistributionActivity", bundle("id", "103")); // FirmOrderActivity
        table.put("OrderDetailActivity", bundle("id", "103")); // FinishDistributionActivity, OrderingFragment
        table.put("GetOrderDetailActivity", bundle("id", "101", "type", 1)); // MainActivity, ReceiptActivity
        table.put("ForgetActivity", bundle("type", 2)); // SetActivity (LoginActivity passes none: 1)
        table.put("GetCashActivity", bundle("cash", 120.5, "account", "driver@example.com", "name", "Driver"));
        table.put("ResetPasswordActivity", bundle("code", "123456", "phone", "13800000001")); // ForgetActivity
        table.put("GoDeliveryActivity", bundle("order", order(103, 2))); // MainActivity, GetOrderDetailActivity
        table.put("UnionSheetActivity", bundle("order", order(102, 3)));
        table.put("ReceivablesActivity", bundle("orderNum", "D103", "orderId", "103", "agencyAmount", "200.0"));
        table.put("FirmOrderActivity", bundle("id", "103", "orderNum", "D103", "orderId", "103", "total", 85f,
                "operator", 8.5f, "agency", true, "agencyPay", false, "agencyAmount", 200f,
                "list", new ArrayList<>(order(103, 2).getDestinations()))); // MainActivity, GoDeliveryActivity
        return table;
    }

    @Test
    public void everyScreenOpensWithItsLayout() throws Exception {
        TestApp.backend();
        Context app = RuntimeEnvironment.getApplication();
        TestApp.setPosition(39.9087, 116.3975);
        Map<String, Bundle> extras = extras();
        List<String> failed = new ArrayList<>();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            String name = info.name.substring(info.name.lastIndexOf('.') + 1);
            SharedPreferencesUtils.deleteSharedPreferences(app);
            if (!name.equals("LoginActivity")) { // a stored session makes the login screen hand on
                TestApp.loginAs(TestApp.backend().state.register("Driver", "13800000001", "secret1"));
                SharedPreferencesUtils.changePlate("京A12345", app); // as MainActivity stores it from the car
            }
            Intent intent = new Intent().setClassName(app, info.name);
            if (extras.containsKey(name)) {
                intent.putExtras(extras.get(name));
            }
            try {
                Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
                        intent).setup().get();
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (content.getChildCount() == 0 || activity.isFinishing()) {
                    failed.add(name + ": no content or finishing");
                }
            } catch (Throwable e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
