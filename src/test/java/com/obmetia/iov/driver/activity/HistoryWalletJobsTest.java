/*
 * Robolectric tests for the driver app's order history, order detail, wallet, withdrawal, car and
 * message screens, each run against a fresh backend and driver from setUp. Tests seed backend
 * state directly, with finish confirming an order and adding its pending income and record adding
 * wallet entries, then open a screen, mostly through MainActivity's drawer with fromDrawer, and
 * wait for asynchronous loads with waitUntil. List checks go through list, rows, rowWith and find,
 * which reach the RecyclerView inside a page's pageView and search visible TextViews by exact
 * text. Paging is tested by scrolling far down and by cycling an activity controller through
 * pause, stop, restart and resume, which must reload page 1 without repeating rows.
 */
package com.obmetia.iov.driver.activity;

import static com.obmetia.iov.driver.TestApp.next;
import static com.obmetia.iov.driver.TestApp.picture;
import static com.obmetia.iov.driver.TestApp.text;
import static com.obmetia.iov.driver.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.obmetia.iov.backend.Backend;
import com.obmetia.iov.backend.State;
import com.obmetia.iov.driver.R;
import com.obmetia.iov.driver.TestApp;
import com.obmetia.iov.driver.fragment.OrderingFragment;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 to 18: order history, order detail, wallet, withdraw, my car, messages. */
@RunWith(RobolectricTestRunner.class)
public class HistoryWalletJobsTest {
    private Backend backend;
    private State.User driver;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.backend();
        driver = TestApp.driver(39.90, 116.40);
    }

    /** Job 13: drawer, history; finished rows with receipt upload and collect link, cancelled rows with delete. */
    @Test
    public void orderHistory() throws Exception {
        finish(103, "13800000001");
        // With a receipt already set, order 101's row offers to replace the receipt and shows the
        // collect link.
        finish(101, "13800000001").receipt = "upload/old.png"; // collection on delivery, not paid yet
        MyOrderActivity orders = fromDrawer(R.id.rlt_order, MyOrderActivity.class);
        assertEquals("我的订单", text(orders, R.id.tv_tittle));
        assertEquals("已完成", orders.tabLayout.getTabAt(0).getText());
        assertEquals("已取消", orders.tabLayout.getTabAt(1).getText());
        View done = orders.orderingFragmentFinish.getView();
        waitUntil("finished orders", () -> rows(done) == 2);
        // Order 103 has no receipt and no collection: its row shows the income and a hidden
        // collect link.
        View row = rowWith(done, "订单编号: D20250101003");
        assertNotNull(find(row, "收入: "));
        assertNotNull(find(row, "￥" + money(backend.state.order(103).totalAmount)));
        assertNotNull(find(row, "通州仓库"));
        assertEquals(View.GONE, row.findViewById(R.id.tv_ds).getVisibility());
        assertTrue(text(row, R.id.tv_time).startsWith("2025-01-01"));
        View other = rowWith(done, "订单编号: D20250101001");
        assertEquals("更换回单", text(other, R.id.tv_btn));
        View collect = other.findViewById(R.id.tv_ds);
        assertEquals(View.VISIBLE, collect.getVisibility());
        collect.performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(ReceivablesActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("D20250101001", pay.getStringExtra("orderNum"));

        // Receipt upload: pick a picture, a second tap while it uploads is refused.
        TextView upload = (TextView) find(row, "上传回单");
        List<String> shown = TestApp.shown(upload);
        upload.performClick();
        // The pick request was started for a result, so it is read from the for-result queue.
        Intent pick = shadowOf(orders).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(orders).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // A second tap while the first upload is still running is refused with a toast instead of
        // opening the picker.
        upload.performClick();
        assertEquals("正在上传回单,请稍后操作", ShadowToast.getTextOfLatestToast());
        TestApp.waitToast("上传成功!");
        String receipt = backend.state.order(103).receipt;
        assertTrue(receipt, receipt.startsWith("upload/"));
        assertTrue(backend.state.images.containsKey(receipt));
        assertTrue(shown.toString(), shown.contains("100%"));
        assertEquals("上传成功", upload.getText().toString());
        // A failed upload lets the next one start.
        int port = backend.port();
        backend.stop();
        try {
            upload.performClick();
            shadowOf(orders).receiveResult(shadowOf(orders).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
            TestApp.waitToast("上传失败");
        } finally {
            backend.restart(port);
        }
        // After the failure the button opens the picker again, which shows the upload-in-progress
        // flag was cleared.
        upload.performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(orders).getNextStartedActivityForResult().intent.getAction());

        // Clearing the queue leaves the detail intent as the next one, not the leftover pick
        // requests.
        shadowOf(orders).clearNextStartedActivities();
        rowWith(done, "订单编号: D20250101003").findViewById(R.id.rlt_item).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("id"));

        // Cancelled tab: delete asks first; 取消 keeps the order, 确定 deletes it.
        orders.pageView.setCurrentItem(1);
        // The cancelled tab's fragment is taken from the pager adapter, since only the finished
        // tab has a field.
        View cancelled = ((OrderingFragment) orders.myOrderPagerAdapter.getItem(1)).getView();
        waitUntil("cancelled orders", () -> rows(cancelled) == 1);
        View cancelledRow = rowWith(cancelled, "已取消");
        find(cancelledRow, "删除订单").performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(find(ask.getWindow().getDecorView(), "确认删除订单吗?"));
        // The negative button leaves order 104 in place; only the positive button below deletes
        // it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(backend.state.order(104).deleted);
        find(cancelledRow, "删除订单").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("deleted", () -> find(cancelled, "暂无相关订单~") != null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.state.order(104).deleted);
    }

    /** Job 13, side cases: more than 10 orders load page by page, the footer shows at the end, and back from a detail page 1 comes again. */
    @Test
    public void orderHistoryPages() throws Exception {
        State.Order seed = finish(103, "13800000001");
        for (int i = 1; i <= 11; i++) {
            // A Gson round trip gives each copy its own nested objects; ids 901 to 911 and
            // distinct numbers make 12 finished orders in all.
            State.Order copy = new Gson().fromJson(new Gson().toJson(seed), State.Order.class);
            copy.id = 900 + i;
            copy.number = "D2025010290" + i;
            backend.state.orders.add(copy);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlt_order).performClick();
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        View done = screen.get().orderingFragmentFinish.getView();
        // Page 1 holds 10 orders, scrolling to the bottom loads the remaining 2, and a further
        // scroll adds the footer row, for 13 items.
        waitUntil("page 1", () -> rows(done) == 10);
        RecyclerView rv = list(done);
        rv.scrollBy(0, 100000);
        waitUntil("page 2", () -> rows(done) == 12);
        rv.scrollBy(0, 100000);
        waitUntil("footer", () -> rows(done) == 13);
        rv.getChildAt(0).findViewById(R.id.rlt_item).performClick();
        assertEquals(OrderDetailActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        // Returning from the detail reloads page 1: 10 orders and the footer give 11, and an order
        // repeated from an earlier page would raise the count.
        screen.pause().stop().restart().resume();
        waitUntil("page 1 with its footer, no order twice", () -> rows(done) == 11);
        // Back at the top and laid out, the list can load page 2 again by scrolling, which gives
        // 12.
        rv.scrollToPosition(0);
        idle();
        rv.scrollBy(0, 100000);
        waitUntil("page 2 again", () -> rows(done) == 12);
    }

    /** Job 14: the detail of a rated order with a paid collection and a receipt; one without either. */
    @Test
    public void orderDetail() throws Exception {
        State.Order o = finish(101, "13800000001");
        // A paid collection shows the collection amount, 200.0 in the seed.
        o.agencyPay = true;
        o.comment = new State.Comment();
        o.comment.commentPoint = 3;
        o.comment.commentRemark = "准时送达";
        o.receipt = "upload/r101.png";
        // Real picture bytes are stored under the receipt key so the popup can decode an image.
        backend.state.images.put(o.receipt, Files.readAllBytes(picture().toPath()));
        MyOrderActivity orders = fromDrawer(R.id.rlt_order, MyOrderActivity.class);
        View done = orders.orderingFragmentFinish.getView();
        waitUntil("finished orders", () -> rows(done) == 1);
        rowWith(done, "订单编号: D20250101001").findViewById(R.id.rlt_item).performClick();
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitUntil("detail", () -> text(detail, R.id.tv_order_num).contains("D2025"));
        assertEquals("订单详情", text(detail, R.id.tv_tittle));
        assertEquals("订单编号:D20250101001", text(detail, R.id.tv_order_num));
        assertEquals("李先生(13611110001)", text(detail, R.id.tv_contact_value));
        assertTrue(text(detail, R.id.tv_use_value).endsWith("(预约)"));
        assertEquals("4.2米厢式货车", text(detail, R.id.tv_model_value));
        assertEquals(View.VISIBLE, detail.tv_agency_value.getVisibility());
        assertEquals("200.0", text(detail, R.id.tv_agency_value));
        assertEquals("搬运|回单", text(detail, R.id.tv_ask_value));
        assertEquals("轻拿轻放", text(detail, R.id.tv_mark_value));
        assertEquals("￥" + money(o.totalAmount), text(detail, R.id.tv_count_value));
        assertTrue(text(detail, R.id.tv_commit_time).matches("发布时间:\\d{4}-\\d\\d-\\d\\d .*"));
        assertEquals(View.VISIBLE, detail.tv_finish_time.getVisibility());
        RecyclerView stops = (RecyclerView) detail.findViewById(R.id.recyclerAddress);
        assertEquals(2, stops.getAdapter().getItemCount());
        assertNotNull(find(stops, "望京商场"));
        assertEquals(View.INVISIBLE, stops.getChildAt(1).findViewById(R.id.img_statue).getVisibility());
        assertEquals("准时送达", text(detail, R.id.tv_comment));
        int[] stars = new int[5];
        // Each star's drawable is traced back to its resource id; a rating of 3 gives three chosen
        // stars followed by two empty ones.
        for (int i = 0; i < 5; i++) stars[i] = shadowOf(detail.imageViewList.get(i).getBackground()).getCreatedFromResId();
        assertEquals(Arrays.asList(R.mipmap.icon_choose_star, R.mipmap.icon_choose_star, R.mipmap.icon_choose_star,
                R.mipmap.icon_not_choose_star, R.mipmap.icon_not_choose_star),
                Arrays.asList(stars[0], stars[1], stars[2], stars[3], stars[4]));
        detail.findViewById(R.id.tv_check_order).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(find(popup.getContentView(), "查看回单"));
        ImageView img = (ImageView) popup.getContentView().findViewById(R.id.img_ex);
        // A BitmapDrawable with no source resource id means the loaded receipt image is shown, not
        // a placeholder from resources.
        waitUntil("receipt picture", () -> img.getDrawable() instanceof BitmapDrawable
                && shadowOf(img.getDrawable()).getCreatedFromResId() <= 0);

        // Without receipt, remark and rating.
        State.Order plain = finish(102, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", "102");
        OrderDetailActivity second = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitUntil("detail", () -> text(second, R.id.tv_order_num).contains("D2025"));
        assertEquals("货主很懒,什么都没说", text(second, R.id.tv_mark_value));
        assertEquals(View.INVISIBLE, second.tv_check_order.getVisibility());
        assertEquals(View.GONE, second.rlt_comment.getVisibility());
        assertEquals(View.GONE, second.tv_agency_value.getVisibility());
        assertEquals(3, ((RecyclerView) second.findViewById(R.id.recyclerAddress)).getAdapter().getItemCount());
        // substring(5) drops the five-character label in front of the number, "订单编号:", leaving
        // only the order number.
        assertEquals(plain.number, text(second, R.id.tv_order_num).substring(5));
    }

    /** Jobs 15 and 16: the wallet with its records, then a withdrawal through the signed request. */
    @Test
    public void walletAndWithdraw() throws Exception {
        finish(103, "13800000001");
        // Settling order 103 moves its pending income to the balance, which is why the pending
        // amount below reads 0.00.
        backend.state.settle(103);
        driver.payPassword = "654321";
        driver.alipayAccount = "wang@example.com";
        // Resource 3 without the income flag is the withdrawal entry shown as spending, and
        // resource 4 with it is the refund shown as income, per the list checks below.
        backend.state.record(driver, 3, false, 10);
        backend.state.record(driver, 4, true, 10);
        // The balance is read after settling, since the expected texts are built from it.
        double balance = driver.money;
        PackageActivity wallet = fromDrawer(R.id.rlt_package, PackageActivity.class);
        waitUntil("balance", () -> wallet.btn_cash.getVisibility() == View.VISIBLE);
        assertEquals("钱包", text(wallet, R.id.tv_tittle));
        assertEquals(money(balance), wallet.tv_cash.getText().toString());
        assertEquals("0.00", wallet.tv_wait.getText().toString());
        View income = ((Fragment) wallet.myPackagePagerAdapter.getItem(0)).getView();
        waitUntil("income records", () -> rows(income) == 3);
        // The newest entry comes first, so the refund recorded last leads the income list.
        assertEquals("提现失败退款", text(list(income).getChildAt(0), R.id.tv_order_des));
        View settled = list(income).getChildAt(1);
        assertEquals("订单结算", text(settled, R.id.tv_order_des));
        assertEquals("+" + money(balance), text(settled, R.id.tv_money));
        assertTrue(text(settled, R.id.tv_order_date).matches("\\d{4}-\\d\\d-\\d\\d .*"));
        // Scrolling and idling lay out the third income row, the order income from finish, which
        // is not yet on screen.
        list(income).scrollBy(0, 1000);
        idle();
        assertNotNull(find(list(income), "订单收入"));
        View spent = ((Fragment) wallet.myPackagePagerAdapter.getItem(1)).getView();
        waitUntil("spending records", () -> rows(spent) == 1);
        assertNotNull(find(list(spent), "提现"));
        assertNotNull(find(list(spent), "-10.00"));

        // Job 16: amount checks, the popup, the signed request.
        wallet.btn_cash.performClick();
        GetCashActivity cash = next(wallet, GetCashActivity.class);
        assertEquals("可提现余额:￥" + balance, text(cash, R.id.tv_tips_cash));
        assertEquals(String.valueOf(balance), text(cash, R.id.edt_money));
        // Zero and empty amounts get the same refusal; the balance plus 1 gets the over-balance
        // refusal.
        assertEquals("提现金额必须大于0!", take(cash, "0"));
        assertEquals("提现金额必须大于0!", take(cash, ""));
        assertEquals("提现金额不能大于余额!", take(cash, String.valueOf(balance + 1)));
        take(cash, "20.5");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("wang@example.com", ((EditText) popup.findViewById(R.id.edt_account)).getText().toString());
        // The popup refuses empty name and password fields before it sends anything.
        popup.findViewById(R.id.btn_apply).performClick();
        assertEquals("输入不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.edt_name)).setText("王师傅");
        ((EditText) popup.findViewById(R.id.edt_password)).setText("111111");
        popup.findViewById(R.id.btn_apply).performClick();
        TestApp.waitToast("支付密码错误");
        // The wrong password closes the popup, so the amount is entered again to reopen it.
        take(cash, "20.5");
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edt_name)).setText("王师傅");
        ((EditText) popup.findViewById(R.id.edt_password)).setText("654321");
        popup.findViewById(R.id.btn_apply).performClick();
        TestApp.waitToast("申请成功!");
        // A successful withdrawal takes 20.5 off the balance, rounded with State.round, and adds a
        // resource 3 entry of 20.5 at the head of the records.
        assertEquals(State.round(balance - 20.5), driver.money, 0.001);
        assertEquals(3, driver.records.get(0).resource);
        assertEquals(20.5, driver.records.get(0).money, 0.001);
        assertEquals("王师傅", driver.alipayName);
    }

    /** Job 15, side cases: no pay password, a zero balance, no records, records paged by 10 as the list scrolls. */
    @Test
    public void walletRefusals() throws Exception {
        PackageActivity wallet = fromDrawer(R.id.rlt_package, PackageActivity.class);
        waitUntil("balance", () -> wallet.btn_cash.getVisibility() == View.VISIBLE);
        View income = ((Fragment) wallet.myPackagePagerAdapter.getItem(0)).getView();
        waitUntil("empty", () -> find(income, "暂无相关记录~") != null);
        wallet.btn_cash.performClick();
        assertEquals("未设置支付密码", ShadowToast.getTextOfLatestToast());
        driver.payPassword = "654321";
        // Twelve income entries of 1 leave the balance at zero, as the refusal below shows, while
        // giving the list two pages.
        for (int i = 0; i < 12; i++) backend.state.record(driver, 2, true, 1);
        // A new wallet screen is needed because the first one loaded before these entries existed.
        ActivityController<PackageActivity> again = Robolectric.buildActivity(PackageActivity.class).setup();
        waitUntil("balance", () -> again.get().btn_cash.getVisibility() == View.VISIBLE);
        // Idling lets the loaded balance settle before the tap, so the refusal comes from the zero
        // balance.
        idle();
        again.get().btn_cash.performClick();
        assertEquals("您的余额必须大于0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        View records = ((Fragment) again.get().myPackagePagerAdapter.getItem(0)).getView();
        waitUntil("page 1", () -> rows(records) == 10);
        list(records).scrollBy(0, 100000);
        waitUntil("page 2 by scrolling", () -> rows(records) == 12);
    }

    /** Job 17: the car from the stand-in, its pictures in the looping pager, the last position as an address. */
    @Test
    public void myCar() throws Exception {
        MyCarActivity car = fromDrawer(R.id.rlt_car, MyCarActivity.class);
        waitUntil("car", () -> text(car, R.id.tv_location_value).startsWith("最后一次定位"));
        assertEquals("我的车", text(car, R.id.tv_tittle));
        assertEquals("80%", text(car, R.id.tv_ele_count));
        assertEquals("12034.5", text(car, R.id.tv_km_count));
        assertEquals("3", text(car, R.id.tv_wb_count));
        assertEquals("京A12345", text(car, R.id.tv_plate_value));
        assertEquals("LVSHFFAL0EF000001", text(car, R.id.tv_vin_value));
        assertEquals("4.2米厢式货车", text(car, R.id.tv_model_value));
        assertEquals("城配运营中心", text(car, R.id.tv_op_value));
        assertEquals("朝阳车队", text(car, R.id.tv_fleet_value));
        assertEquals("王经理", text(car, R.id.tv_contact_value));
        assertEquals("13900000000", text(car, R.id.tv_contact_num_value));
        // The last position is printed with five decimals for latitude and longitude.
        assertEquals("最后一次定位: 纬度39.90870 经度116.39750附近", text(car, R.id.tv_location_value));
        assertEquals(View.VISIBLE, car.rollpager.getVisibility());
        assertEquals(2, ((LoopPagerAdapter) car.rollpager.getViewPager().getAdapter()).getRealCount());
        // The pager's second child holds the indicator dots, one per picture.
        assertEquals(2, ((ViewGroup) car.rollpager.getChildAt(1)).getChildCount()); // the dots
    }

    /** Job 17, side cases: one picture, none, and a failed load with its reload button. */
    @Test
    public void myCarPicturesAndFailure() throws Exception {
        State.Car seeded = backend.state.cars.get(0);
        // With one picture the plain image view is shown and the looping pager is hidden; with
        // none the image view falls back to the default car background.
        seeded.imgs.remove(1);
        MyCarActivity one = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        waitUntil("car", () -> text(one, R.id.tv_plate_value).equals("京A12345"));
        assertEquals(View.VISIBLE, one.img_car.getVisibility());
        assertEquals(View.GONE, one.rollpager.getVisibility());
        seeded.imgs.clear();
        MyCarActivity none = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        waitUntil("car", () -> text(none, R.id.tv_plate_value).equals("京A12345"));
        assertEquals(R.mipmap.bg_default_car, shadowOf(none.img_car.getBackground()).getCreatedFromResId());
        // With no car bound, the loading view shows the error and its reload button.
        backend.state.cars.clear();
        MyCarActivity failed = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        waitUntil("failure", () -> find(failed.loadingView, "未绑定车辆") != null);
        assertEquals(View.VISIBLE, failed.loadingView.mLoadDataBtn.getVisibility());
    }

    /** Job 18: the message icon opens the messages, further pages come on reaching the bottom, page 1 again on return, then no unread. */
    @Test
    public void messages() throws Exception {
        // Ten messages, ids 3 to 12, join the seeded ones, for 12 in all; each createTime is
        // lowered by its id.
        for (int i = 3; i <= 12; i++) {
            State.Message m = new State.Message();
            m.id = i;
            m.title = "通知" + i;
            m.describe = "内容" + i;
            m.createTime = 1735000000000L - i;
            backend.state.messages.add(m);
        }
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // The message icon is the toolbar's last child; its background resource tells unread from
        // read.
        View icon = main.toolBar.getChildAt(main.toolBar.getChildCount() - 1);
        waitUntil("unread", () -> shadowOf(icon.getBackground()).getCreatedFromResId() == R.mipmap.icon_has_msg);
        icon.performClick();
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MessageActivity messages = screen.get();
        assertEquals("消息", text(messages, R.id.tv_tittle));
        View root = messages.findViewById(android.R.id.content);
        waitUntil("page 1", () -> rows(root) == 10);
        View first = list(root).getChildAt(0);
        assertEquals("结算通知", text(first, R.id.tv_tittle));
        assertEquals("上周订单收入已结算到钱包。", text(first, R.id.tv_des));
        assertTrue(text(first, R.id.tv_time).startsWith("2025"));
        list(root).scrollBy(0, 100000);
        waitUntil("page 2", () -> rows(root) == 12);
        // Returning to the messages reloads page 1, so a row repeated from page 2 would push the
        // count past 10.
        screen.pause().stop().restart().resume();
        waitUntil("page 1 again, no message twice", () -> rows(root) == 10);
        // Resuming the main screen refreshes the icon, which must now show no unread messages.
        mainController.pause().resume();
        waitUntil("read", () -> shadowOf(icon.getBackground()).getCreatedFromResId() == R.mipmap.icon_no_msg);

        backend.state.messages.clear();
        MessageActivity empty = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitUntil("empty", () -> find(empty.pageView, "暂无消息") != null);
    }

    // ---- helpers ----

    /** Types the amount and taps 提现; answers the toast shown, if any. */
    private static String take(GetCashActivity cash, String amount) {
        // Idling first runs pending work, and the reset makes the result null unless this tap
        // shows a toast.
        idle();
        ShadowToast.reset();
        ((EditText) cash.findViewById(R.id.edt_money)).setText(amount);
        cash.findViewById(R.id.btn_take).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(View root) {
        // Every list page nests its RecyclerView, id recyclerView, inside a view with id pageView.
        return (RecyclerView) root.findViewById(R.id.pageView).findViewById(R.id.recyclerView);
    }

    /** Confirms the order as the driver's delivery would: its amounts, status 6, the pending income. */
    private State.Order finish(int id, String mobile) {
        State.Order o = backend.state.order(id);
        o.mobile = mobile;
        // Mileage 12.5 and a taken time equal to the use time are set before computeAmounts, which
        // derives the order's amounts from them.
        o.mileage = 12.5;
        o.takenTime = o.useTime;
        backend.state.computeAmounts(o);
        o.status = 6;
        // 3,600,000 ms puts the confirmation one hour after the use time.
        o.confirmTime = o.useTime + 3600000;
        State.User u = backend.state.byMobile(mobile);
        double income = backend.state.income(o);
        // The driver's income is added to pending settlement money, rounded, and recorded as a
        // resource 2 income entry.
        u.settlementMoney = State.round(u.settlementMoney + income);
        backend.state.record(u, 2, true, income);
        return o;
    }

    private <T extends Activity> T fromDrawer(int item, Class<T> type) {
        // Each call builds a new main screen, so drawer clicks never reuse an earlier activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(item).performClick();
        return next(main, type);
    }

    private static String money(double d) {
        // Locale.US keeps a dot as decimal mark, so 12.5 becomes "12.50" on any default locale.
        return String.format(java.util.Locale.US, "%.2f", d);
    }

    private static int rows(View root) {
        RecyclerView rv = list(root);
        // The count includes any footer row; -1 for a hidden list or one without an adapter keeps
        // waits for a count from matching too early.
        return rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null ? rv.getAdapter().getItemCount() : -1;
    }

    /** The list row (a child of the page's RecyclerView) that shows the text. */
    private static View rowWith(View root, String text) {
        RecyclerView rv = list(root);
        // Only attached children are searched, so a row that is not laid out on screen is not
        // found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The shown view whose text is exactly the given one, or null. */
    private static View find(View root, String text) {
        // Depth-first search that skips GONE and INVISIBLE subtrees, so hidden texts never match.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
