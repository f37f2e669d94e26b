package com.alreza.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator filled with water up to the progress level, 0 to 100, with a wave on
 * the surface.
 */
public class WaveProgressView extends View {
    private static final int MAX_PROGRESS = 100;

    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path circlePath = new Path();
    private Path wavePath = new Path();

    private int progress;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#66000000"));
        wavePaint.setColor(Color.parseColor("#FF8A00"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0) {
            return;
        }
        float centerX = width / 2f;
        float centerY = height / 2f;

        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);

        circlePath.reset();
        circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circlePath);

        // The surface sits at the progress level, with one wave period across the diameter.
        float top = centerY + radius - 2f * radius * progress / MAX_PROGRESS;
        float amplitude = progress > 0 && progress < MAX_PROGRESS ? radius / 10f : 0f;
        float left = centerX - radius;
        float right = centerX + radius;
        wavePath.reset();
        wavePath.moveTo(left, top);
        for (float x = left; x <= right; x += 2f) {
            wavePath.lineTo(x, top + amplitude * (float) Math.sin(Math.PI * (x - left) / radius));
        }
        wavePath.lineTo(right, centerY + radius);
        wavePath.lineTo(left, centerY + radius);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();

        textPaint.setTextSize(radius / 2f);
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", centerX, baseline, textPaint);
    }
}
