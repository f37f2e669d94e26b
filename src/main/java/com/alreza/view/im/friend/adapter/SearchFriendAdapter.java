/*
 * Binds friend search results into rows that show an avatar, a name and a nickname, with no click
 * handling. The time and image views are hidden on every row, and the content view carries the
 * nickname.
 */
package com.alreza.view.im.friend.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.resp.FriendBean;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class SearchFriendAdapter extends BaseListAdapter<FriendBean> {

    public SearchFriendAdapter(Context context) {
        super(context, R.layout.item_message);
    }

    @Override
    protected void convert(ViewHolder holder, FriendBean bean, int position) {
        holder.setVisible(R.id.iv_image, false);
        holder.setVisible(R.id.tv_time, false);
        if (ObjectUtils.isNotNull(bean)) {
            ImageLoader.loadImageFade(mContext, bean.getFhd(), (ImageView) holder.getView(R.id.iv_bg));
            holder.setText(R.id.tv_name, bean.getFnm());
            holder.setText(R.id.tv_content, bean.getFnick());
            // The divider is hidden only on the last row, where position + 1 equals the list size,
            // for example position 4 of 5.
            holder.setVisible(R.id.ic_long, position + 1 != mDatas.size() );
        }
    }
}
