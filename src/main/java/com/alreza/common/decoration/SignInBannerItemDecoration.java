/*
 * Gives every item of a RecyclerView the same bottom offset, taken in dp from the caller and
 * converted to pixels once at construction.
 */
package com.alreza.common.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.core.lib.util.DensityUtils;


public class SignInBannerItemDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpace = 0;

    public SignInBannerItemDecoration(int bottomSpace) {
        // The argument is in dp; for example 12 becomes DensityUtils.Dp2Px(12) pixels.
        this.bottomSpace = DensityUtils.Dp2Px(bottomSpace);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomSpace;
    }
}
