/*
 * Binds pending friend requests into rows that show an avatar, a name and an accept button. Taps
 * on accept and on the avatar go to the NewFriendInterface given at construction. Accept hands
 * over the whole FriendBean, while the avatar passes only its fid. The layout's time, image and
 * content views are hidden on every row.
 */
package com.alreza.view.im.friend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.resp.FriendBean;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class NewFriendsAdapter extends BaseListAdapter<FriendBean> {

    private NewFriendInterface listener;

    public NewFriendsAdapter(Context context, NewFriendInterface listener) {
        super(context, R.layout.item_message);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final FriendBean bean, int position) {
        // These hides run before the null check, so they also apply to rows whose bean is null.
        holder.setVisible(R.id.tv_time, false);
        holder.setVisible(R.id.iv_image, false);
        holder.setVisible(R.id.tv_content, false);
        if (ObjectUtils.isNotNull(bean)) {
            ImageLoader.loadImage(mContext, bean.getFhd(), (ImageView) holder.getView(R.id.iv_bg));
            holder.setText(R.id.tv_name, bean.getFnm());
            holder.setVisible(R.id.tv_accept, true);
            // The divider shows on every row but the last. With 3 items, positions 0 and 1 show it
            // and position 2 hides it.
            holder.setVisible(R.id.ic_long, position + 1 != mDatas.size() );
            holder.setOnClickListener(R.id.tv_accept, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, both taps do nothing.
                    if (ObjectUtils.isNotNull(listener) && ObjectUtils.isNotNull(bean)) {
                        listener.yesAdd(bean);
                    }
                }
            });
            holder.setOnClickListener(R.id.iv_bg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ObjectUtils.isNotNull(listener) && ObjectUtils.isNotNull(bean)) {
                        listener.goUserData(bean.getFid());
                    }
                }
            });
        }
    }

    /**
     * The callbacks implemented by the screen that owns this list.
     */
    public interface NewFriendInterface {
        void yesAdd(FriendBean bean);

        void goUserData(int fid);
    }

}
