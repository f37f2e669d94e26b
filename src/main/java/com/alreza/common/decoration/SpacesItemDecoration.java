/*
 * Spaces RecyclerView items by adapter position, leaving position 0 with no offsets. Positions 1
 * and 2 get a 15 dp top. Every later position gets a 15 dp bottom and left and right margins of 20
 * and 10 dp that swap sides between odd and even positions.
 */
package com.alreza.common.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.core.lib.util.DensityUtils;


public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpacing = DensityUtils.Dp2Px(15f);//设置垂直间距
    private int wideSpacing = DensityUtils.Dp2Px(20f);//设置左右间距
    private int narrowSpacing = DensityUtils.Dp2Px(10f);//设置左右间距

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 keeps the all-zero rect, so it gets no spacing.
        if(0 != parent.getChildPosition(view)) {
            if (2 >= parent.getChildPosition(view))
                outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
            // Example: position 3 has 3 % 2 == 1, so left 20 dp and right 10 dp; position 2 gets
            // left 10 dp and right 20 dp, plus the top offset.
            if (1 == parent.getChildPosition(view) % 2) {
                outRect.left = wideSpacing;
                outRect.right = narrowSpacing;
            } else {
                outRect.left = narrowSpacing;
                outRect.right = wideSpacing;
            }
        }
    }
}
