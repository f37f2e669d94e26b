/*
 * Binds DollItem2 entries into item_ranking rows: getNa as the name, getNu formatted into
 * caught_in_the, and an image loaded from getHd. It also sets each row's background, height and
 * divider by its layout position.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.resp.DollItem2;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

/**
 * 排行榜
 */

public class RankingAdapter extends BaseInfoAdapter<DollItem2> {
    /**
     * Pixel sizes converted from dp once per adapter and reused on every bind.
     */
    private int horizontalMargin = DensityUtils.dp2px(15.0F);
    private int normalHeight = DensityUtils.dp2px(70.0F);
    private int lastHeight = DensityUtils.dp2px(85.0F);

    public RankingAdapter(Context context) {
        super(context, R.layout.item_ranking);
    }

    @Override
    protected void convert(ViewHolder holder, DollItem2 ranking, int position) {
        if (ObjectUtils.notEmpty(ranking)) {
            holder.setText(R.id.tv_name, ranking.getNa());
            holder.setText(R.id.tv_number, mContext.getString(R.string.caught_in_the, ranking.getNu()));
            ImageLoader.loadImage(mContext, ranking.getHd(), (ImageView) holder.getView(R.id.iv_image));
            // 最后一个item没有分割线，需要手动处理
            if (editable && holder.getLayoutPosition() == getItemCount()) {
                // When editable is set and the layout position equals getItemCount, the row gets
                // the bottom background, the 85dp height and no long divider.
                holder.getView(R.id.rl_item).setBackgroundResource(R.drawable.btn_onclick_bottom);
                holder.getView(R.id.fl_bg).getLayoutParams().height = lastHeight;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.getView(R.id.rl_item).getLayoutParams();
                layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
                holder.setVisible(R.id.ic_long, false);
            } else {
                // Layout position 1 gets the top background and other rows the plain one. Height
                // and divider are reset here because a recycled view may come from the last-row
                // branch.
                holder.getView(R.id.rl_item).setBackgroundResource(holder.getLayoutPosition() == 1 ? R.drawable.btn_onclick_top : R.drawable.btn_onclick);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.getView(R.id.rl_item).getLayoutParams();
                // Both branches set the same 15dp side margins, so margins never differ between
                // rows.
                layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
                holder.getView(R.id.fl_bg).getLayoutParams().height = normalHeight;
                holder.setVisible(R.id.ic_long, true);
            }
        }
    }
}
