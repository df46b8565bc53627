/*
 * A horizontal slide-to-confirm control. The constructor adds one coloured thumb view and a
 * ViewDragHelper whose callback lets only that thumb move and clamps it between the left edge and
 * maxLeft. On release, the callback fires the listener if the thumb reached the end, then animates
 * it back to zero. Touch events reach the helper through onInterceptTouchEvent and onTouchEvent,
 * and computeScroll steps the settle animation frame by frame.
 */
package com.obmetia.iov.driver.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Slider with a thumb at its left edge. Released at the right end, the thumb calls the listener;
 * released anywhere, it slides back to the start.
 */
public class SlideRightViewDragHelper extends FrameLayout {
    private ViewDragHelper dragHelper;
    private View thumb;
    private OnReleasedListener listener;

    public SlideRightViewDragHelper(Context context) {
        this(context, null);
    }

    public SlideRightViewDragHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new View(context);
        thumb.setBackgroundColor(Color.parseColor("#80e295"));
        // The width is 56 dp converted to pixels; at density 3 the thumb is 168 px wide, and it
        // spans the full height.
        addView(thumb, new LayoutParams((int) (56 * getResources().getDisplayMetrics().density), LayoutParams.MATCH_PARENT));
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == thumb;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return maxLeft();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the thumb inside the track: with a 1080 px track and a 168 px thumb, left
                // stays between 0 and 912.
                return Math.max(0, Math.min(left, maxLeft()));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // The clamp caps left at maxLeft, so only a thumb dragged fully to the right end
                // triggers the listener.
                if (releasedChild.getLeft() >= maxLeft() && listener != null) {
                    listener.onReleased();
                }
                // Settling back to the start runs on every release, whether or not the listener
                // fired.
                dragHelper.settleCapturedViewAt(0, releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SlideRightViewDragHelper.this);
            }
        });
    }

    private int maxLeft() {
        return getWidth() - thumb.getWidth();
    }

    public void setOnReleasedListener(OnReleasedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the move and up events coming to this view after the down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the animation by one step, and posting another invalidation
        // repeats this until it reports done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public interface OnReleasedListener {
        void onReleased();
    }
}
