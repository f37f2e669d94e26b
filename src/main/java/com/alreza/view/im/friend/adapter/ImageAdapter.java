package com.alreza.view.im.friend.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.core.lib.helper.Helper;
import com.alreza.R;
import com.alreza.bean.resp.GameBean;
import com.alreza.bean.resp.RoomBean;
import com.alreza.bean.resp.UserGameDataBean;
import com.alreza.bean.rxbus.GameRxBus;
import com.alreza.common.helper.GlideHelper;
import com.alreza.view.home.ui.GameActivity;
import com.alreza.view.home.ui.NewMainActivity;
import com.alreza.view.user.game.ui.GameUserActivity;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.kw.rxbus.RxBus;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Keeps the Activity, not just the Context, because the click targets start new screens from it.
 */
public class ImageAdapter extends BaseListAdapter<UserGameDataBean> {

    private Activity activity;

    public ImageAdapter(Activity activity) {
        super(activity, R.layout.item_game_and_doll);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, final UserGameDataBean bean, int position) {
        if (Helper.isNotNull(bean)) {
            GlideHelper.showSquarePic(mContext, bean.getPic(), (ImageView) holder.getView(R.id.iv_icon));
            holder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Helper.isNotNull(bean)) {
                        // kd picks the target: 0 opens a room, 1 opens a game, 2 goes home. Any
                        // other value makes the click do nothing.
                        switch (bean.getKd()) {
                            case 0: //房间
                                RoomBean roomBean = new RoomBean();
                                // RoomBean takes the id as a string; the game case passes gid
                                // unchanged.
                                roomBean.setId(bean.getId() + "");
                                roomBean.setCover(bean.getCover());
                                roomBean.setStatus(bean.getStatus());
                                roomBean.setCoin(bean.getCo());
                                GameActivity.startGameActivity(activity, roomBean);
                                break;
                            case 1: //游戏
                                GameBean gameBean = new GameBean();
                                gameBean.setId(bean.getGid());
                                GameUserActivity.startGameUserActivity(activity, gameBean);
                                break;
                            case 2:  //首页
                                // The GameRxBus event is sent before the main activity is started.
                                RxBus.getInstance().send(new GameRxBus());
                                NewMainActivity.startFirstMainActivity(activity);
                                break;
                        }
                    }
                }
            });
        }
    }
}
