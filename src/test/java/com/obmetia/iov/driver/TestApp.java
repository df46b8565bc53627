package com.obmetia.iov.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetia.iov.backend.Backend;
import com.obmetia.iov.backend.State;
import com.obmetia.iov.driver.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the job tests share: one backend stand-in per JVM (the app's RetrofitFactory reads its
 * address once), reset to its seed for each test, and ways to wait for the app's answers.
 */
public final class TestApp {
    private static Backend backend;

    private TestApp() {
    }

    /** Call first in each test, before the app touches RetrofitFactory. */
    public static Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0).useAsAppBackend();
        }
        backend.reset();
        // ButterKnife's click listeners ignore clicks until a runnable they post has run; a test
        // that ended before the looper ran it would leave the next test's first click ignored.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return backend;
    }

    /** Runs the main looper until the condition holds, while the app's requests run on other threads. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the latest toast shows the text. */
    public static void waitToast(String text) throws InterruptedException {
        waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Registers 老王 on 13800000001 (the seed's car and orders 103, 104), logs in and gives the position. */
    public static State.User driver(double lat, double lng) {
        State.User driver = backend.state.register("老王", "13800000001", "123456");
        loginAs(driver);
        setPosition(lat, lng);
        return driver;
    }

    /** Stores the session that login would store for a driver of the stand-in. */
    public static void loginAs(State.User user) {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.saveKey(user.accessKey, user.secretKey, String.valueOf(user.id), context);
        SharedPreferencesUtils.saveUser(String.valueOf(user.id), user.mobile, user.email, user.nickName, context);
    }

    /** Gives the device a position and the location permissions. */
    public static void setPosition(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Starts the activity that {@code from} started last, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the view with the id under the root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Each text that the view shows from now on. */
    public static List<String> shown(TextView view) {
        List<String> shown = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        return shown;
    }

    /** Moves a finger over the view from one point to the other in eight steps and lifts it. */
    public static void drag(View view, int fromX, int fromY, int toX, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 8, fromY + (toY - fromY) * i / 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        if (view instanceof ViewGroup) endViewAnimations((ViewGroup) view);
    }

    /**
     * Robolectric draws no frames, and a view animation ends in a drawn frame: frames far apart
     * are drawn for each animating child (a pull-to-refresh reports its edge at that end).
     */
    private static void endViewAnimations(ViewGroup parent) {
        try {
            Method drawChild = ViewGroup.class.getDeclaredMethod("drawChild", Canvas.class, View.class, long.class);
            drawChild.setAccessible(true);
            Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            long time = SystemClock.uptimeMillis();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                for (int frame = 0; frame < 3 && child.getAnimation() != null; frame++, time += 10_000) {
                    drawChild.invoke(parent, canvas, child, time);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A small PNG in the app's cache, as a picker hands one back. */
    public static File picture() throws IOException {
        return picture(8, 6);
    }

    /** A PNG of the size in the app's cache, of noisy pixels as a camera's photo has, so it keeps its size. */
    public static File picture(int width, int height) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random noise = new java.util.Random(width * 31 + height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, noise.nextInt(0x1000000));
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        javax.imageio.ImageIO.write(image, "png", f);
        return f;
    }
}
