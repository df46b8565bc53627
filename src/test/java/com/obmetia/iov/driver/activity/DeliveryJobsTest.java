/*
 * Robolectric tests that drive the driver app's delivery screens against an in-process backend
 * whose state the tests change directly. Each test gets a fresh backend and driver in the @Before
 * method. Before opening the main screen, each test puts a seeded order into the stage it needs
 * with accepted or delivered, since the screens read the order from the backend when they load.
 * Screens are reached by clicking through from MainActivity, and each started intent becomes the
 * next activity through TestApp.next or Robolectric.buildActivity. Assertions compare the shown
 * text with the order's status, mileage and amounts in backend state.
 */
package com.obmetia.iov.driver.activity;

import static com.obmetia.iov.driver.TestApp.next;
import static com.obmetia.iov.driver.TestApp.text;
import static com.obmetia.iov.driver.TestApp.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obmetia.iov.backend.Backend;
import com.obmetia.iov.backend.State;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.TestApp;
import com.obmetia.iov.driver.bean.CountBean;
import com.obmetia.iov.driver.utils.MyTimeUtils;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 to 12: deliver a two-stop and a multi-stop order, confirm the delivery, collect payment. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryJobsTest {
    /**
     * The driver's fixed position; km measures distances from this point with the same
     * RouteSearch.distance the tests rely on.
     */
    private static final double LAT = 39.90, LNG = 116.40;
    private Backend backend;
    private State.User driver;
    private ActivityController<ReceivablesActivity> pay;

    @Before
    public void driverWithCarAndPosition() throws Exception {
        backend = TestApp.backend();
        driver = TestApp.driver(LAT, LNG);
    }

    @After
    public void stopPaymentPoll() {
        // Null when the test never built a ReceivablesActivity; destroy runs that activity's
        // teardown before the next test sets up a new backend.
        if (pay != null) {
            pay.destroy();
        }
    }

    /** As the stand-in's receive would: the order is the driver's, status 2. */
    private State.Order accepted(int id) {
        // The returned order is the object the backend serves: the tests later read status and
        // mileage changes made through the app on this same reference.
        State.Order o = backend.state.order(id);
        o.mobile = driver.mobile;
        // Status 2 is the accepted stage; the tests then see 3 after arrival at the pickup, 4 once
        // delivery starts and 5 after the last stop.
        o.status = 2;
        o.takenTime = System.currentTimeMillis();
        return o;
    }

    /**
     * The main screen with its order list and the stored plate, its first order tapped: the seed
     * lists 101 and 102 before the driver's 103.
     */
    private MainActivity openFirstOrder() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping before the adapter has rows would find no view holder, and index 5 of the stored
        // user (the plate, per the method's javadoc) must be present as well, so all three
        // conditions are awaited together.
        waitUntil("the main screen's orders and plate", () -> main.pageView.recyclerView.getAdapter() != null
                && main.pageView.recyclerView.getAdapter().getItemCount() > 0
                && SharedPreferencesUtils.getUser(main)[5] != null);
        // The click starts the order's screen without returning it; callers take the started
        // intent from the activity's queue with next or getNextStartedActivity.
        row(main.pageView.recyclerView, 0).findViewById(R.id.rlt_address).performClick();
        return main;
    }

    /** The row at the position of a list, laid out as on a screen. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Slides the thumb to the right end and lets go, as a finger would. */
    private static void slide(View slider) {
        // The drag starts 10 px in and ends 100 px past the right edge at mid height, so the thumb
        // reaches the end whatever the slider's threshold is.
        TestApp.drag(slider, 10, slider.getHeight() / 2, slider.getWidth() + 100, slider.getHeight() / 2);
    }

    /** As after the last stop: stops done, amounts from a 10 km route, status 5. */
    private State.Order delivered(int id) {
        // Starts from the accepted state, so the order also carries the driver's mobile and a
        // taken time.
        State.Order o = accepted(id);
        for (State.Stop stop : o.destinations) {
            stop.status = 3;
        }
        o.status = 5;
        // Mileage is set before computeAmounts so the amounts come from a 10 km trip.
        o.mileage = 10;
        backend.state.computeAmounts(o);
        return o;
    }

    private static double km(double lat, double lng) {
        // The distance is in metres and divided by 1000 for km; job9 multiplies it back and rounds
        // it to match the logged metres.
        return RouteSearch.distance(new LatLonPoint(LAT, LNG), new LatLonPoint(lat, lng)) / 1000;
    }

    /** What a payer's phone reads from the shown QR code. */
    private static String scan(ReceivablesActivity pay) throws Exception {
        // The cast requires the QR image to be set as a BitmapDrawable.
        Bitmap qr = ((BitmapDrawable) pay.img_r_code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Pixels become luminance, are binarized and decoded; ZXing throws when no code is found,
        // which job12 catches while the image changes.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    @Test
    public void job9DeliversATwoStopOrder() throws Exception {
        State.Order order = accepted(101);
        MainActivity main = openFirstOrder();
        GoDeliveryActivity go = next(main, GoDeliveryActivity.class);
        // The expected summary is built from the same path computation the screen uses, so the
        // route length is not hardcoded in the test.
        TruckPath route = RouteSearch.computePath(new LatLonPoint(LAT, LNG), null, new LatLonPoint(39.9240, 116.4350));
        String total = "全程约" + route.getDistance() / 1000 + "公里  耗时" + MyTimeUtils.getUseTime(route.getDuration());
        // The route loads asynchronously, so the wait ends only when the distance text equals the
        // expected summary.
        waitUntil("the route", () -> text(go, R.id.tv_distance).equals(total));
        assertEquals("出发到发货地", text(go, R.id.tv_tittle));
        assertEquals("朝阳门仓库", text(go, R.id.tv_location));
        assertEquals("李先生", text(go, R.id.tv_name));
        assertEquals("额外要求:搬运|回单", text(go, R.id.tv_need));
        assertEquals("货主想说:轻拿轻放", text(go, R.id.tv_mark));
        assertFalse(go.mapView.getMap().getPolylines().isEmpty());

        go.findViewById(R.id.rlt_nvi).performClick();
        // Navigation is checked through a log line tagged "Rich" that starts with the pickup
        // distance in whole metres, for example 3.2 km gives 3200.
        waitUntil("the navigation to the pickup", () -> ShadowLog.getLogsForTag("Rich").stream()
                .anyMatch(l -> l.msg.startsWith("全程" + Math.round(km(39.9240, 116.4350) * 1000) + "米")));
        go.findViewById(R.id.rlt_phone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        TextView shipper = call.findViewById(R.id.tv_send);
        TextView consignee = call.findViewById(R.id.tv_accept);
        assertEquals("呼叫发货人:(李先生)", shipper.getText().toString());
        assertEquals("呼叫收货人:(赵女士)", consignee.getText().toString());
        shipper.performClick();
        // getNextStartedActivity removes the intent it returns, so the second check reads the
        // consignee's dial intent, not the shipper's.
        assertEquals("tel:13611110001", shadowOf(go).getNextStartedActivity().getData().toString());
        consignee.performClick();
        assertEquals("tel:13622220001", shadowOf(go).getNextStartedActivity().getData().toString());

        // The first slide reports arrival at the pickup, which moves the order to status 3 and
        // shows the start button.
        slide(go.dragHelper);
        waitUntil("arrival at the pickup", () -> go.btn_start.getVisibility() == View.VISIBLE);
        assertEquals(3, order.status);
        assertEquals("出发到配送点", text(go, R.id.tv_tittle));
        go.btn_start.performClick();
        waitUntil("delivery started", () -> text(go, R.id.tv_tittle).equals("配送中") && order.status == 4);
        assertEquals(View.VISIBLE, go.dragHelper.getVisibility());
        // Advancing the main looper past a minute lets the main screen's timed position upload
        // run, which gives the order its first track point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitUntil("the main screen uploading the position", () -> !order.track.isEmpty());

        // The slide has to wait for the route to the stop: the screen's mileage must match the
        // distance to the stop within 0.01 km before arrival is reported.
        waitUntil("the route to the stop", () -> Math.abs(go.mileage - km(39.9960, 116.4700)) < 0.01);
        slide(go.dragHelper);
        waitUntil("the confirm screen", () -> shadowOf(go).peekNextStartedActivity() != null);
        // The mileage the screen measured is what the backend stores when the order reaches status
        // 5.
        assertEquals(go.mileage, order.mileage, 0.001);
        assertEquals(5, order.status);
        FirmOrderActivity firm = next(go, FirmOrderActivity.class);
        // Amounts are compared as float strings, the form the confirm screen is expected to print.
        assertEquals("￥" + (float) order.totalAmount, text(firm, R.id.tv_all_value));
        assertEquals("￥" + (float) order.operatorAmount, text(firm, R.id.tv_manage_value));
    }

    @Test
    public void job10DeliversAMultiStopOrder() throws Exception {
        State.Order order = accepted(102);
        MainActivity main = openFirstOrder();
        // The sheet is built with a controller so that it can be paused and resumed after the last
        // stop.
        ActivityController<UnionSheetActivity> sheet = Robolectric.buildActivity(UnionSheetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        UnionSheetActivity union = sheet.get();
        // Three rows: the pickup plus the two delivery stops.
        waitUntil("the list", () -> union.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals("该笔订单共有2个送货点,您已完成0次配送", text(union, R.id.tv_tips));
        assertEquals("等待取货", status(union, 0));
        assertEquals("等待配送", status(union, 1));

        row(union.recyclerView, 0).findViewById(R.id.rlt_item).performClick();
        GoDeliveryActivity pickup = next(union, GoDeliveryActivity.class);
        assertEquals("出发到发货地", text(pickup, R.id.tv_tittle));
        slide(pickup.dragHelper);
        // Sliding on the pickup screen finishes it and returns to the sheet, which must show the
        // pickup as done.
        waitUntil("picked up", pickup::isFinishing);
        assertEquals(3, order.status);
        assertEquals("完成取货", status(union, 0));
        // Each stop is opened from its own row, started, delivered and finished; the tips line
        // counts completed stops, one after each pass.
        for (int stop = 1; stop <= 2; stop++) {
            row(union.recyclerView, stop).findViewById(R.id.rlt_item).performClick();
            GoDeliveryActivity go = next(union, GoDeliveryActivity.class);
            assertEquals("出发到配送点", text(go, R.id.tv_tittle));
            assertEquals(View.VISIBLE, go.btn_start.getVisibility());
            go.btn_start.performClick();
            waitUntil("delivering", () -> text(go, R.id.tv_tittle).equals("配送中") && go.mileage > 0);
            assertEquals("正在配送", status(union, stop));
            slide(go.dragHelper);
            waitUntil("the stop done", go::isFinishing);
            assertEquals("完成配送", status(union, stop));
            assertEquals("该笔订单共有2个送货点,您已完成" + stop + "次配送", text(union, R.id.tv_tips));
        }
        assertEquals(5, order.status);
        // Pausing and resuming the sheet, as when the last stop screen closes, is what opens the
        // confirm screen.
        sheet.pause().resume();
        FirmOrderActivity firm = next(union, FirmOrderActivity.class);
        assertEquals("￥" + (float) order.totalAmount, text(firm, R.id.tv_all_value));
        assertEquals("￥" + (float) order.operatorAmount, text(firm, R.id.tv_manage_value));
        // Three rows here against two for the two-stop order in job11.
        assertEquals(3, firm.recyclerView.getAdapter().getItemCount());
    }

    private static String status(UnionSheetActivity union, int position) {
        return text(row(union.recyclerView, position), R.id.tv_nvi);
    }

    /** Job 11 under the start's native graphics, with a receipt photo of camera size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job11ConfirmsTheDelivery() throws Exception {
        State.Order order = delivered(101);
        MainActivity main = openFirstOrder();
        FirmOrderActivity firm = next(main, FirmOrderActivity.class);
        assertEquals("确认订单", text(firm, R.id.tv_tittle));
        assertEquals("￥" + (float) order.totalAmount, text(firm, R.id.tv_all_value));
        assertEquals("￥" + (float) order.operatorAmount, text(firm, R.id.tv_manage_value));
        assertEquals(2, firm.recyclerView.getAdapter().getItemCount());

        // The collected list records each text the label shows, so the upload progress can be
        // checked after it ends.
        List<String> shown = TestApp.shown(firm.tv_business_license_bg);
        firm.img_upload.performClick();
        File photo = TestApp.picture(900, 700);
        // 1 << 20 is 1,048,576 bytes; a photo larger than that makes the app write a compressed
        // copy named compress_ in its cache directory.
        assertTrue(photo.length() > 1 << 20);
        // The picked photo is handed back as the result of the request the upload button started.
        shadowOf(firm).receiveResult(shadowOf(firm).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        waitUntil("the upload", () -> shown.contains("上传成功"));
        assertTrue(shown.get(0).endsWith("%"));
        File[] sent = firm.getCacheDir().listFiles((dir, name) -> name.startsWith("compress_"));
        assertEquals(1, sent.length);

        firm.findViewById(R.id.btn_sure).performClick();
        waitUntil("the confirmation", () -> shadowOf(firm).peekNextStartedActivity() != null);
        assertEquals(6, order.status);
        // The backend holds the compressed file's bytes under the order's receipt key, not those
        // of the original photo.
        assertArrayEquals(Files.readAllBytes(sent[0].toPath()), backend.state.images.get(order.receipt));
        FinishDistributionActivity finish = next(firm, FinishDistributionActivity.class);
        finish.tv_order_detail.performClick();
        Intent detail = shadowOf(finish).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("id"));
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through
        finish.tv_go_main.performClick();
        // Going to the main screen finishes both the finish screen and the confirm screen but
        // leaves MainActivity running.
        assertTrue(finish.isFinishing() && firm.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void job12CollectsPaymentOnDelivery() throws Exception {
        delivered(101);
        MainActivity main = openFirstOrder();
        // The confirm screen is built with a controller so that it can be destroyed later and its
        // EventBus registration checked.
        ActivityController<FirmOrderActivity> confirm = Robolectric.buildActivity(FirmOrderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        FirmOrderActivity firm = confirm.get();
        firm.btn_ds.performClick();
        pay = Robolectric.buildActivity(ReceivablesActivity.class, shadowOf(firm).getNextStartedActivity()).setup();
        ReceivablesActivity receivables = pay.get();
        waitUntil("the QR code", () -> receivables.img_r_code.getDrawable() != null);
        assertEquals("待付款:200.0", receivables.tv_pay.getText().toString());
        assertEquals("请使用支付宝扫描下方二维码", receivables.tv_pay_des.getText().toString());
        // The code encodes the backend's scan URL with the order number and a trailing payment
        // type, 2 for the first code shown.
        assertEquals(backend.url() + "/pay/scan/D20250101001/2", scan(receivables));

        receivables.tv_type.performClick();
        // While the image is being replaced, scan may throw or still read the old code, so both
        // count as not yet switched.
        waitUntil("the WeChat code", () -> {
            try {
                return scan(receivables).endsWith("/1");
            } catch (Exception e) {
                return false;
            }
        });
        // Opening the scanned URL acts as the payer; once the backend answers 200, the screen's
        // poll sees the payment and finishes.
        HttpURLConnection payer = (HttpURLConnection) new URL(scan(receivables)).openConnection();
        assertEquals(200, payer.getResponseCode());
        waitUntil("the poll", receivables::isFinishing);
        assertEquals("收款成功!", ShadowToast.getTextOfLatestToast());
        // After payment the collect button on the confirm screen is hidden.
        assertEquals(View.GONE, firm.btn_ds.getVisibility());
        confirm.pause().stop().destroy();
        // Once destroyed, the confirm screen must no longer be registered on the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(firm));
    }

    @Test
    public void refusedStepAndBadSignature() throws Exception {
        State.Order order = accepted(101);
        MainActivity main = openFirstOrder();
        GoDeliveryActivity go = next(main, GoDeliveryActivity.class);
        // Status 3 and stop 1011 at status 3 are set behind the screen, so its arrival slide is
        // out of order and the backend refuses it.
        order.status = 3; // the pickup was reported meanwhile: arriving there again is out of order
        backend.state.stop(order, 1011).status = 3;
        slide(go.dragHelper);
        TestApp.waitToast("订单状态错误");
        // A refused arrival leaves the slider in place.
        assertEquals(View.VISIBLE, go.rlt_slide.getVisibility());

        // A refused start keeps the start button, not the slider.
        GoDeliveryActivity atPickup = next(openFirstOrder(), GoDeliveryActivity.class);
        // Status 2 with the screen showing the start button makes the start request out of order.
        order.status = 2;
        // The reset keeps waitToast from matching the toast left by the earlier refusal.
        ShadowToast.reset();
        atPickup.btn_start.performClick();
        TestApp.waitToast("订单状态错误");
        assertEquals(View.VISIBLE, atPickup.btn_start.getVisibility());
        assertEquals(View.GONE, atPickup.dragHelper.getVisibility());

        // A two-point order at status 1 heads for the pickup, as its slider does.
        Intent open = shadowOf(openFirstOrder()).getNextStartedActivity();
        ((CountBean.OrdersBean) open.getParcelableExtra("order")).setStatus(1);
        // The status is changed in the intent's parcelable order before the activity is built, so
        // the screen reads status 1.
        GoDeliveryActivity waiting = Robolectric.buildActivity(GoDeliveryActivity.class, open).setup().get();
        waitUntil("the route", () -> !waiting.mapView.getMap().getPolylines().isEmpty());
        assertEquals("出发到发货地", text(waiting, R.id.tv_tittle));

        delivered(101);
        // Saving a wrong secret makes the next signed request fail with a signature error.
        SharedPreferencesUtils.saveKey(driver.accessKey, "wrong", String.valueOf(driver.id), main);
        Intent collect = new Intent(main, ReceivablesActivity.class).putExtra("orderNum", order.number)
                .putExtra("orderId", "101").putExtra("agencyAmount", "200.0");
        pay = Robolectric.buildActivity(ReceivablesActivity.class, collect).setup();
        ReceivablesActivity receivables = pay.get();
        // The loading view shows the reload button and puts the error text in its third child.
        waitUntil("the refusal", () -> receivables.loadingView.mLoadDataBtn.getVisibility() == View.VISIBLE);
        assertEquals("签名错误", ((TextView) receivables.loadingView.getChildAt(2)).getText().toString());
        // After logging in again, tapping reload repeats the request with the right key and the QR
        // code appears.
        TestApp.loginAs(driver);
        receivables.loadingView.mLoadDataBtn.performClick();
        waitUntil("the QR code", () -> receivables.img_r_code.getDrawable() != null);
    }
}
