/*
 * Binds friends into the message-row layout. The image and time views are hidden on every bind,
 * before the null check, so a recycled row never keeps them. The avatar fades in, the name and
 * nickname fill the title and content lines, and the divider is dropped under the last row.
 */
package com.alreza.view.im.friend.adapter;

import android.content.Context;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.FriendItem;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class FriendMessageAdapter extends BaseInfoAdapter<FriendItem> {

    public FriendMessageAdapter(Context context) {
        super(context, R.layout.item_message);
    }

    @Override
    protected void convert(ViewHolder holder, final FriendItem friend, int position) {
        holder.setVisible(R.id.iv_image, false);
        holder.setVisible(R.id.tv_time, false);
        if (ObjectUtils.isNotNull(friend)) {
            ImageLoader.loadImageFade(mContext, friend.getFhd(), holder.getView(R.id.iv_bg));
            holder.setText(R.id.tv_name, friend.getFnm());
            holder.setText(R.id.tv_content, friend.getFnick());

            holder.setVisible(R.id.ic_long, (1 + position == mDatas.size()) ? false : true);
        }
    }
}
