/*
 * Binds one contact per row of the message list: time, avatar, name, last content and a divider
 * under the row. A row whose contact is null is left with whatever the recycled holder showed
 * before.
 */
package com.alreza.view.im.system.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.chat.ChatUtil;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MessageAdapter extends BaseInfoAdapter<ContactInfo> {

    public MessageAdapter(Context context) {
        super(context, R.layout.item_message);
    }

    @Override
    protected void convert(ViewHolder holder, ContactInfo contactInfo, int position) {
        if (ObjectUtils.isNotNull(contactInfo)) {
            holder.setText(R.id.tv_time, ChatUtil.formatConversationTime(contactInfo.getTime()));
            ImageLoader.loadImageFade(mContext, contactInfo.getHeader(), (ImageView) holder.getView(R.id.iv_bg));
            holder.setText(R.id.tv_name, contactInfo.getName());
            // The divider shows on every row but the last. With 3 items, position 2 gives next 3,
            // which equals the size, so the divider is hidden.
            int next = position + 1;
            holder.setVisible(R.id.ic_long, next != mDatas.size());
            holder.setText(R.id.tv_content, contactInfo.getContent());
        }
    }
}
