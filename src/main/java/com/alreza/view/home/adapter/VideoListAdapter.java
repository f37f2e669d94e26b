/*
 * Binds RoomRecordBean rows into a grouped list card showing name, time, header image and a type
 * icon. Position decides the card shape: the row at position 1 gets a top-rounded background, the
 * last row a bottom-rounded one with no bottom margin and no divider, and the rest a plain
 * background.
 */
package com.alreza.view.home.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.resp.RoomRecordBean;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class VideoListAdapter extends BaseListAdapter<RoomRecordBean> {
    /**
     * 15dp as pixels, e.g. 45px at density 3, used for the side margins and for the gap below
     * non-final rows.
     */
    private int margin = DensityUtils.Dp2Px(15);

    public VideoListAdapter(Context c) {
        super(c, R.layout.item_video);
    }

    @Override
    protected void convert(ViewHolder holder, RoomRecordBean item, int position) {
        if (ObjectUtils.isNotEmpty(item)) {
            holder.setText(R.id.tv_name, item.getNa());
            holder.setText(R.id.tv_time, item.getDt());
            ImageLoader.loadImage(mContext, item.getHd(), (ImageView) holder.getView(R.id.iv_image));
            // The last-row test shifts by one with isLast. With 5 items, position 4 matches when
            // isLast is true, and position 5 matches when it is false.
            if ((isLast && holder.getLayoutPosition() + 1 == getItemCount()) ||
                    (!isLast && holder.getLayoutPosition() == getItemCount())) {//最后一个
                // The last row closes the group with a bottom-rounded background, no bottom margin
                // and the ic_long view hidden.
                holder.getView(R.id.rl_item).setBackgroundResource(R.drawable.btn_onclick_bottom);
                ((FrameLayout.LayoutParams) holder.getView(R.id.rl_item).getLayoutParams()).setMargins(margin, 0, margin, 0);
                holder.setVisible(R.id.ic_long, false);
            } else {
                // Position 1, not 0, gets the top-rounded background.
                holder.getView(R.id.rl_item).setBackgroundResource(holder.getLayoutPosition() == 1 ? R.drawable.btn_onclick_top : R.drawable.btn_onclick);
                ((FrameLayout.LayoutParams) holder.getView(R.id.rl_item).getLayoutParams()).setMargins(margin, 0, margin, margin);
                holder.setVisible(R.id.ic_long, true);
            }
            // m values 0, 1 and 2 choose the video, ordinary and exclusive icons. Other values
            // leave iv_video as the recycled holder had it.
            switch (item.getM()) {
                case 0: {
                    holder.setBackgroundRes(R.id.iv_video, R.drawable.look_video);
                    break;
                }
                case 1: {
                    holder.setBackgroundRes(R.id.iv_video, R.drawable.look_ordinary);
                    break;
                }
                case 2: {
                    holder.setBackgroundRes(R.id.iv_video, R.drawable.look_exclusive);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
