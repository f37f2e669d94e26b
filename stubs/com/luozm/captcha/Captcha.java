// Stand-in for the slider Captcha (com.luozm.captcha, the fork this app uses), not served by the registry: the members this app calls.
package com.luozm.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.Random;

/**
 * Slider check: a picture with a missing square and a loose piece that follows the slider. The
 * check passes when the slider is released with the piece within a few pixels of the gap. Each
 * miss counts as a failure; the listener's returned text is shown over the picture.
 */
public class Captcha extends LinearLayout {

    private static final int MAX_FAILED_COUNT = 5;
    private static final int SLIDER_MAX = 1000;

    private final PuzzleView puzzleView;
    private final SeekBar seekBar;
    private final Random random = new Random();
    private CaptchaListener captchaListener;
    private Drawable waitDrawable;
    private Drawable successDrawable;
    private Drawable failDrawable;
    private Drawable thumbBackground;
    private Drawable successIcon;
    private Drawable slideIcon;
    private int failCount;
    private long touchStart;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        puzzleView = new PuzzleView(context);
        addView(puzzleView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(160)));
        seekBar = new SeekBar(context);
        seekBar.setMax(SLIDER_MAX);
        LayoutParams seekParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seekParams.topMargin = dp(12);
        addView(seekBar, seekParams);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                puzzleView.setOffset((float) progress / SLIDER_MAX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                touchStart = SystemClock.uptimeMillis();
                puzzleView.setMessage(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check();
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setCaptchaListener(CaptchaListener captchaListener) {
        this.captchaListener = captchaListener;
    }

    /**
     * The slider track while waiting, after a pass and after a miss, and the thumb background.
     */
    public void setSeekBarStyle(int waitDrawableId, int successDrawableId, int failDrawableId, int thumbDrawableId) {
        waitDrawable = ContextCompat.getDrawable(getContext(), waitDrawableId);
        successDrawable = ContextCompat.getDrawable(getContext(), successDrawableId);
        failDrawable = ContextCompat.getDrawable(getContext(), failDrawableId);
        thumbBackground = ContextCompat.getDrawable(getContext(), thumbDrawableId);
        applyStyle(waitDrawable, slideIcon);
    }

    /**
     * The icon on the thumb after a pass and while sliding.
     */
    public void setThumbIcons(int successIconId, int slideIconId) {
        successIcon = ContextCompat.getDrawable(getContext(), successIconId);
        slideIcon = ContextCompat.getDrawable(getContext(), slideIconId);
        applyStyle(waitDrawable, slideIcon);
    }

    /**
     * Freezes the slider in its pass (true) or miss (false) look.
     */
    public void setSeekBarStyleStop(boolean success) {
        seekBar.setEnabled(false);
        applyStyle(success ? successDrawable : failDrawable, success ? successIcon : slideIcon);
    }

    /**
     * Moves the gap to a new place.
     */
    public void refresh() {
        puzzleView.newTarget();
        puzzleView.setMessage(null);
    }

    /**
     * Puts the slider back at the start, enabled in its waiting look; clearFailed also forgets
     * earlier misses.
     */
    public void reset(boolean clearFailed) {
        if (clearFailed) {
            failCount = 0;
        }
        seekBar.setEnabled(true);
        seekBar.setProgress(0);
        applyStyle(waitDrawable, slideIcon);
    }

    private void applyStyle(Drawable track, Drawable icon) {
        if (track != null) {
            track.setBounds(seekBar.getProgressDrawable() != null ? seekBar.getProgressDrawable().getBounds()
                    : track.getBounds());
            seekBar.setProgressDrawable(track);
        }
        if (thumbBackground != null || icon != null) {
            Drawable thumb = thumbBackground != null && icon != null
                    ? new LayerDrawable(new Drawable[]{thumbBackground, icon})
                    : thumbBackground != null ? thumbBackground : icon;
            seekBar.setThumb(thumb);
        }
    }

    private void check() {
        if (captchaListener == null) {
            return;
        }
        String message;
        if (puzzleView.isMatched()) {
            message = captchaListener.onAccess(SystemClock.uptimeMillis() - touchStart);
        } else {
            failCount++;
            message = failCount >= MAX_FAILED_COUNT ? captchaListener.onMaxFailed()
                    : captchaListener.onFailed(failCount);
        }
        puzzleView.setMessage(message);
    }

    public interface CaptchaListener {

        /**
         * Passed after time ms of sliding; returns the text to show.
         */
        String onAccess(long time);

        /**
         * Missed for the failCount-th time; returns the text to show.
         */
        String onFailed(int failCount);

        /**
         * Missed too often; returns the text to show.
         */
        String onMaxFailed();
    }

    /**
     * The picture with the gap and the moving piece.
     */
    private class PuzzleView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private float targetFraction = -1;
        private float offset;
        private String message;

        PuzzleView(Context context) {
            super(context);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    getResources().getDisplayMetrics()));
        }

        private int blockSize() {
            return Math.min(dp(50), Math.max(1, getHeight() / 2));
        }

        void newTarget() {
            targetFraction = 0.35f + random.nextFloat() * 0.55f;
            invalidate();
        }

        void setOffset(float fraction) {
            offset = fraction;
            invalidate();
        }

        void setMessage(String text) {
            message = text;
            invalidate();
        }

        private float travel() {
            return Math.max(0, getWidth() - blockSize());
        }

        boolean isMatched() {
            return Math.abs(offset - targetFraction) * travel() <= dp(6);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (targetFraction < 0) {
                newTarget();
            }
            int width = getWidth();
            int height = getHeight();
            int block = blockSize();
            paint.setShader(new LinearGradient(0, 0, width, height, Color.rgb(0x4F, 0xC3, 0xF7),
                    Color.rgb(0xBA, 0x68, 0xC8), Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, height, paint);
            paint.setShader(null);
            float top = (height - block) / 2f;
            paint.setColor(Color.argb(0xA0, 0, 0, 0));
            rect.set(targetFraction * travel(), top, targetFraction * travel() + block, top + block);
            canvas.drawRoundRect(rect, dp(4), dp(4), paint);
            paint.setColor(Color.argb(0xF0, 0xFF, 0xFF, 0xFF));
            rect.set(offset * travel(), top, offset * travel() + block, top + block);
            canvas.drawRoundRect(rect, dp(4), dp(4), paint);
            if (message != null && !message.isEmpty()) {
                paint.setColor(Color.argb(0x80, 0, 0, 0));
                canvas.drawRect(0, height - dp(24), width, height, paint);
                canvas.drawText(message, width / 2f, height - dp(7), textPaint);
            }
        }
    }
}
