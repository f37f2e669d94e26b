/*
 * Binds each ActivityItem into an item_activity_game row, loading getIg into the image with a
 * transform argument of 10 and giving only the first row a 10dp top margin.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alreza.R;
import com.alreza.bean.resp.ActivityItem;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

/**
 * 活动中心
 */

public class GameActivityAdapter extends BaseInfoAdapter<ActivityItem> {

    public GameActivityAdapter(Context context) {
        super(context, R.layout.item_activity_game);
    }

    @Override
    protected void convert(ViewHolder holder, ActivityItem ad, int position) {
        if (ObjectUtils.notEmpty(ad)) {
            FrameLayout frameLayout = holder.getView(R.id.fl_activity);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            // Set on every bind, not just for the first row, so a recycled view that was bound at
            // position 0 loses its margin when it is reused lower down.
            params.topMargin = position == 0 ? DensityUtils.dp2px(10.0F) : 0;
            ImageLoader.loadImageWithTransform(mContext, ad.getIg(), (ImageView) holder.getView(R.id.iv_activity), 10);
        }
    }
}
