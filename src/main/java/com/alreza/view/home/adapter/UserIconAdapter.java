/*
 * Shows each MemberMessage's header image as a rounded icon in a list row.
 */
package com.alreza.view.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.bean.resp.MemberMessage;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class UserIconAdapter  extends BaseListAdapter<MemberMessage> {

    public UserIconAdapter(Context context) {
        super(context, R.layout.item_user_icon);
    }

    @Override
    protected void convert(ViewHolder holder,
            MemberMessage info, int position) {
        // Empty items skip loading, so a recycled row keeps the icon it showed before.
        if (ObjectUtils.isNotEmpty(info)) {
            ImageLoader.loadImageRounded(mContext, info.getReadHeader(), (ImageView) holder.getView(R.id.iv_image));
        }
    }

}
