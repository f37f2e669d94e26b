// Stand-in for OpenDanmaku (com.opendanmaku, the fork this app uses), not served by the registry: the members this app calls.
package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * A lane view: added items wait in a queue and run across the view in rows, one new item per row
 * at a time once the previous one has cleared the right edge. show starts playing; items are drawn
 * only while setIsShow(true).
 */
public class DanmakuView extends View {

    private static final int[] COLORS = {Color.WHITE, Color.rgb(0xFF, 0xEB, 0x3B), Color.rgb(0x80, 0xDE, 0xEA),
            Color.rgb(0xA5, 0xD6, 0xA7), Color.rgb(0xFF, 0xAB, 0x91), Color.rgb(0xCE, 0x93, 0xD8)};

    private final LinkedList<DanmakuItem> waiting = new LinkedList<>();
    private final List<DanmakuItem> running = new ArrayList<>();
    private final Random random = new Random();
    private boolean playing;
    private boolean isShow;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItem(DanmakuItem item) {
        waiting.add(item);
        if (playing) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Starts playing the queued items.
     */
    public void show() {
        playing = true;
        postInvalidateOnAnimation();
    }

    /**
     * Whether items are drawn; while false they are kept but not shown.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
        invalidate();
    }

    /**
     * A random text colour from the lane palette.
     */
    public int getColors() {
        return COLORS[random.nextInt(COLORS.length)];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!playing || !isShow || getWidth() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        pickWaiting();
        Iterator<DanmakuItem> it = running.iterator();
        while (it.hasNext()) {
            DanmakuItem item = it.next();
            item.doDraw(canvas, now);
            if (item.isOut()) {
                it.remove();
            }
        }
        if (!running.isEmpty() || !waiting.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Starts waiting items in rows whose last item has fully entered the view.
     */
    private void pickWaiting() {
        while (!waiting.isEmpty()) {
            DanmakuItem next = waiting.peek();
            int rowHeight = Math.max(1, next.getHeight());
            int rows = Math.max(1, getHeight() / rowHeight);
            int freeRow = -1;
            for (int row = 0; row < rows && freeRow < 0; row++) {
                if (rowIsFree(row, rowHeight)) {
                    freeRow = row;
                }
            }
            if (freeRow < 0) {
                return;
            }
            waiting.poll();
            next.setStartPosition(getWidth(), freeRow * rowHeight);
            running.add(next);
        }
    }

    private boolean rowIsFree(int row, int rowHeight) {
        for (DanmakuItem item : running) {
            if (item.getRowTop() == row * rowHeight && item.getCurrX() + item.getWidth() > getWidth()) {
                return false;
            }
        }
        return true;
    }
}
