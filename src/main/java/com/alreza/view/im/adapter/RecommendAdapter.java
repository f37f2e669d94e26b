/*
 * Binds RecommendUser entries into rows inflated from item_recommend, putting the getNm value into
 * tv_name and loading the getHd value into iv_icon through ImageLoader with the adapter's context.
 */
package com.alreza.view.im.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.RecommendUser;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class RecommendAdapter extends BaseInfoAdapter<RecommendUser> {

    public RecommendAdapter(Context context) {
        super(context, R.layout.item_recommend);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendUser item, int pos) {
        // A null item binds nothing, so the row's views are left as they were.
        if (ObjectUtils.isNotNull(item)) {
            holder.setText(R.id.tv_name, item.getNm());
            ImageLoader.loadImage(mContext, item.getHd(), (ImageView) holder.getView(R.id.iv_icon));
        }
    }
}
