/*
 * Runs a game session against the server: matching with an opponent, cancelling the match,
 * starting a game and ending it, and passes results to the attached UserWebviewView. Matching and
 * cancelling first cancel all pending OkHttp calls and use the long-request helper; the match
 * callbacks call initOkHttp again once an answer arrives. Starting and ending call
 * ServerApi.fetchUserInfo(false) on both success and failure, before touching the view. Opponent
 * fields are sent only when an opponent is known.
 */
package com.alreza.view.user.game.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.LogUtils;
import com.alreza.app.ServerApi;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.GameEndBean;
import com.alreza.bean.resp.GameStartBean;
import com.alreza.bean.resp.MateResult;
import com.alreza.view.user.game.view.UserWebviewView;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 游戏中
 */

public class UserWebviewPresenter extends AppPresenter<UserWebviewView> {

    /**
     * 配对
     */
    public void getGameMate(int gameId, int teacherId) {
        // Cancels all pending requests before matching; both callbacks below reinitialise the
        // helper when this request finishes.
        OkHttpHelp.cancelAll();
        Map<String, Object> map = new HashMap<>();
        map.put("gid", gameId);
        map.put("tid", teacherId);
        // Uses postLongOkUserHttp rather than postOkUserHttp, as cancel-match and game end also
        // do.
        OkHttpHelp.postLongOkUserHttp(
                "https://api.dollgame.example/api/Game/Mate",
                JSON.toJSONString(map),
                new BaseCallback(new BaseCallback.BaseInterface() {
                    @Override
                    public void onSuccess(HttpResponse baseBean) {
                        // Runs before the view check, so the helper is reinitialised even when no
                        // view is attached.
                        OkHttpHelp.initOkHttp();
                        UserWebviewView gameUserView = getView();
                        if (ObjectUtils.isNotNull(gameUserView)) {
                            if (ObjectUtils.isNotNull(baseBean) && ObjectUtils.isNotEmpty(baseBean.getData())) {
                                MateResult sgBean = JSONObject.parseObject(baseBean.getData(), MateResult.class);
                                if (ObjectUtils.isNotNull(sgBean)) {
                                    gameUserView.meteGameSucc(sgBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        OkHttpHelp.initOkHttp();
                        UserWebviewView gameUserView = getView();
                        if (ObjectUtils.isNotNull(gameUserView)) {
                            // Passes the error code along with the message.
                            gameUserView.mateGameFail(code, errorMsg);
                        }
                    }
                }));
    }


    /**
     * 取消配对
     */
    public void getGameCancelMate(int gameId, int teacherId) {
        // A match request from getGameMate that is still pending is cancelled by this call as
        // well.
        OkHttpHelp.cancelAll();
        Map<String, Object> map = new HashMap<>();
        map.put("gid", gameId);
        map.put("tid", teacherId);
        OkHttpHelp.postLongOkUserHttp(
                "https://api.dollgame.example/api/Game/CancelMate",
                JSON.toJSONString(map),
                new BaseCallback(new BaseCallback.BaseInterface() {
                    // Both callbacks are empty, so the cancel result is ignored. Unlike
                    // getGameMate, neither callback calls initOkHttp.
                    @Override
                    public void onSuccess(HttpResponse baseBean) {
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                    }
                }));
    }


    /**
     * 游戏开始
     */
    public void getGameStart(int gameId, int teacherId, String otherId, int dollType) {
        Map<String, Object> map = new HashMap<>();
        map.put("gid", gameId);
        map.put("tid", teacherId);
        // Opponent fields are added only when otherId is not "" and dollType is not -1. For
        // example, otherId "" or dollType -1 gives a body with only gid and tid. A null otherId
        // passes this check.
        if (!"".equals(otherId) && -1 != dollType) {
            map.put("fid", otherId);
            map.put("tp", dollType);
        }
        OkHttpHelp.postOkUserHttp(
                "https://api.dollgame.example/api/Game/StartV2",
                JSON.toJSONString(map),
                new BaseCallback(new BaseCallback.BaseInterface() {
                    @Override
                    public void onSuccess(HttpResponse baseBean) {
                        // User info is refreshed before the view check, so it happens whether or
                        // not a view is attached.
                        ServerApi.fetchUserInfo(false);
                        UserWebviewView gameUserView = getView();
                        if (ObjectUtils.isNotNull(gameUserView)) {
                            if (ObjectUtils.isNotNull(baseBean) && ObjectUtils.isNotEmpty(baseBean.getData())) {
                                GameStartBean StartGameBeans = JSONObject.parseObject(baseBean.getData(), GameStartBean.class);
                                if (ObjectUtils.isNotNull(StartGameBeans)) {
                                    gameUserView.startGameSucc(StartGameBeans);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        ServerApi.fetchUserInfo(false);
                        UserWebviewView gameUserView = getView();
                        if (ObjectUtils.isNotNull(gameUserView)) {
                            gameUserView.startGameFail(code, errorMsg);
                        }
                    }
                }));
    }

    /**
     * 游戏结束
     */
    public void getGameEnd(int gameId, int teacherId, String rid, int score, boolean fight, MateResult otherPeopleBean, int endType) {
        // gid, tid, rid and sc are always sent; fid, tp, ea and pl are sent only when an opponent
        // result is given.
        Map<String, Object> map = new HashMap<>();
        map.put("gid", gameId);
        map.put("tid", teacherId);
        map.put("rid", rid);
        map.put("sc", score);
        if (ObjectUtils.isNotNull(otherPeopleBean)) {
            map.put("fid", otherPeopleBean.getFid());
            map.put("tp", otherPeopleBean.getTp());
            map.put("ea", endType);
            // fight is sent as a number; for example, true gives pl 1.
            map.put("pl", fight ? 1 : 0);
        }
        // Logs the same JSON that is posted.
        LogUtils.v(JSON.toJSONString(map));
        // Uses the long-request helper but, unlike matching, does not cancel other calls first.
        OkHttpHelp.postLongOkUserHttp(
                "https://api.dollgame.example/api/Game/EndV3",
                JSON.toJSONString(map),
                new BaseCallback(new BaseCallback.BaseInterface() {
                    @Override
                    public void onSuccess(HttpResponse baseBean) {
                        ServerApi.fetchUserInfo(false);
                        UserWebviewView gameUserView = getView();
                        if (ObjectUtils.isNotNull(gameUserView)) {
                            if (ObjectUtils.isNotNull(baseBean) && ObjectUtils.isNotEmpty(baseBean.getData())) {
                                // The raw data is logged before parsing.
                                LogUtils.v(baseBean.getData());
                                GameEndBean gameEndBean = JSONObject.parseObject(baseBean.getData(), GameEndBean.class);
                                if (ObjectUtils.isNotNull(gameEndBean)) {
                                    gameUserView.endGameSucc(gameEndBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        ServerApi.fetchUserInfo(false);
                        UserWebviewView gameUserView = getView();
                        if (ObjectUtils.isNotNull(gameUserView)) {
                            gameUserView.endGameFail(code, errorMsg);
                        }
                    }
                }));
    }
}
