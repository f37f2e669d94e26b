/*
 * A loading indicator that draws six dots in a row, with one dot drawn larger. Each `onDraw` draws
 * the current frame and moves the highlight to the next dot. A `Handler` posts a runnable every
 * 200 ms that calls `postInvalidate`, which drives the cycle. Ticking stops when the view is
 * detached from the window.
 */
package com.alreza.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;

public class ProgressView extends View {

    /**
     * Frames advance every `INTERVAL_MS`, so the highlight returns to the first dot every 6 × 200
     * = 1200 ms.
     */
    private static final int DOT_COUNT = 6;
    private static final int INTERVAL_MS = 200;

    /**
     * Computed only on the first draw, so later size changes do not move the dots.
     */
    private Point[] points;                         // 各圆点的圆心坐标

    /**
     * These dp defaults are overwritten from the view height on every draw.
     */
    private int activeRadius = DensityUtils.dp2px(5.0F);
    private int dotRadius = DensityUtils.dp2px(2.0F);
    private int centerY = 0;
    private int dotSpacing = 0;
    private int currentIndex = 0;
    private int startX = 0;

    private Paint paint;
    private Handler handler;
    /**
     * The runnable reposts itself, so it keeps firing every 200 ms until it is removed in
     * `onDetachedFromWindow`.
     */
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();

            handler.postDelayed(this, INTERVAL_MS);
        }

        void invalidateSelf() {
            postInvalidate();
        }
    };

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setDotColor(Color.WHITE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setDotColor(Color.WHITE);
    }

    /**
     * Creates the paint lazily so the constructors can call this; a new color shows at the next
     * draw.
     */
    public void setDotColor(int dotColor) {
        if (ObjectUtils.isNull(paint)) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        paint.setColor(dotColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Sizes are derived from height with integer division. For height 70: `activeRadius` 35,
        // `dotRadius` 70/7*2 = 20, `centerY` 35, `dotSpacing` 70/3*2 = 46.
        if (activeRadius != this.getHeight() / 2)
            activeRadius = this.getHeight() / 2;

        if (dotRadius != this.getHeight() / 7 * 2)
            dotRadius = this.getHeight() / 7 * 2;

        if (centerY == 0)
            centerY = this.getHeight() / 2;

        if (dotSpacing == 0)
            dotSpacing = this.getHeight() / 3 * 2;

        // Centers the row. With width 600: 70 + 20*5*2 + 46*5 = 500, so `startX` = (600 - 500)/2 =
        // 50.
        if (startX == 0)
            startX = (this.getWidth() - (activeRadius * 2 + dotRadius * (DOT_COUNT - 1) * 2 + dotSpacing * (DOT_COUNT - 1))) / 2;

        if (ObjectUtils.isNull(points)) {
            points = new Point[DOT_COUNT];

            for (int idx = 0; idx < DOT_COUNT; idx++) {
                // With the numbers above, dot 0 sits at x 40 + 50 = 90 and dot 1 at 80 + 46 + 50 =
                // 176.
                int offsetX = dotRadius * 2 * (idx + 1) + dotSpacing * idx;

                points[idx] = new Point(offsetX + startX, centerY);
            }
        }

        for (int idx = 0; idx < DOT_COUNT; idx++) {
            float radius = idx == currentIndex ? activeRadius : dotRadius;
            // The larger dot is shifted left by half the radius difference: (35 - 20)/2 = 7 px.
            int activeOffset = idx == currentIndex ? (activeRadius - dotRadius) / 2 : 0;

            canvas.drawCircle(
                points[idx].x - activeOffset,
                points[idx].y,
                radius,
                paint);
        }

        // The next draw highlights the following dot; after index 5 it wraps to 0.
        if (++currentIndex == DOT_COUNT) {
            currentIndex = 0;
        }

        // Only the first call creates the handler; later draws find it set and do nothing.
        startAnimation();
    }

    /**
     * Starts ticking at most once per handler, so repeated calls from `onDraw` do not stack extra
     * runnables.
     */
    public void startAnimation() {
        if (ObjectUtils.isNull(handler)) {
            handler = new Handler();
            handler.postDelayed(ticker, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clearing the handler lets a draw after reattachment start a fresh tick cycle.
        if (ObjectUtils.isNotNull(handler)) {
            handler.removeCallbacks(ticker);
            handler = null;
        }
    }

}
