/*
 * Spaces the items of a vertical RecyclerView and paints a colored block behind each visible
 * child. getItemOffsets pushes adapter position 1 down by 10 dp and gives every item the 0 dp
 * bottom offset. onDraw fills from each child's top to a little past its bottom in the
 * item_onclick_select color, beneath the item views.
 */
package com.alreza.common.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alreza.R;
import com.core.lib.util.DensityUtils;

public class GameListItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpace = DensityUtils.Dp2Px(10f);
    private int bottomSpace = DensityUtils.Dp2Px(0f);
    private Paint dividerPaint;

    public GameListItemDecoration(Context context){
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.item_onclick_select));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only adapter position 1 gets a top offset; other positions keep the zeroed top that
        // RecyclerView passes in.
        if (1 == parent.getChildPosition(view))
            outRect.top = topSpace;

        outRect.bottom = bottomSpace;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        // The fill spans the parent's width inside its left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final float top = child.getTop();
            final int bottom = child.getBottom();
            boolean endFlag = childCount == i + 1;

            // Example: a child from 100 to 300 px that is not the last visible child fills down to
            // 300 + topSpace; the last visible child extends only by bottomSpace.
            c.drawRect(left, top, right, bottom + (endFlag?bottomSpace:topSpace), dividerPaint);
        }
    }
}
