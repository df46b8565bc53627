package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container around one scrolling child. A pull down while the child is at its
 * top, or up while it is at its end, released beyond the trigger distance, shows the indicator
 * and reports that edge, if the direction set allows it.
 */
public class RefreshLayout extends FrameLayout {
    private RefreshLayoutDirection direction = RefreshLayoutDirection.BOTH;
    private OnRefreshListener listener;
    private ProgressBar progress;
    private final int touchSlop;
    private final float triggerDistance;
    private float initialY;
    /**
     * The edge being pulled, null while no pull is in progress.
     */
    private RefreshLayoutDirection pulling;
    private boolean refreshing;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setDirection(RefreshLayoutDirection direction) {
        this.direction = direction;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? VISIBLE : GONE);
        progress.bringToFront();
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progress) return getChildAt(i);
        }
        return null;
    }

    private boolean allows(RefreshLayoutDirection edge) {
        return direction == edge || direction == RefreshLayoutDirection.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = ev.getY();
            pulling = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && pulling == null) {
            View target = getTarget();
            float dy = ev.getY() - initialY;
            if (dy > touchSlop && allows(RefreshLayoutDirection.TOP) && !target.canScrollVertically(-1)) {
                pulling = RefreshLayoutDirection.TOP;
            } else if (dy < -touchSlop && allows(RefreshLayoutDirection.BOTTOM) && !target.canScrollVertically(1)) {
                pulling = RefreshLayoutDirection.BOTTOM;
            }
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == null) return false;
        float dy = ev.getY() - initialY;
        View target = getTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The child follows the finger at half its distance, only towards the pulled edge.
                target.setTranslationY(pulling == RefreshLayoutDirection.TOP ? Math.max(dy, 0) / 2 : Math.min(dy, 0) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                target.setTranslationY(0);
                RefreshLayoutDirection edge = pulling;
                pulling = null;
                float pulled = edge == RefreshLayoutDirection.TOP ? dy : -dy;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled > triggerDistance) {
                    ((LayoutParams) progress.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL
                            | (edge == RefreshLayoutDirection.TOP ? Gravity.TOP : Gravity.BOTTOM);
                    progress.requestLayout();
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh(edge);
                }
                break;
        }
        return true;
    }

    // The child's request is passed on to the parents only: whether to take over a drag is
    // decided here from the child's scroll position.
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public interface OnRefreshListener {
        void onRefresh(RefreshLayoutDirection direction);
    }
}
