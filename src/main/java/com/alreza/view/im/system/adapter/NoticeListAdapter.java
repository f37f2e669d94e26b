/*
 * Binds each ContactInfo of the notification list to an item_message row: the time formatted by
 * ChatContentHelper.getShowTime, the avatar fade-loaded into iv_bg, then the name and content
 * text.
 */
package com.alreza.view.im.system.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.helper.chat.ChatContentHelper;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class NoticeListAdapter extends BaseListAdapter<ContactInfo> {
    public NoticeListAdapter(Context context) {
        super(context, R.layout.item_message);
    }

    @Override
    protected void convert(ViewHolder holder, ContactInfo bean, int position) {

        // A null entry binds nothing, so the recycled row keeps whatever it showed before.
        if (ObjectUtils.isNotNull(bean)) {

            holder.setText(R.id.tv_time, ChatContentHelper.getShowTime(bean.getTime()));

            ImageLoader.loadImageFade(mContext, bean.getHeader(), (ImageView) holder.getView(R.id.iv_bg));

            holder.setText(R.id.tv_name, bean.getName());

            // Hides ic_long on the last row only; with 3 items, positions 0 and 1 show it and
            // position 2 hides it.
            holder.setVisible(R.id.ic_long, position + 1 != mDatas.size());

            holder.setText(R.id.tv_content, bean.getContent());
        }
    }
}
