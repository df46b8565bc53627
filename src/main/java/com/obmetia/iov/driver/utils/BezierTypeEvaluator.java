/*
 * Evaluates a quadratic Bezier curve for PointF animations, bending the path from the start value
 * to the end value toward one fixed control point.
 */
package com.obmetia.iov.driver.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 实现两点间贝塞尔弧线公式
 */

public class BezierTypeEvaluator implements TypeEvaluator<PointF> {
    private PointF mControllPoint;

    public BezierTypeEvaluator(PointF point) {
        this.mControllPoint = point;
    }

    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {
            PointF point = new PointF();
            // Example: time 0.5 gives weights 0.25, 0.5 and 0.25, so start (0,0), control (100,0)
            // and end (100,100) give the point (75,25).
            float startWeight = (1 - time) * (1 - time);
            float controlWeight = 2 * (1 - time) * time;
            float endWeight = time * time;
            point.x = startWeight * startValue.x + controlWeight * mControllPoint.x + endWeight * endValue.x;
            point.y = startWeight * startValue.y + controlWeight * mControllPoint.y + endWeight * endValue.y;
            return point;
    }
}
