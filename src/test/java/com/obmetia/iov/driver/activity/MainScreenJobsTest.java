/*
 * Robolectric tests that drive MainActivity against the in-process Backend from TestApp, covering
 * the main screen, the version update dialog and the main screen's error paths. Each test edits
 * the live `State` (orders, version, keys) before or while the screen runs, so what the screen
 * loads reflects those edits. The screen loads asynchronously, so `waitUntil` polls before
 * anything is checked. The helpers turn view trees and clicks into plain strings, so the
 * assertions can compare texts, started screens and dialogs.
 */
package com.obmetia.iov.driver.activity;

import static com.obmetia.iov.driver.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetia.httploadingview.LoadingView;
import com.obmetia.iov.backend.Backend;
import com.obmetia.iov.backend.State;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.TestApp;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;
import com.obmetia.iov.driver.view.TipsDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5 (main screen) and 6 (version update), and the main screen's error paths. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Shared backend from TestApp; `state` is its live data, so changes made here are what the
     * screen fetches on its next request.
     */
    private Backend backend;
    private State state;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.backend();
        state = backend.state;
        // The position set here is what the location code reports; the uploaded track point is
        // later checked against this latitude 39.91.
        TestApp.setPosition(39.91, 116.40);
    }

    /**
     * Registers a user with the given mobile and logs in before building the activity, so the
     * screen starts authenticated; each test picks its own mobile and therefore its own set of
     * orders.
     */
    private MainActivity start(String mobile) {
        TestApp.loginAs(state.register("老王", mobile, "123456"));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The visible texts under the view, joined by |. */
    private static String texts(View v) {
        // Invisible subtrees give nothing, so a GONE view's text never appears; a VISIBLE TextView
        // "A" inside a visible group yields "A|". TextView is tested before ViewGroup, so a
        // TextView contributes only its own text.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * The click runs synchronously, and `getNextStartedActivity` then consumes the oldest pending
     * intent, so consecutive calls each see the intent of their own click.
     */
    private static Intent started(MainActivity main, View clicked) {
        clicked.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String opened(MainActivity main, View clicked) {
        // Short names are relative to the app package, as in ".activity.EditPersonActivity"; the
        // click must start an activity, otherwise `started` returns null.
        return started(main, clicked).getComponent().getShortClassName();
    }

    @Test
    @Config(qualifiers = "h1600dp") // a tall screen shows all four rows
    public void job5_mainScreenShowsCountsAndOrdersAndOpensEachByStatus() throws Exception {
        state.version.buildId = 1; // no newer version: no update dialog
        // Order 101 is in delivery for this driver with a taken time; 102 is the same driver's
        // order at pickup, and 104 is to confirm, with amounts computed so that the confirm intent
        // carries totals.
        State.Order delivering = state.order(101);
        delivering.mobile = "13800000001";
        delivering.status = 4;
        delivering.takenTime = System.currentTimeMillis();
        state.order(102).mobile = "13800000001";
        state.order(102).status = 3;
        state.order(104).status = 5;
        state.computeAmounts(state.order(104));
        state.order(103).urgency = 1; // 103 is of type 2: the type, not the urgency, reaches its detail
        state.order(104).urgency = 2;
        TestApp.loginAs(state.register("老王", "13800000001", "123456"));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        RecyclerView list = main.pageView.recyclerView;
        // Waits for the adapter and for four laid-out rows; only the tall-screen qualifier lets
        // all four be children at once.
        waitUntil("the orders", () -> list.getAdapter() != null && list.getChildCount() == 4);

        // The three counters are joined into one string, so a single assertion checks today's
        // count, the history count and the money figure together.
        assertEquals("1|4|0.0", main.tv_today_num.getText() + "|" + main.tv_history_num.getText() + "|" + main.tv_history_money_num.getText());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 4; i++) rows.append(texts(list.getChildAt(i)));
        String rowTexts = rows.toString();
        for (String s : new String[]{"配送中", "到达发货点", "未接单", "待确认", "散单", "派单", "结合单", "预约", "紧急", "2025-01-01", "望京商场", "中关村门店"}) {
            assertTrue(s + " in " + rowTexts, rowTexts.contains(s));
        }
        // The last toolbar child is the message icon, and its background resource shows the
        // has-messages state.
        View msg = main.toolBar.getChildAt(main.toolBar.getChildCount() - 1);
        assertEquals(R.mipmap.icon_has_msg, shadowOf(msg.getBackground()).getCreatedFromResId());
        // No dialog at all, which confirms the version setting above suppressed the update offer.
        assertNull(ShadowDialog.getLatestDialog());

        // The drawer: the stored user, each row opens its screen; the receipt button opens order taking.
        assertEquals("老王|13800000001", ((TextView) main.findViewById(R.id.tv_name)).getText() + "|"
                + ((TextView) main.findViewById(R.id.tv_phone)).getText());
        // Each call consumes one started intent, so the drawer rows are checked one click at a
        // time in this order.
        assertEquals(".activity.EditPersonActivity", opened(main, main.findViewById(R.id.rlt_diver)));
        assertEquals(".activity.MyOrderActivity", opened(main, main.findViewById(R.id.rlt_order)));
        assertEquals(".activity.PackageActivity", opened(main, main.findViewById(R.id.rlt_package)));
        assertEquals(".activity.MyCarActivity", opened(main, main.findViewById(R.id.rlt_car)));
        assertEquals(".activity.SetActivity", opened(main, main.findViewById(R.id.rlt_set)));
        assertEquals(".activity.ReceiptActivity", opened(main, main.findViewById(R.id.img_receipt)));

        // Orders by status: 101 in delivery (two stops), 102 at pickup (three stops), 103 to accept, 104 to confirm.
        assertEquals(".activity.GoDeliveryActivity", opened(main, list.getChildAt(0).findViewById(R.id.rlt_address)));
        // Rows follow the order 101, 102, 103, 104, so children 0 to 3 map to the statuses listed
        // in the comment above.
        assertEquals(".activity.UnionSheetActivity", opened(main, list.getChildAt(1).findViewById(R.id.rlt_address)));
        Intent detail = started(main, list.getChildAt(2).findViewById(R.id.rlt_address));
        assertEquals(".activity.GetOrderDetailActivity|103|2", detail.getComponent().getShortClassName() + "|"
                + detail.getStringExtra("id") + "|" + detail.getIntExtra("type", 0));
        Intent confirm = started(main, list.getChildAt(3).findViewById(R.id.rlt_address));
        assertEquals(".activity.FirmOrderActivity", confirm.getComponent().getShortClassName());
        // The total 30.0, operator amount 3.0 and two list items come from `computeAmounts` on
        // order 104.
        assertEquals("30.0|3.0|2", confirm.getFloatExtra("total", 0) + "|" + confirm.getFloatExtra("operator", 0)
                + "|" + confirm.getParcelableArrayListExtra("list").size());

        // The next position fix goes to the order in delivery; the plate was stored on the first start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Idling 61 s fires the next periodic upload; the wait covers the request reaching the
        // backend, whose first track point must carry latitude 39.91.
        waitUntil("the position upload", () -> !delivering.track.isEmpty());
        assertEquals(39.91, delivering.track.get(0)[0], 1e-9);
        // Index 5 of the stored user array holds the plate, saved during the first start.
        assertEquals("京A12345", SharedPreferencesUtils.getUser(main)[5]);

        // Closed, the main screen uploads no more positions.
        screen.pause().stop().destroy();
        // Clearing after destroy means any point seen later was uploaded after the screen closed.
        delivering.track.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The real sleep lets a background request already in flight reach the backend, and the
        // idle then runs any callbacks it posted; only after both is an empty track meaningful.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delivering.track.isEmpty());
    }

    @Test
    public void job6_newerVersionOffersDownloadAndInstall() throws Exception {
        // The version is left at its default here, so the backend offers a newer build and the
        // dialog appears.
        MainActivity main = start("13800000002");
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        TipsDialog dialog = (TipsDialog) ShadowDialog.getLatestDialog();
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("版本更新|1. 优化接单列表\n2. 修复已知问题|") && shown.contains("下载更新"));
        // In the optional update the cancel image stays visible, unlike the forced case below.
        assertEquals(View.VISIBLE, dialog.img_cancel.getVisibility());

        // The click dismisses the dialog at once, but the download runs in the background, so the
        // test waits for the installer intent.
        dialog.button.performClick();
        assertFalse(dialog.isShowing());
        waitUntil("the installer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install data is a file path; reading it back checks that the downloaded bytes are
        // the backend's build 2 payload.
        assertEquals("update driver build 2\n", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted by the time the installer starts.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void job6_forcedUpdateCannotBeClosed() throws Exception {
        // Raising the minimum build to 2 turns the same offer into a forced one, with no cancel
        // image and no dismissal on back.
        state.version.minBuildId = 2;
        start("13800000002");
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        TipsDialog dialog = (TipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("强制更新|"));
        assertEquals(View.GONE, dialog.img_cancel.getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void emptyListThenNoNetworkThenStaleToken() throws Exception {
        state.version.buildId = 1;
        MainActivity main = start("13800000009");
        // The loading view covers the list and carries the empty, error and retry states checked
        // below.
        LoadingView cover = main.pageView.loadingView;
        waitUntil("the empty state", () -> texts(cover).contains("您暂无可配送订单~"));
        assertEquals("刷新订单", cover.mLoadDataBtn.getText().toString());

        // The port is kept so the restarted backend listens where the app already sends requests.
        int port = backend.port();
        backend.stop();
        try {
            cover.mLoadDataBtn.performClick();
            waitUntil("网络异常", () -> texts(cover).contains("网络异常"));
        } finally {
            // Restarting in `finally` keeps the server up for the steps below even if the wait
            // fails.
            backend.restart(port);
        }
        cover.mLoadDataBtn.performClick();
        waitUntil("the list again", () -> texts(cover).contains("您暂无可配送订单~"));

        // Replacing the stored access key makes the app's key stale, so the next request fails
        // authorization.
        state.byMobile("13800000009").accessKey = "forgotten";
        cover.mLoadDataBtn.performClick();
        waitUntil("授权失败", () -> texts(cover).contains("授权失败|重新登陆|"));
        // In this state the same button opens the login screen instead of reloading; the stored
        // key is cleared and the main screen finishes.
        assertEquals(".activity.LoginActivity", opened(main, cover.mLoadDataBtn));
        assertNull(SharedPreferencesUtils.getKey(main)[0]);
        assertTrue(main.isFinishing());
    }
}
