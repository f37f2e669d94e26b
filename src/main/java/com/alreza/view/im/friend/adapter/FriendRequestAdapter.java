/*
 * Lists pending friend requests in the message-row layout, with the time, image and content views
 * hidden and an accept button shown. Taps on the accept button and on the avatar go to the
 * listener given at construction, which decides what each action does.
 */
package com.alreza.view.im.friend.adapter;

import android.content.Context;
import android.view.View;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.FriendItem;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class FriendRequestAdapter extends BaseInfoAdapter<FriendItem> {

    /**
     * May be null; each click checks it at tap time, so with no listener a tap does nothing.
     */
    private OnRequestActionListener listener;

    public FriendRequestAdapter(Context context, OnRequestActionListener l) {
        super(context, R.layout.item_message);

        this.listener = l;
    }

    @Override
    protected void convert(ViewHolder holder, final FriendItem request, int position) {
        holder.setVisible(R.id.tv_time, false);
        holder.setVisible(R.id.iv_image, false);
        holder.setVisible(R.id.tv_content, false);
        if (ObjectUtils.isNotNull(request)) {
            ImageLoader.loadImage(mContext, request.getFhd(), holder.getView(R.id.iv_bg));
            holder.setText(R.id.tv_name, request.getFnm());

            holder.setVisible(R.id.tv_accept, true);
            holder.setVisible(R.id.ic_long, (1 + position == mDatas.size()) ? false : true);

            // Each handler captures the request of this bind. Handlers are set again on every
            // bind, so a recycled row always reports the request it currently shows.
            holder.setOnClickListener(R.id.tv_accept, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ObjectUtils.isNotNull(listener) && ObjectUtils.isNotNull(request))
                        listener.onAcceptRequest(request);
                }
            });
            holder.setOnClickListener(R.id.iv_bg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ObjectUtils.isNotNull(listener) && ObjectUtils.isNotNull(request))
                        listener.onAvatarClick(request.getFid());
                }
            });
        }
    }

    /**
     * Callback for the two row actions: accept gets the whole request, and an avatar tap gets only
     * the request's fid.
     */
    public interface OnRequestActionListener {
        void onAcceptRequest(FriendItem f);

        void onAvatarClick(int userId);
    }
}
