/*
 * Binds activity-center items into a list where each row shows a banner image loaded with a
 * transform, and only the first row gets extra space above it.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alreza.R;
import com.alreza.bean.resp.ActivityCenterItem;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class ActivityCenterAdapter extends BaseInfoAdapter<ActivityCenterItem> {

    public ActivityCenterAdapter(Context context) {
        super(context, R.layout.item_activity_center);
    }

    @Override
    protected void convert(ViewHolder holder, ActivityCenterItem activityCenterItem, int position) {
        if (ObjectUtils.isNotEmpty(activityCenterItem)) {
            FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.fl_activity);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            //只有第一项设置顶部margin值
            layoutParams.topMargin = position == 0 ? DensityUtils.dp2px(15.0F) : 0;
            ImageLoader.loadImageWithTransform(mContext, activityCenterItem.getIg(),
                    (ImageView) holder.getView(R.id.iv_activity), 10);
        }
    }
}
