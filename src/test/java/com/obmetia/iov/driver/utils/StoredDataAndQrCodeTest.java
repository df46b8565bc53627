package com.obmetia.iov.driver.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obmetia.iov.driver.bean.CountBean;
import com.obmetia.iov.driver.bean.DestinationsBean;
import com.obmetia.iov.driver.bean.LoginBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What login stores and the screens read back, the order hand-off between screens, the QR code. */
@RunWith(RobolectricTestRunner.class)
public class StoredDataAndQrCodeTest {

    @Test
    public void preferencesWrittenAtLoginAreReadBack() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertNull(SharedPreferencesUtils.getKey(ctx)[0]);
        LoginBean login = new Gson().fromJson("{\"keys\":{\"accessKey\":\"AK123456\",\"secretKey\":\"SK\"},"
                + "\"id\":\"9\",\"mobile\":\"13800000000\",\"email\":\"a@b.c\",\"nickName\":\"Li\"}", LoginBean.class);
        // As LoginActivity.loginSuccess stores them.
        SharedPreferencesUtils.saveKey(login.getKeys().getAccessKey(), login.getKeys().getSecretKey(), login.getId(), ctx);
        SharedPreferencesUtils.saveUser(login.getId(), login.getMobile(), login.getEmail(), login.getNickName(), ctx);
        SharedPreferencesUtils.changeAvatar("http://img/a.png", ctx);
        SharedPreferencesUtils.changePlate("京A12345", ctx);
        assertEquals("AK123456", SharedPreferencesUtils.getKey(ctx)[0]);
        assertEquals("SK", SharedPreferencesUtils.getKey(ctx)[1]);
        String[] user = SharedPreferencesUtils.getUser(ctx);
        assertEquals(Arrays.asList("Li", "13800000000", "http://img/a.png", "京A12345"),
                Arrays.asList(user[0], user[1], user[4], user[5]));
        SharedPreferencesUtils.changeUserName("Wang", ctx);
        SharedPreferencesUtils.changeMobile("13900000000", ctx);
        assertEquals("Wang 13900000000", SharedPreferencesUtils.getUser(ctx)[0] + " " + SharedPreferencesUtils.getUser(ctx)[1]);
        SharedPreferencesUtils.deleteSharedPreferences(ctx);
        assertNull(SharedPreferencesUtils.getKey(ctx)[0]);
        assertNull(SharedPreferencesUtils.getUser(ctx)[5]);
    }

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
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        received.setExtrasClassLoader(CountBean.OrdersBean.class.getClassLoader());
        CountBean.OrdersBean order = received.getParcelableExtra("order");
        ArrayList<DestinationsBean> list = (ArrayList<DestinationsBean>) order.getDestinations();
        assertEquals("5 N5 2 110 120 true [x]", order.getOrderId() + " " + order.getNumber() + " " + order.getStatus()
                + " " + order.getPhone() + " " + order.getConsigneephone() + " " + order.isAgencyPay() + " " + order.getExtras());
        assertEquals("2 B 39.9", list.size() + " " + list.get(1).getShortName() + " " + list.get(1).getLat());
    }

    @Test
    public void qrCodeDecodesBackToItsText() throws Exception {
        String text = "http://127.0.0.1:8080/pay/scan?order=N5&type=2";
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        Bitmap code = QRCode.createQRCodeWithLogo(text, 500, logo);
        assertEquals(500, code.getWidth());
        int[] pixels = new int[500 * 500];
        code.getPixels(pixels, 0, 500, 0, 0, 500, 500);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(500, 500, pixels)));
        assertEquals(text, new QRCodeReader().decode(image).getText());
    }
}
