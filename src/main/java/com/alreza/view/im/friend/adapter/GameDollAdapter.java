/*
 * Shows game entries as images in the item_game_and_doll layout and turns a tap on an image into
 * navigation chosen by the entry's kd value. A kd of 0 opens a room, 1 opens the game user screen,
 * and 2 posts an order event and returns to the main screen. Any other kd does nothing. The
 * Activity passed in is kept because each launch path needs one.
 */
package com.alreza.view.im.friend.adapter;

import android.app.Activity;
import android.view.View;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.event.OrderEvent;
import com.alreza.bean.resp.ActivityItem;
import com.alreza.bean.resp.GameInfo;
import com.alreza.bean.resp.RoomItem;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.home.ui.GameActivity;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.user.game.ui.GameUserActivity;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.kw.rxbus.RxBus;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GameDollAdapter extends BaseInfoAdapter<GameInfo> {

    private Activity activity;

    public GameDollAdapter(Activity context) {
        super(context, R.layout.item_game_and_doll);
        this.activity = context;
    }

    @Override
    protected void convert(ViewHolder holder, final GameInfo info, int position) {
        if (ObjectUtils.isNotNull(info)) {
            ImageLoader.loadImageFade(mContext, info.getPic(), holder.getView(R.id.iv_icon));
            holder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ObjectUtils.isNotNull(info)) {
                        // Case 0 copies only the id (as a string), cover, status and coin into a
                        // new RoomItem, so every other room field stays at its default.
                        switch (info.getKd()) {
                            case 0:
                                RoomItem room = new RoomItem();
                                room.setId(info.getId() + "");
                                room.setCover(info.getCover());
                                room.setStatus(info.getStatus());
                                room.setCoin(info.getCo());
                                GameActivity.enterRoom(activity, room);
                                break;
                            case 1:
                                ActivityItem item = new ActivityItem();
                                // Only the entry's gid is carried over to the activity item.
                                item.setId(info.getGid());
                                GameUserActivity.start(activity, item);
                                break;
                            case 2:
                                // The order event goes out on the bus before launchClearTop is
                                // called.
                                RxBus.getInstance().post(new OrderEvent());
                                NewMainActivity.launchClearTop(activity);
                                break;
                        }
                    }
                }
            });
        }
    }
}
