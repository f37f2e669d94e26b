/*
 * Shows each ActivityItem as an image row, loading getIg() into iv_activity through ImageLoader
 * with a transform argument of 10.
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

public class GameAdapter extends BaseListAdapter<ActivityItem> {

    public GameAdapter(Context context) {
        super(context, R.layout.item_activity_game);
    }

    @Override
    protected void convert(ViewHolder holder, ActivityItem item, int position) {
        if (ObjectUtils.isNotEmpty(item)) {
            ((RelativeLayout.LayoutParams) ((FrameLayout) holder.getView(R.id.fl_activity)).getLayoutParams()).topMargin = position == 0 ? DensityUtils.Dp2Px(10) : 0;
            ImageLoader.loadImageWithTransform(mContext, item.getIg(), (ImageView) holder.getView(R.id.iv_activity), 10);
        }
    }
}
