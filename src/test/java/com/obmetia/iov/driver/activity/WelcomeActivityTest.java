/*
 * Tests the app's launcher entry with Robolectric by resolving it from the package manager and
 * driving the main looper's clock by hand. One test checks that LoginActivity is started and the
 * welcome screen finishes only once the 2 s mark is passed. The other checks that back, pressed
 * before that, finishes the screen and cancels the hand-off.
 */
package com.obmetia.iov.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher shows the welcome screen, which hands on to the login screen after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Resolves the component the manifest marks as launcher instead of naming the class, so
     * pointing the launcher elsewhere fails the assert before any activity is built; setup() takes
     * it through create, start and resume.
     */
    private Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obmetia.iov.driver");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        assertEquals(WelcomeActivity.class, launcher);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void opensLoginAfterTwoSeconds() throws Exception {
        Activity welcome = launch();
        // 1900 ms is still short of the 2 s delay, so nothing may have started yet; the further
        // 200 ms brings the clock to 2100 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void backBeforeTheDelayClosesAndOpensNothing() throws Exception {
        Activity welcome = launch();
        welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(welcome.isFinishing());
        // Idling 3 s, well past the delay, shows the pending hand-off was dropped and not merely
        // late.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
