package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.core.lib.helper.Helper;
import com.core.lib.helper.ResourceHelper;
import com.alreza.R;
import com.alreza.bean.resp.GameBean;
import com.alreza.common.helper.GlideHelper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GameAdapter extends BaseListAdapter<GameBean> {

    public GameAdapter(Context context) {
        super(context, R.layout.item_activity_game);
    }

    @Override
    protected void a(ViewHolder holder, GameBean item, int position) {
        if (Helper.isNotEmpty(item)) {
            ((RelativeLayout.LayoutParams) ((FrameLayout) holder.getView(R.id.fl_activity)).getLayoutParams()).topMargin = position == 0 ? ResourceHelper.Dp2Px(10) : 0;
            GlideHelper.showNoCenterLongPic(a, item.getIg(), (ImageView) holder.getView(R.id.iv_activity), 10);
        }
    }
}
