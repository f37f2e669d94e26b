package com.alreza.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Hold-to-record button. Pressing it reports onRecordReady and then onRecordStart; releasing it,
 * or reaching the time limit, reports onRecordStop. A ring round the button fills up as the
 * limit comes nearer.
 */
public class VideoRecordButton extends View {
    private static final int DEFAULT_TIME_LIMIT = 10000;

    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect = new RectF();

    private RecordButtonListener listener;
    private ValueAnimator animator;
    private int timeLimit = DEFAULT_TIME_LIMIT;
    private boolean recording;
    /**
     * Share of the time limit used so far, 0 to 1.
     */
    private float fraction;

    public VideoRecordButton(Context context) {
        this(context, null);
    }

    public VideoRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setColor(Color.parseColor("#99FFFFFF"));
        innerPaint.setColor(Color.WHITE);
        progressPaint.setColor(Color.parseColor("#FF8A00"));
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    public interface RecordButtonListener {
        void onRecordReady();

        void onRecordStart();

        void onRecordStop();
    }

    public void setOnRecordButtonListener(RecordButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Longest recording in milliseconds; a recording stops by itself when it is reached.
     */
    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    /**
     * Back to the idle state without any callback; a running recording is dropped silently.
     */
    public void reset() {
        recording = false;
        if (null != animator) {
            animator.cancel();
            animator = null;
        }
        fraction = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecord();
                return true;
        }
        return true;
    }

    private void startRecord() {
        if (recording) {
            return;
        }
        recording = true;
        fraction = 0;
        if (null != listener) {
            listener.onRecordReady();
            listener.onRecordStart();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(timeLimit);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also called after cancel; stopRecord does nothing once recording is cleared.
                stopRecord();
            }
        });
        animator.start();
        invalidate();
    }

    private void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        if (null != animator) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        fraction = 0;
        invalidate();
        if (null != listener) {
            listener.onRecordStop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        float stroke = radius / 8f;
        canvas.drawCircle(centerX, centerY, radius, ringPaint);
        // The inner circle shrinks while recording, so the pressed state is easy to see.
        canvas.drawCircle(centerX, centerY, recording ? radius * 0.5f : radius * 0.7f, innerPaint);
        if (recording) {
            progressPaint.setStrokeWidth(stroke);
            arcRect.set(centerX - radius + stroke / 2f, centerY - radius + stroke / 2f,
                    centerX + radius - stroke / 2f, centerY + radius - stroke / 2f);
            canvas.drawArc(arcRect, -90f, 360f * fraction, false, progressPaint);
        }
    }
}
