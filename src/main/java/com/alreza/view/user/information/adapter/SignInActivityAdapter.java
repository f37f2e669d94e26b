package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.resp.BannerItem;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

/**
 * Each page shows one banner's image. When ObjectUtils.isNotEmpty rejects the bean, the view keeps its
 * earlier content.
 */
public class SignInActivityAdapter extends BaseListAdapter<BannerItem> {
    public SignInActivityAdapter(Context context) {
        super(context, R.layout.item_signin_activity);
    }

    @Override
    protected void convert(ViewHolder holder, BannerItem bean, int position) {
        if (ObjectUtils.isNotEmpty(bean)) {
            ImageLoader.loadImageCrossFade(mContext,bean.getRealImage(), (ImageView) holder.getView(R.id.iv_activity));
        }
    }
}
