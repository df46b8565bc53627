/*
 * Walks one LoadingView through its states in order (loading, empty, keepImage, success), checking
 * after each which parts show and what text they carry.
 */
package com.obmetia.httploadingview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The states of the loading cover and its reload button. */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {
    /**
     * Built on the application context, so no activity is needed.
     */
    private final LoadingView view = new LoadingView(RuntimeEnvironment.getApplication());

    @Test
    public void statesShowWhatTheyCarry() {
        view.loading();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.VISIBLE, child(ProgressBar.class).getVisibility());

        view.empty("数据有误", false);
        assertEquals(View.GONE, child(ProgressBar.class).getVisibility());
        assertEquals("数据有误", ((TextView) child(TextView.class)).getText().toString());
        // The false argument of empty hides the reload button.
        assertEquals(View.GONE, view.mLoadDataBtn.getVisibility());

        // Text set on the button before keepImage must survive that call, as the assertions below
        // check.
        view.mLoadDataBtn.setText("刷新订单");
        view.keepImage("暂无订单", true, android.R.drawable.ic_menu_info_details, 40, 30);
        assertEquals("暂无订单", ((TextView) child(TextView.class)).getText().toString());
        assertEquals(View.VISIBLE, child(ImageView.class).getVisibility());
        // The fourth argument of keepImage sets the image's layout width.
        assertEquals(40, child(ImageView.class).getLayoutParams().width);
        assertEquals(View.VISIBLE, view.mLoadDataBtn.getVisibility());
        assertEquals("刷新订单", view.mLoadDataBtn.getText().toString());

        view.success();
        assertEquals(View.GONE, view.getVisibility());
    }

    /**
     * Looks only at direct children and matches the exact class, so a subclass of the requested
     * type is not found; throws when nothing matches.
     */
    private View child(Class<?> type) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View c = view.getChildAt(i);
            if (c.getClass() == type) return c;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
