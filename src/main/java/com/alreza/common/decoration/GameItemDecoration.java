/*
 * Adds an 18 dp bottom margin, converted to pixels, below only the last adapter item of a
 * RecyclerView; every other item gets no bottom offset.
 */
package com.alreza.common.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.core.lib.util.DensityUtils;


public class GameItemDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpace = DensityUtils.Dp2Px(18f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with 5 items, position 4 gives 4 + 1 == 5, so only that view counts as last.
        boolean isLast = parent.getAdapter().getItemCount() == (parent.getChildPosition(view) + 1);
        if (isLast) {
            outRect.bottom = bottomSpace;
        } else {
            outRect.bottom = 0;
        }
    }
}
