/*
 * Binds each recommended user to an item_recommend row, showing the user's name and loading the
 * avatar image into the icon view.
 */
package com.alreza.view.im.message.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.resp.RecommendUser;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

/**
 * 推荐用户列表Adapter
 */
public class RecommendAdapter extends BaseListAdapter<RecommendUser> {
    public RecommendAdapter(Context context) {
        super(context, R.layout.item_recommend);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendUser data, int position) {
        // A null entry leaves the recycled row as it is, so the row keeps whatever text and image
        // its previous binding set.
        if (ObjectUtils.isNotNull(data)) {
            holder.setText(R.id.tv_name, data.getNm());
            ImageLoader.loadImage(mContext, data.getHd(), (ImageView) holder.getView(R.id.iv_icon));
        }
    }
}
