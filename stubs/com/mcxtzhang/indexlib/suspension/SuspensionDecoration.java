// Stand-in for mcxtzhang IndexBar / SuspensionDecoration (com.mcxtzhang.indexlib), not served by the registry: the members this app calls.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Draws a letter title above the first item of each letter group, and keeps the current group's
 * title pinned at the top of the list. Positions count headerViewCount header rows first.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends BaseIndexPinyinBean> datas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final int titleHeight;
    private final int textPadding;
    private int headerViewCount;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        textPadding = (int) (10 * density);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        this.datas = datas;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    private BaseIndexPinyinBean itemAt(int dataPosition) {
        return datas != null && dataPosition >= 0 && dataPosition < datas.size() ? datas.get(dataPosition) : null;
    }

    private boolean startsGroup(int dataPosition) {
        BaseIndexPinyinBean item = itemAt(dataPosition);
        if (item == null || !item.isShowSuspension() || item.getSuspensionTag() == null) {
            return false;
        }
        BaseIndexPinyinBean previous = itemAt(dataPosition - 1);
        return previous == null || !item.getSuspensionTag().equals(previous.getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int dataPosition = parent.getChildAdapterPosition(view) - headerViewCount;
        if (startsGroup(dataPosition)) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int dataPosition = parent.getChildAdapterPosition(child) - headerViewCount;
            if (startsGroup(dataPosition)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - params.topMargin;
                drawTitle(canvas, left, bottom - titleHeight, right, itemAt(dataPosition).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int dataPosition = parent.getChildAdapterPosition(first) - headerViewCount;
        BaseIndexPinyinBean item = itemAt(dataPosition);
        if (item == null || !item.isShowSuspension() || item.getSuspensionTag() == null) {
            return;
        }
        int top = parent.getPaddingTop();
        BaseIndexPinyinBean next = itemAt(dataPosition + 1);
        boolean pushed = next != null && !item.getSuspensionTag().equals(next.getSuspensionTag())
                && first.getBottom() < top + titleHeight;
        canvas.save();
        if (pushed) {
            canvas.translate(0, first.getBottom() - (top + titleHeight));
        }
        drawTitle(canvas, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                item.getSuspensionTag());
        canvas.restore();
    }

    private void drawTitle(Canvas canvas, int left, int top, int right, String tag) {
        paint.setColor(Color.rgb(0xDF, 0xDF, 0xDF));
        canvas.drawRect(left, top, right, top + titleHeight, paint);
        paint.setColor(Color.rgb(0x99, 0x99, 0x99));
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        canvas.drawText(tag, left + textPadding, top + titleHeight / 2f + bounds.height() / 2f, paint);
    }
}
