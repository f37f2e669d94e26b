/*
 * Binds GameRoomBean items to list rows: it loads each room's cover image and picks a status tip
 * background, and does nothing for empty items.
 */
package com.alreza.view.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.bean.resp.GameRoomBean;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GameRoomAdapter extends BaseListAdapter<GameRoomBean> {

    public GameRoomAdapter(Context context) {
        super(context, R.layout.item_game_room);
    }

    @Override
    protected void convert(ViewHolder holder, GameRoomBean room,
            int position) {
        if (ObjectUtils.isNotEmpty(room)) {
            ImageLoader.loadImageTransformSmall(mContext, room.getCover(), (ImageView) holder.getView(R.id.iv_image), 5);
            // Only statuses 1 and 4 have their own tips. Every other value, including unknown
            // ones, falls through to the maintenance tip, so status 2 or 7 both show maintenance.
            switch (room.getStatus()) {
            case 1: // 游戏中
                holder.setBackgroundRes(R.id.iv_tip, R.drawable.room_game_ing);
                break;
            case 4: // 空闲
                holder.setBackgroundRes(R.id.iv_tip, R.drawable.room_game_leisure);
                break;
            default: // 维护
                holder.setBackgroundRes(R.id.iv_tip, R.drawable.room_game_maintenance);
                break;
            }
        }
    }

}
