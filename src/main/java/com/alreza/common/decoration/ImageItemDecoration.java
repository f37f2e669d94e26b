/*
 * Sets horizontal gaps between RecyclerView items in one of two modes chosen by constructor. The
 * no-argument form uses 15 dp on every item's left plus the same on the last item's right. The
 * boolean form with true puts 10 dp on the right of every item except the last.
 */
package com.alreza.common.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.core.lib.util.DensityUtils;


public class ImageItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing = 0;
    private boolean leftAligned = false;

    public ImageItemDecoration() {
        this.spacing = DensityUtils.Dp2Px(15f);
    }

    public ImageItemDecoration(boolean leftAligned) {
        this.leftAligned = leftAligned;
        // Any call to this constructor uses 10 dp, even when leftAligned is false.
        this.spacing = DensityUtils.Dp2Px(10f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Left-aligned mode never sets left, so the first item sits flush against the start edge.
        if (leftAligned) {
            boolean isLast = (parent.getChildPosition(view) + 1) == parent.getAdapter().getItemCount();
            if (isLast) {
                outRect.right = 0;
            } else {
                outRect.right = spacing;
            }
        } else {
            // Example with 3 items at 15 dp: each item gets left 15, and only position 2 also gets
            // right 15, closing the row with an end margin.
            outRect.left = spacing;
            boolean isLast = (parent.getChildPosition(view) + 1) == parent.getAdapter().getItemCount();
            if (isLast) {
                outRect.right = spacing;
            } else {
                outRect.right = 0;
            }
        }
    }
}
