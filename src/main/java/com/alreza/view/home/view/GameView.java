package com.alreza.view.home.view;

import com.alreza.basics.bean.RefreshAndMoreView;
import com.alreza.bean.resp.MemberMessage;
import com.alreza.bean.resp.RoomDetailBean;
import com.alreza.bean.resp.GameRoomBean;
import com.alreza.bean.resp.StartGameBean;

import java.util.List;

/**
 * Callbacks for the game room screen, on top of the refresh and load-more ones from
 * RefreshAndMoreView. Only startGameFail carries an error code and message.
 */
public interface GameView extends RefreshAndMoreView {
    /**
     * 开始游戏返回
     *
     * @param startPlayBean 开始游戏返回
     */
    void startGameSucc(StartGameBean startPlayBean);

    /**
     * 开始游戏失败
     *
     * @param code  错误码
     * @param msg   错误信息
     */
    void startGameFail(int code, String msg, boolean other);

    /**
     * 抓娃娃返回
     */
    void catchSucc();

    /**
     * 抓娃娃失败
     */
    void catchFail();

    /**
     * 开始推币返回
     */
    void startPushSucc();


    /**
     * 获取房间第一页数据成功返回
     *
     * @param roomDetailBean 房间数据
     */
    void getFirstSucc(RoomDetailBean roomDetailBean);

    /**
     * 获取房间数据成功返回
     *
     * @param roomDetailBean 房间数据
     */
    void getDetailSucc(RoomDetailBean roomDetailBean, boolean fromKeyEvent);

    /**
     * 开始获取房间数据
     */
    void getDetailStart();

    /**
     * 获取房间数据失败
     */
    void getDetailFail();

    /**
     * 更新用户数据
     */
    void showUserData();

    /**
     * 显示其他房间
     *
     * @param roomSDListBeans 其他房间
     */
    void getOtherRoom(List<GameRoomBean> roomSDListBeans);

    /**
     * 显示其他用户
     *
     * @param otherUserBeans 其他用户
     */
    void getOtherUser(List<MemberMessage> otherUserBeans);

    /**
     * 显示结果
     */
    void showResults();
}
