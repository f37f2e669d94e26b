// Stand-in for OpenDanmaku (com.opendanmaku, the fork this app uses), not served by the registry: the members this app calls.
package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * One line of text that moves from the right edge (startX) to the left until it is out of view.
 */
public class DanmakuItem {

    private static final float SPEED_DP_PER_SECOND = 120;

    private final CharSequence content;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float scaledDensity;
    private float x;
    private float y;
    private int rowTop;
    private long lastFrame;

    public DanmakuItem(Context context, CharSequence content, int startX) {
        this.content = content;
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        x = startX;
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        paint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextSize(int sizeSp) {
        paint.setTextSize(sizeSp * scaledDensity);
    }

    public void setBold(boolean bold) {
        paint.setFakeBoldText(bold);
    }

    int getWidth() {
        return (int) paint.measureText(content, 0, content.length());
    }

    int getHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    float getCurrX() {
        return x;
    }

    int getRowTop() {
        return rowTop;
    }

    void setStartPosition(int startX, int top) {
        x = startX;
        rowTop = top;
        y = top - paint.getFontMetrics().ascent;
        lastFrame = 0;
    }

    /**
     * Advances by the time since the previous frame and draws.
     */
    void doDraw(Canvas canvas, long frameTimeMs) {
        if (lastFrame != 0) {
            x -= SPEED_DP_PER_SECOND * density * (frameTimeMs - lastFrame) / 1000f;
        }
        lastFrame = frameTimeMs;
        canvas.drawText(content, 0, content.length(), x, y, paint);
    }

    boolean isOut() {
        return x + getWidth() < 0;
    }
}
