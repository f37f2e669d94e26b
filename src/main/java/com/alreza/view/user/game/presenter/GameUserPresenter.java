/*
 * Requests one game's details by id and passes the parsed GameListResponse to the attached
 * GameUserView. getDetailSucc is called only when a view is attached, the response and its data
 * are present, and parsing returns an object; in any other case nothing is called. On error, the
 * message goes to getDetailFail.
 */
package com.alreza.view.user.game.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.GameListResponse;
import com.alreza.view.user.game.view.GameUserView;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 游戏
 */

public class GameUserPresenter extends BasePresenter<GameUserView> {

    /**
     * 游戏详情
     */
    public void getGameDetail(int gameId) {
        // gameId is sent as gid in the JSON body.
        Map<String, Object> map = new HashMap<>();
        map.put("gid", gameId);
        OkHttpHelp.postOkUserHttp(
                "https://api.dollgame.example/api/Game/DetailsV2",
                JSON.toJSONString(map),
                new BaseCallback(new BaseCallback.BaseInterface() {
                    @Override
                    public void onSuccess(HttpResponse baseBean) {
                        GameUserView gameUserView = getView();
                        if (ObjectUtils.isNotNull(gameUserView)) {
                            // A null response or empty data ends the call without telling the
                            // view.
                            if (ObjectUtils.isNotNull(baseBean) && ObjectUtils.isNotEmpty(baseBean.getData())) {
                                GameListResponse gameDetailBeans = JSONObject.parseObject(baseBean.getData(), GameListResponse.class);
                                if (ObjectUtils.isNotNull(gameDetailBeans)) {
                                    gameUserView.getDetailSucc(gameDetailBeans);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        GameUserView gameUserView = getView();
                        if (ObjectUtils.isNotNull(gameUserView)) {
                            // The error code is dropped; only the message reaches the view.
                            gameUserView.getDetailFail(errorMsg);
                        }
                    }
                }));
    }
}
