package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.core.lib.helper.Helper;
import com.alreza.R;
import com.alreza.bean.resp.BannerBean;
import com.alreza.common.helper.GlideHelper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Each page shows one banner's image. When Helper.isNotEmpty rejects the bean, the view keeps its
 * earlier content.
 */
public class SignInActivityAdapter extends BaseListAdapter<BannerBean> {
    public SignInActivityAdapter(Context context) {
        super(context, R.layout.item_signin_activity);
    }

    @Override
    protected void bindItem(ViewHolder holder, BannerBean bean, int position) {
        if (Helper.isNotEmpty(bean)) {
            GlideHelper.showLongPic(context,bean.getRealImage(), (ImageView) holder.getView(R.id.iv_activity));
        }
    }
}
