/*
 * Binds UserInfoBean rows into card-style list items, each showing a name, a time, an image and a
 * type icon chosen by getM(). The card's shape depends on the layout position and the inherited
 * editable flag. Position 1 gets the top shape; the detected last row gets the bottom shape, no
 * bottom margin and a hidden ic_long; all other rows get the middle shape with a bottom margin.
 */
package com.alreza.view.home.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.UserInfoBean;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class VideoAdapter extends BaseInfoAdapter<UserInfoBean> {

    private int padding;

    public VideoAdapter(Context context) {
        super(context, R.layout.item_video);
        // Side and bottom margin for the cards, converted once from 15dp.
        padding = DensityUtils.dp2px(15.0F);
    }

    @Override
    protected void convert(ViewHolder holder, UserInfoBean video,
            int position) {
        if (ObjectUtils.isNotEmpty(video)) {
            holder.setText(R.id.tv_name, video.getNa());
            holder.setText(R.id.tv_time, video.getDt());
            ImageLoader.loadImage(mContext, video.getHd(), (ImageView) holder.getView(R.id.iv_image));
            // The last row is detected differently by mode: when editable it is the row at
            // itemCount - 1, otherwise the row at itemCount. With 5 items, that is position 4 when
            // editable and position 5 when not.
            if ((editable && holder.getLayoutPosition() + 1 == getItemCount())
                    || (!editable && holder.getLayoutPosition() == getItemCount())) {
                holder.getView(R.id.rl_item).setBackgroundResource(R.drawable.btn_onclick_bottom);
                ((FrameLayout.LayoutParams) holder.getView(R.id.rl_item).getLayoutParams())
                        .setMargins(padding, 0, padding, 0);
                holder.setVisible(R.id.ic_long, false);
            } else {
                holder.getView(R.id.rl_item).setBackgroundResource(
                        holder.getLayoutPosition() == 1 ? R.drawable.btn_onclick_top
                                : R.drawable.btn_onclick);
                ((FrameLayout.LayoutParams) holder.getView(R.id.rl_item).getLayoutParams())
                        .setMargins(padding, 0, padding, padding);
                holder.setVisible(R.id.ic_long, true);
            }
            // Values 0, 1 and 2 pick the icon; any other value leaves iv_video's background as it
            // was previously set.
            switch (video.getM()) {
            
            case 0:
                holder.setBackgroundRes(R.id.iv_video, R.drawable.look_video);
                break;
            case 1: // 普通视频
                holder.setBackgroundRes(R.id.iv_video, R.drawable.look_ordinary);
                break;
            case 2: // 专属视频
                holder.setBackgroundRes(R.id.iv_video, R.drawable.look_exclusive);
                break;

            default:
                break;
            }
        }
    }

}
