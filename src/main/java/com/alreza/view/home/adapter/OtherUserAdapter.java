/*
 * Binds each MemberMessage to an item_user_icon row by loading its header image, rounded, into
 * iv_image.
 */
package com.alreza.view.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.basics.bean.BaseAdapter;
import com.alreza.bean.resp.MemberMessage;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class OtherUserAdapter extends BaseAdapter<MemberMessage> {

    public OtherUserAdapter(Context c) {
        super(c, R.layout.item_user_icon);
    }

    @Override
    protected void convert(ViewHolder holder, MemberMessage item, int position) {
        // Empty items are skipped, so the recycled row keeps its previous image.
        if (ObjectUtils.isNotEmpty(item)) {
            ImageLoader.loadImageRounded(mContext, item.getReadHeader(), (ImageView) holder.getView(R.id.iv_image));
        }
    }
}
