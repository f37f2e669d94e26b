/*
 * Binds game entries to a list of clickable images. For each item, convert loads the picture with
 * a fade, then attaches a click handler that routes on the item's kd value. Kind 0 builds a
 * RoomItem and enters that room, kind 1 opens the game user screen for gid, and kind 2 posts a
 * GameRxBus event and returns to the main screen. Navigation uses the Activity stored by the
 * constructor, not the base adapter's context.
 */
package com.alreza.view.im.friend.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.resp.ActivityItem;
import com.alreza.bean.resp.RoomItem;
import com.alreza.bean.resp.GameInfo;
import com.alreza.bean.rxbus.GameRxBus;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.home.ui.GameActivity;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.user.game.ui.GameUserActivity;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.kw.rxbus.RxBus;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class ImageAdapter extends BaseListAdapter<GameInfo> {

    private Activity activity;

    public ImageAdapter(Activity activity) {
        super(activity, R.layout.item_game_and_doll);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, final GameInfo bean, int position) {
        // A null entry skips both the image load and the listener, leaving whatever the recycled
        // view last held.
        if (ObjectUtils.isNotNull(bean)) {
            ImageLoader.loadImageFade(mContext, bean.getPic(), (ImageView) holder.getView(R.id.iv_icon));
            // The handler captures the final bean, so each click acts on the entry bound in this
            // call.
            holder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ObjectUtils.isNotNull(bean)) {
                        // Any kd other than 0, 1 or 2 matches no case, and the click does nothing.
                        switch (bean.getKd()) {
                            case 0: //房间
                                RoomItem roomBean = new RoomItem();
                                // RoomItem takes the id as a string; the game case passes gid
                                // unchanged.
                                roomBean.setId(bean.getId() + "");
                                // Besides the id, only cover, status and coin are set here.
                                roomBean.setCover(bean.getCover());
                                roomBean.setStatus(bean.getStatus());
                                roomBean.setCoin(bean.getCo());
                                GameActivity.enterRoom(activity, roomBean);
                                break;
                            case 1: //游戏
                                ActivityItem gameBean = new ActivityItem();
                                gameBean.setId(bean.getGid());
                                GameUserActivity.start(activity, gameBean);
                                break;
                            case 2:  //首页
                                // The event is posted before the main screen is launched with
                                // clear-top.
                                RxBus.getInstance().post(new GameRxBus());
                                NewMainActivity.launchClearTop(activity);
                                break;
                        }
                    }
                }
            });
        }
    }
}
