/*
 * Robolectric tests for taking orders: the ReceiptActivity list of nearby open orders and
 * GetOrderDetailActivity before accepting, run against the TestApp backend with a driver at fixed
 * coordinates. The location is controlled through `clearPosition`, which removes the last GPS fix,
 * and through `TestApp.setPosition`. The tests depend on the order of answers: one request is made
 * for 0,0 before any fix, and another is made after the fix arrives. Taking an order shows up in
 * the backend as the order's mobile becoming the driver's, and screen changes show up as started
 * intents that are read one at a time.
 */
package com.obmetia.iov.driver.activity;

import static com.obmetia.iov.driver.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import com.google.gson.Gson;
import com.obmetia.iov.backend.Backend;
import com.obmetia.iov.backend.State;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.TestApp;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 and 8: take orders nearby, and the order detail before accepting. */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderJobsTest {
    private Backend backend;
    private State.User driver;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.backend();
        // The driver's mobile is what the tests compare against an order's mobile to see that it
        // was taken.
        driver = TestApp.driver(39.9087, 116.3975);
    }

    @Test
    public void takeOrderFromNearbyList() throws Exception {
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // The receipt button starts ReceiptActivity; the main screen is then paused and stopped as
        // if covered, and it is restarted at the end of the test.
        main.findViewById(R.id.img_receipt).performClick();
        mainScreen.pause().stop();
        // The screen asks once for 0,0 before its fix; the fix comes after that answer, at the
        // next location interval, so that the two answers arrive in the order a device sees.
        clearPosition();
        // `TestApp.next` yields the ReceiptActivity for the intent the main screen started.
        ReceiptActivity receipt = TestApp.next(main, ReceiptActivity.class);
        assertEquals("接单中", receipt.tv_tittle.getText().toString());
        RecyclerView list = receipt.pageView.recyclerView;
        // Two rows arrive from the request made for 0,0, before any fix.
        TestApp.waitUntil("the answer before the fix", () -> list.getChildCount() == 2);
        TestApp.setPosition(39.9087, 116.3975);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // The expected label is built with `State.km` from the driver to the first stop, so no
        // rounded distance is written out by hand.
        String near = "距你" + State.km(39.9087, 116.3975, 39.9240, 116.4350) + "km";
        TestApp.waitUntil("open orders near the driver", () -> list.getChildCount() == 2
                && near.equals(text(((RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0), R.id.img_statue)));
        View row = list.getChildAt(0);
        assertTrue(text(row, R.id.tv_time).startsWith("2025-01-01 "));
        assertEquals("预约", text(row, R.id.tv_hurry));
        assertEquals("￥68.5", text(row, R.id.tv_money));
        assertEquals("#4.2米厢式货车", text(row, R.id.tv_needs));
        // The second stop of the first row has its name and a distance label made of digits and a
        // dot, followed by km.
        View drop = ((RecyclerView) row.findViewById(R.id.recyclerView)).getChildAt(1);
        assertEquals("望京商场", text(drop, R.id.tv_start));
        assertTrue(text(drop, R.id.img_statue).matches("[0-9.]+km"));

        // Taking adds a temporary animated view to `ln_main`, and it is removed only after 2 s of
        // looper time, which explains the idle between the two counts.
        int views = receipt.ln_main.getChildCount();
        row.findViewById(R.id.btn_get).performClick();
        assertEquals("the dot flies", views + 1, receipt.ln_main.getChildCount());
        TestApp.waitUntil("order 101 taken", () -> driver.mobile.equals(backend.state.order(101).mobile));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("the dot has landed", views, receipt.ln_main.getChildCount());
        // The reload drops 101, and the remaining row shows a price of 120.0.
        TestApp.waitUntil("list without 101", () -> list.getChildCount() == 1);
        assertEquals("￥120.0", text(list.getChildAt(0), R.id.tv_money));

        receipt.img_back.performClick();
        assertTrue(receipt.isFinishing());
        // Back finishes the receipt screen, and restarting the main screen reloads its list, which
        // now includes the taken order.
        mainScreen.restart().resume();
        RecyclerView mainList = main.pageView.recyclerView;
        TestApp.waitUntil("101 on the main screen", () -> {
            for (int i = 0; i < mainList.getChildCount(); i++) {
                View r = mainList.getChildAt(i);
                if (text(r, R.id.tv_order_statue).equals("已接单")) return true;
            }
            return false;
        });
    }

    @Test
    public void orderDetailThenAccept() throws Exception {
        // With CALL_PHONE granted, the call buttons go on to start a dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView mainList = main.pageView.recyclerView;
        // Waits until the plate is stored at index 5 and the single row (order 103) is shown.
        TestApp.waitUntil("plate and order 103", () -> "京A12345".equals(SharedPreferencesUtils.getUser(main)[5])
                && mainList.getChildCount() == 1);
        mainList.getChildAt(0).findViewById(R.id.rlt_address).performClick();
        GetOrderDetailActivity detail = TestApp.next(main, GetOrderDetailActivity.class);
        assertEquals("订单详情", detail.tv_tittle.getText().toString());
        TestApp.waitUntil("order data", () -> detail.tv_order_num.getText().toString().equals("订单编号:D20250101003"));
        assertEquals("孙女士(13611110003)", detail.tv_contact_value.getText().toString());
        assertEquals("郑先生(13622220003)", detail.tv_accept_value.getText().toString());
        assertEquals("回单", detail.tv_ask_value.getText().toString());
        assertEquals("请提前电话联系", detail.tv_mark_value.getText().toString());
        assertTrue(detail.tv_use_value.getText().toString().endsWith("(紧急)"));
        assertEquals("4.2米厢式货车", detail.tv_model_value.getText().toString());
        assertTrue(detail.tv_commit_time.getText().toString().startsWith("发布时间:2025-01-01"));
        assertEquals("￥85.00", detail.tv_count_value.getText().toString());
        assertEquals(2, detail.recyclerView.getAdapter().getItemCount());
        AMap map = detail.mapView.getMap();
        // The route polyline is drawn asynchronously, so the test waits for it before reading the
        // markers.
        TestApp.waitUntil("route", () -> !map.getPolylines().isEmpty());
        List<Integer> icons = new ArrayList<>();
        // The markers are collected by icon resource id, and both the start icon and the end icon
        // must be present.
        for (Marker m : map.getMapScreenMarkers()) icons.add(m.getIcon().getResourceId());
        assertTrue(icons.contains(R.mipmap.icon_start) && icons.contains(R.mipmap.icon_end));

        // The more button (type 2) calls the enterprise service; the shipper is called too.
        assertEquals(View.VISIBLE, detail.rlt_more.getVisibility());
        detail.rlt_more.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rlt_service).performClick();
        // Each `dialed` call consumes one started intent, so the service number is checked before
        // the shipper's number.
        assertEquals("tel:4008001234", dialed(detail));
        detail.findViewById(R.id.rlt_contact).performClick();
        assertEquals("tel:13611110003", dialed(detail));

        // Accepting sets order 103 to status 2, finishes the detail screen and starts the delivery
        // screen.
        detail.findViewById(R.id.btn_accept).performClick();
        TestApp.waitUntil("delivery screen", () -> detail.isFinishing());
        assertEquals(2, backend.state.order(103).status);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoDeliveryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void listPagesRefreshesAndRefusesTakenOrders() throws Exception {
        // The Gson round trip deep-copies order 102 eleven times as ids 201 to 211; with a page
        // size of 10, the list shows 10 items and then 13 after the second page.
        Gson gson = new Gson();
        for (int id = 201; id <= 211; id++) {
            State.Order copy = gson.fromJson(gson.toJson(backend.state.order(102)), State.Order.class);
            copy.id = id;
            backend.state.orders.add(copy);
        }
        // Without a fix only the 0,0 request runs, so each page gets exactly one answer.
        clearPosition(); // one answer a page: the one for 0,0 before any fix
        ActivityController<ReceiptActivity> screen = Robolectric.buildActivity(ReceiptActivity.class).setup();
        ReceiptActivity receipt = screen.get();
        RecyclerView list = receipt.pageView.recyclerView;
        TestApp.waitUntil("page 1", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Scrolling far past the end triggers loading of the next page.
        list.scrollBy(0, 100000);
        TestApp.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 13);
        // The right button reloads from page 1, dropping back to 10 items.
        receipt.btn_right.performClick();
        TestApp.waitUntil("page 1 again", () -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        TestApp.waitUntil("page 2 after 刷新", () -> list.getAdapter().getItemCount() == 13);

        // A position fix and an accepted order each reload page 1, and scrolling pages on again;
        // location stops while the screen is away and gives a fix as it comes back.
        screen.pause().stop();
        // The position is set while the screen is stopped; resuming restarts location, and the
        // resulting fix reloads page 1.
        TestApp.setPosition(39.9087, 116.3975);
        screen.restart().resume();
        TestApp.waitUntil("page 1 on the fix", () -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        TestApp.waitUntil("page 2 after the fix", () -> list.getAdapter().getItemCount() == 13);
        // Taking the last visible order removes it, so the second page then brings the total to 12
        // instead of 13.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.btn_get).performClick();
        TestApp.waitUntil("an order taken", () -> backend.state.orders.stream().anyMatch(o -> o.id > 200 && driver.mobile.equals(o.mobile)));
        TestApp.waitUntil("page 1 after accepting", () -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        TestApp.waitUntil("page 2 after accepting", () -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(0);
        // After scrolling to the top, the two visible rows are 101 and 102, as the detail ids
        // checked below confirm.
        TestApp.waitUntil("rows", () -> list.getChildCount() == 2);

        // Taken by another driver meanwhile, or gone: the answer is told, the list stays.
        backend.state.order(101).mobile = "13900009999";
        list.getChildAt(0).findViewById(R.id.btn_get).performClick();
        TestApp.waitToast("接单失败，请稍后重试");
        // Once 102 is removed from the backend, taking it yields the order-missing toast.
        backend.state.orders.remove(backend.state.order(102));
        list.getChildAt(1).findViewById(R.id.btn_get).performClick();
        TestApp.waitToast("订单不存在");

        // The price area and a stop open the order's detail.
        list.getChildAt(0).findViewById(R.id.rlt_money).performClick();
        // The price area of row 0 opens the detail with id 101; a stop of row 1 opens the detail
        // with id 102.
        assertEquals("101", shadowOf(receipt).getNextStartedActivity().getStringExtra("id"));
        ((RecyclerView) list.getChildAt(1).findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        assertEquals("102", shadowOf(receipt).getNextStartedActivity().getStringExtra("id"));

        // Status 9 on every order leaves none open, so the refresh shows the empty text in the
        // loading view's third child.
        for (State.Order o : backend.state.orders) o.status = 9;
        receipt.btn_right.performClick();
        TestApp.waitUntil("no open orders", () -> "暂无可接订单~".equals(
                ((TextView) receipt.pageView.loadingView.getChildAt(2)).getText().toString()));
    }

    @Test
    public void multiStopDetailNoPhoneAndFailedFix() throws Exception {
        // The plate is stored directly because no main screen runs in this test.
        SharedPreferencesUtils.changePlate("京A12345", RuntimeEnvironment.getApplication());
        // With no phone on order 102, the contact row shows a toast instead of dialing.
        backend.state.order(102).phone = null;
        // Type 0 keeps the more button GONE, in contrast to type 2 above.
        Intent intent = new Intent().putExtra("id", "102").putExtra("type", 0);
        GetOrderDetailActivity detail = Robolectric.buildActivity(GetOrderDetailActivity.class, intent).setup().get();
        TestApp.waitUntil("order data", () -> detail.tv_order_num.getText().toString().equals("订单编号:D20250101002"));
        assertEquals("货主无额外要求", detail.tv_ask_value.getText().toString());
        assertEquals("~", detail.tv_mark_value.getText().toString());
        assertEquals(View.GONE, detail.rlt_more.getVisibility());
        List<Integer> icons = new ArrayList<>();
        for (Marker m : detail.mapView.getMap().getMapScreenMarkers()) icons.add(m.getIcon().getResourceId());
        // A multi-stop order also marks its middle stops with the pass icon.
        assertTrue(icons.contains(R.mipmap.icon_pass));
        detail.findViewById(R.id.rlt_contact).performClick();
        assertEquals("无法联系发货人", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.btn_accept).performClick();
        TestApp.waitUntil("multi-stop screen", () -> detail.isFinishing());
        // Accepting assigns 102 to this driver and opens the multi-stop screen instead of the
        // delivery screen.
        assertEquals(driver.mobile, backend.state.order(102).mobile);
        assertEquals(UnionSheetActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // With no fix, a second detail screen shows the location-failure text and a visible retry
        // button.
        clearPosition();
        GetOrderDetailActivity noFix = Robolectric.buildActivity(GetOrderDetailActivity.class, intent).setup().get();
        TestApp.waitUntil("fix failed", () -> "定位失败，请检\n查应用权限或网络后重试".equals(
                ((TextView) noFix.loadingView.getChildAt(2)).getText().toString()));
        assertEquals(View.VISIBLE, noFix.loadingView.mLoadDataBtn.getVisibility());
        // Retry after a fix: the order comes with distances from the driver.
        TestApp.setPosition(39.9087, 116.3975);
        noFix.loadingView.mLoadDataBtn.performClick();
        // The expected distance runs from the driver to the first stop of order 102.
        String near = "距你" + State.km(39.9087, 116.3975, 39.835, 116.287) + "km";
        TestApp.waitUntil("order data near the driver", () -> noFix.recyclerView.getChildCount() > 0
                && near.equals(text(noFix.recyclerView.getChildAt(0), R.id.img_statue)));
    }

    private static void clearPosition() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // A null last known GPS location on the shadow manager leaves the app with no fix to
        // report.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
    }

    private static String dialed(Activity activity) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it polled; the wait allows the
        // dial to start after an asynchronous step, and the action must be DIAL, not CALL.
        Intent[] dial = new Intent[1];
        TestApp.waitUntil("dialer", () -> (dial[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        return dial[0].getDataString();
    }
}
