/*
 * View contract for the home screen, built on ListView2. It declares callbacks for loading, error,
 * load-more and refresh states, and one for data changes. It also declares callbacks for danmaku
 * text, room detail and status, play info, the room list and member messages. The danmaku callback
 * takes a type, the content and a flag marking big display.
 */
package com.alreza.view.home.contract;

import com.alreza.basics.dialog.ListView2;
import com.alreza.bean.resp.CreatureBean;
import com.alreza.bean.resp.GameRoomBean;
import com.alreza.bean.resp.MemberMessage;
import com.alreza.bean.resp.RoomDetailBean;

import java.util.List;

public interface HomeView extends ListView2 {
    void showLoading();

    void hideLoading();

    void onLoadMore();

    void showError();

    void onRefreshStart();

    void onRefreshEnd();

    void onDataChanged();

    void showDanmakuMessage(int type, String content, boolean big);

    void showRoomInfo(RoomDetailBean roomDetailBean);

    void showRoomStatus(RoomDetailBean roomDetailBean, boolean isInRoom);

    void showPlayInfo(CreatureBean creatureBean);

    void showRoomList(List<GameRoomBean> list);

    void showMessages(List<MemberMessage> list);
}
