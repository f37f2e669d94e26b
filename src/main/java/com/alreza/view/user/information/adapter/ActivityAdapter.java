/*
 * Binds each banner entry to the sign-in activity row layout by loading its image into one
 * ImageView with a cross-fade; the base list adapter calls convert once per row.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.BannerItem;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 活动
 */
public class ActivityAdapter extends BaseListAdapter<BannerItem> {

    public ActivityAdapter(Context context) {
        super(context, R.layout.item_signin_activity);
    }

    @Override
    protected void convert(ViewHolder holder, BannerItem item, int position) {
        // An empty item loads nothing, so the row keeps its current image.
        if (ObjectUtils.isNotEmpty(item)) {
            ImageLoader.loadImageCrossFade(mContext, item.getRealImage(), (ImageView) holder.getView(R.id.iv_activity));
        }
    }

}
