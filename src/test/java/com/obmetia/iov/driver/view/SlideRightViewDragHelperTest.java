/*
 * Lays a slider out at 600 by 100 px and drags its first child, once to the middle and once past
 * the right edge, counting released callbacks. After each drag it lets the thumb settle and
 * expects it back at the left edge.
 */
package com.obmetia.iov.driver.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.obmetia.iov.driver.TestApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The delivery slider fires only when its thumb is released at the right end. */
@RunWith(RobolectricTestRunner.class)
public class SlideRightViewDragHelperTest {

    @Test
    public void firesOnlyWhenReleasedAtTheEndAndThumbReturns() {
        SlideRightViewDragHelper slider = new SlideRightViewDragHelper(RuntimeEnvironment.getApplication());
        slider.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 600, 100);
        int[] calls = {0};
        slider.setOnReleasedListener(() -> calls[0]++);
        View thumb = slider.getChildAt(0);

        // Released at x=300 of 600, short of the end, so no call is expected.
        TestApp.drag(slider, 10, 50, 300, 50);
        assertEquals(0, calls[0]);
        settle(slider);
        assertEquals(0, thumb.getLeft());

        TestApp.drag(slider, 10, 50, 800, 50);
        assertEquals(1, calls[0]);
        settle(slider);
        assertEquals(0, thumb.getLeft());
    }

    /**
     * Idling runs pending frames, and computeScroll is called directly so the settle step runs
     * without a draw pass.
     */
    private static void settle(View slider) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        slider.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
