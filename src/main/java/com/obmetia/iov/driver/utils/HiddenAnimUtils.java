package com.obmetia.iov.driver.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a view's height from what it shows now to the given height: a height of 0 hides the
 * view at the end, any other height shows it at that height.
 */
public class HiddenAnimUtils {
    private View view;
    private int height;

    private HiddenAnimUtils(View view, int height) {
        this.view = view;
        this.height = height;
    }

    public static HiddenAnimUtils newInstance(Context context, View view, int height) {
        return new HiddenAnimUtils(view, height);
    }

    public void toggle() {
        int from = view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;
        ValueAnimator animator = ValueAnimator.ofInt(from, height);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (height == 0) view.setVisibility(View.GONE);
            }
        });
        if (height != 0) view.setVisibility(View.VISIBLE);
        animator.setDuration(300);
        animator.start();
    }
}
