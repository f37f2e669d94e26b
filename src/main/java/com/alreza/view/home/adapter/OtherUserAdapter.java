package com.alreza.view.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.core.lib.helper.Helper;
import com.alreza.R;
import com.alreza.basics.bean.BaseAdapter;
import com.alreza.bean.resp.OtherUserBean;
import com.alreza.common.helper.GlideHelper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class OtherUserAdapter extends BaseAdapter<OtherUserBean> {

    public OtherUserAdapter(Context c) {
        super(c, R.layout.item_user_icon);
    }

    @Override
    protected void bindView(ViewHolder holder, OtherUserBean item, int position) {
        // The avatar is cropped to a circle; null or empty items leave the recycled image
        // unchanged.
        if (Helper.isNotEmpty(item)) {
            GlideHelper.showPicCircle(context, item.getReadHeader(), (ImageView) holder.getView(R.id.iv_image));
        }
    }
}
