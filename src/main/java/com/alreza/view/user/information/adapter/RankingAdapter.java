package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.core.lib.utils.DensityUtils;
import com.core.lib.utils.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.RankingItem;
import com.alreza.common.util.ImageLoader;
import com.zhy.a.a.a.c;

/**
 * 排行榜
 */

public class RankingAdapter extends BaseInfoAdapter<RankingItem> {
    /**
     * Converted to pixels once per adapter instead of on every bind.
     */
    private int horizontalMargin = DensityUtils.dp2px(15.0F);
    private int normalHeight = DensityUtils.dp2px(70.0F);
    private int lastHeight = DensityUtils.dp2px(85.0F);

    public RankingAdapter(Context context) {
        super(context, R.layout.item_ranking);
    }

    @Override
    protected void convert(c holder, RankingItem ranking, int position) {
        if (ObjectUtils.notEmpty(ranking)) {
            holder.a(R.id.tv_name, ranking.getNa());
            holder.a(R.id.tv_number, context.getString(R.string.caught_in_the, ranking.getNu()));
            ImageLoader.loadImage(context, ranking.getHd(), (ImageView) holder.a(R.id.iv_image));
            // 最后一个item没有分割线，需要手动处理
            if (editable && holder.getLayoutPosition() == getItemCount()) {
                holder.a(R.id.rl_item).setBackgroundResource(R.drawable.btn_onclick_bottom);
                holder.a(R.id.fl_bg).getLayoutParams().height = lastHeight;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.a(R.id.rl_item).getLayoutParams();
                layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
                holder.a(R.id.ic_long, false);
            } else {
                // Row 1 gets the top background. Height and margins are set in both branches
                // because recycled views keep the last values.
                holder.a(R.id.rl_item).setBackgroundResource(holder.getLayoutPosition() == 1 ? R.drawable.btn_onclick_top : R.drawable.btn_onclick);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.a(R.id.rl_item).getLayoutParams();
                layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
                holder.a(R.id.fl_bg).getLayoutParams().height = normalHeight;
                holder.a(R.id.ic_long, true);
            }
        }
    }
}
