/*
 * Turns game-screen actions into JSON POST requests and hands the replies back to the attached
 * GameView. Each method puts its parameters in a map or list, serializes it with fastjson and
 * posts it through OkHttpHelp.postOkUserHttp. Callbacks that reach the view first check getView()
 * for null, so a reply that arrives after the view is gone is dropped. A round runs through
 * startGamePush or startGame, then locomotion and bollCatch, then stopGame, while getRoomDetails,
 * getRoomStatus and getRoomSDlist supply room data. getUserData with a list can chain into
 * getOtherUserData, which merges two replies into one list.
 */
package com.alreza.view.home.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.ScreenUtil;
import com.core.lib.util.LogUtils;
import com.alreza.app.AppConfig;
import com.alreza.app.DollApplication;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.list.OtherUserResponse;
import com.alreza.bean.list.RoomRecordResponse;
import com.alreza.bean.list.RoomSDListResponse;
import com.alreza.bean.resp.RoomDetailBean;
import com.alreza.bean.resp.GameRoomBean;
import com.alreza.bean.resp.StartGameBean;
import com.alreza.bean.resp.UserBean;
import com.alreza.view.home.ui.GameActivity;
import com.alreza.view.home.view.GameView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamePresenter extends AppPresenter<GameView> {

    public final static int END = 0;//结束
    public final static int OPEN = 1;//开启
    /**
     * END_NORMAL and DROPPED_OUE form a separate group from END and OPEN, and END_NORMAL has the
     * same value as OPEN, so each constant should only be compared against values from its own
     * group.
     */
    public final static int END_NORMAL = 1;//正常
    public final static int DROPPED_OUE = 2;//掉线

    /**
     * 房间电子列表
     */
    public void getRoomSDlist(String id) {
        // Errors are ignored. On success the list goes to getOtherRoom when the data parses to a
        // response, with no empty-data check, unlike most other handlers here.
        Map<String, Object> senMap = new HashMap<>();
        senMap.put("id", id);
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/Room/SDList", JSON.toJSONString(senMap), new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                GameView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // fastjson returns null for null data, and the check below then skips the view
                    // call.
                    RoomSDListResponse response = JSON.parseObject(baseBean.getData(), RoomSDListResponse.class);
                    if (ObjectUtils.isNotNull(response)) {
                        List<GameRoomBean> listBeans = response.getList();
                        view.getOtherRoom(listBeans);
                    }
                }
            }
        }));
    }

    /**
     * 房间详情
     */
    public void getRoomDetails(String id) {
        GameView view = getView();
        // This runs synchronously before the request is sent. Every later outcome ends in
        // getDetailFail, or in getFirstSucc followed by getDetailSucc.
        if (ObjectUtils.isNotNull(view))
            view.getDetailStart();

        Map<String, Object> senMap = new HashMap<>();
        senMap.put("id", id);
        // GameActivity.shouldRefresh selects the DetailV2 endpoint instead of Detail. Both replies are
        // parsed as RoomDetailBean.
        OkHttpHelp.postOkUserHttp(GameActivity.shouldRefresh ? "https://api.dollgame.example/api/Room/DetailV2" : "https://api.dollgame.example/api/Room/Detail", JSON.toJSONString(senMap), new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String error) {
                GameView view = getView();
                if (ObjectUtils.isNotNull(view))
                    view.getDetailFail();
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                GameView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    RoomDetailBean detailBean = JSON.parseObject(baseBean.getData(), RoomDetailBean.class);
                    // detailBean is passed without a null check. getFirstSucc always runs before
                    // getDetailSucc. The flag true marks this as the initial load, while
                    // getRoomStatus passes false for its repeated polls.
                    view.getFirstSucc(detailBean);
                    view.getDetailSucc(detailBean, true);
                }
            }
        }));
    }

    /**
     * 视频记录
     */
    public void getVideoList(int page, String id) {
        Map<String, Object> senMap = new HashMap<>();
        // The page number goes under the key "i", next to the room id.
        senMap.put("i", page);
        senMap.put("id", id);

        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/User/ChannleCatchedRecord", JSON.toJSONString(senMap), new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                GameView view = getView();
                // Empty data skips the view entirely, so no list callback arrives for that page.
                // isLastPage lets the view stop requesting further pages.
                if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(baseBean.getData())) {
                    RoomRecordResponse response = JSON.parseObject(baseBean.getData(), RoomRecordResponse.class);
                    view.setListDataSucc(response.isLastPage(), response.getList());
                }
            }
        }));
    }

    /**
     * 获取房间状态，前台才调用
     */
    public void getRoomStatus(Activity context, String id, boolean isCatch, List<GameRoomBean> listBeans) {
        //pc投屏、后台不请求
        if (DollApplication.isUnderMaintenance || context != ActivityStack.getInstance().currentActivity() || ScreenUtil.isScreenOff())
            return;
        // This point is reached only when DollApplication.isUnderMaintenance is false, the given activity is
        // the one currently in front, and ScreenUtil.isScreenOff() returns false. Otherwise no
        // request is sent.
        Map<String, Object> senMap = new HashMap<>();
        senMap.put("id", id);

        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/Room/Status", JSON.toJSONString(senMap), new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                GameView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    RoomDetailBean detailBean = JSON.parseObject(baseBean.getData(), RoomDetailBean.class);
                    // getDetailSucc runs with false on every successful poll. getOtherRoom runs
                    // only when sDStatus is non-empty, so an empty status list leaves the view's
                    // other-room data as it was.
                    view.getDetailSucc(detailBean, false);
                    if (ObjectUtils.isNotNull(detailBean) && ObjectUtils.isNotEmpty(detailBean.getsDStatus())) {//更新其它房间数据
                        view.getOtherRoom(detailBean.getsDStatus());
                    }
                }
            }
        }));
    }

    /**
     * 开始游戏
     */
    public void startGamePush(String id) {
        Map<String, Object> senMap = new HashMap<>();
        senMap.put("id", id);
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/Catch/StartPush", JSON.toJSONString(senMap), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String error) {
                // The final flag false marks a failure of the push step, while startGame passes
                // true. This lets the view tell which of the two start requests failed.
                GameView view = getView();
                if (ObjectUtils.isNotNull(view))
                    view.startGameFail(code, error, false);
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                GameView view = getView();
                if (ObjectUtils.isNotNull(view))
                    view.startPushSucc();
            }
        }));
    }

    /**
     * 开始游戏
     */
    public void startGame(String id) {
        Map<String, Object> senMap = new HashMap<>();
        senMap.put("id", id);
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/Catch/Start", JSON.toJSONString(senMap), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String error) {
                GameView view = getView();
                if (ObjectUtils.isNotNull(view))
                    view.startGameFail(code, error, true);
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                GameView view = getView();
                if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(baseBean.getData())) {
                    // The view hears nothing when the data is empty or does not parse. It only
                    // hears of failure through onError.
                    StartGameBean gameBean = JSON.parseObject(baseBean.getData(), StartGameBean.class);
                    if (ObjectUtils.isNotNull(gameBean))
                        view.startGameSucc(gameBean);
                }
            }
        }));
    }

    /**
     * 停止游戏
     */
    public void stopGame(String id, int cid, int tp) {
        Map<String, Object> senMap = new HashMap<>();
        // cid and tp are forwarded as given. Nothing here validates them.
        senMap.put("id", id);
        senMap.put("cid", cid);
        senMap.put("tp", tp);
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/Catch/End", JSON.toJSONString(senMap), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String error) {
                GameView view = getView();
                if (ObjectUtils.isNotNull(view))
                    view.showResults();
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                GameView view = getView();
                if (ObjectUtils.isNotNull(view))
                    view.showResults();
            }
        }));
    }

    /**
     * 移动指令
     * dt=指令移动类型
     *  st=指令动作类型
     */
    public void locomotion(String id, int dt, int st) {
        Map<String, Object> senMap = new HashMap<>();
        senMap.put("id", id);
        senMap.put("dt", dt);
        senMap.put("st", st);
        // The exact JSON that is sent is logged under the tag "LogHelper9" before the request.
        LogUtils.v("LogHelper9", JSON.toJSONString(senMap));
        // Both callbacks are empty, so movement commands are fire-and-forget. The view is never
        // told whether a command reached the server.
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/Catch/Direct", JSON.toJSONString(senMap), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
            }
        }));
    }

    /**
     * 抓取娃娃
     */
    public void bollCatch(String id) {
        Map<String, Object> senMap = new HashMap<>();
        senMap.put("id", id);
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/Catch/Press", JSON.toJSONString(senMap), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String error) {
                GameView view = getView();
                if (ObjectUtils.isNotNull(view))
                    view.catchFail();
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                GameView view = getView();
                if (ObjectUtils.isNotNull(view))
                    view.catchSucc();
            }
        }));
    }


    //视频播放上报接口
    public void videoDelay(String id, int person) {
        Map<String, Object> senMap = new HashMap<>();
        senMap.put("id", id);
        // The person value is sent under the key "cid". Like locomotion, replies and errors are
        // ignored.
        senMap.put("cid", person);
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/app/VideoDelay", JSON.toJSONString(senMap), new BaseCallback(new BaseCallback.BaseInterface() {

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
            }
        }));
    }

    /**
     * 获取房间其它用户数据
     */
    public void getUserData(List<String> senMap, String id) {
        // The id list itself becomes the request body as a JSON array. The id parameter is only
        // used by the follow-up request.
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/User/BSimpleInfo", JSON.toJSONString(senMap), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                GameView view = getView();
                if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(baseBean.getData())) {
                    OtherUserResponse response = JSON.parseObject(baseBean.getData(), OtherUserResponse.class);
                    if (ObjectUtils.isNotNull(response)) {
                        // If fewer than 50 ids were sent, a second batch is fetched and merged
                        // before the view is told. For example, 12 ids lead to getOtherUserData
                        // with di=12, while exactly 50 ids send this reply straight to
                        // getOtherUser.
                        if (50 > senMap.size()) {
                            getOtherUserData(senMap, id, response);
                        } else {
                            view.getOtherUser(response.getList());
                        }
                    }
                }
            }
        }));
    }

    /**
     * 获取房间其它用户数据
     */
    public void getOtherUserData(List<String> senMap, String id, OtherUserResponse response) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        // "di" carries the number of ids already covered by the first request.
        maps.put("di", senMap.size());
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/User/Users", JSON.toJSONString(maps), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                GameView view = getView();
                if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(baseBean.getData())) {
                    OtherUserResponse response2 = JSON.parseObject(baseBean.getData(), OtherUserResponse.class);
                    if (ObjectUtils.isNotNull(response2)) {
                        // The second batch is appended in place to the first response's list, so
                        // the view gets the first batch followed by the second. If this request
                        // fails or returns empty data, onError and the empty check leave the view
                        // without either batch.
                        response.getList().addAll(response2.getList());
                        view.getOtherUser(response.getList());
                    }
                }
            }
        }));
    }

    public void getUserData() {
        // An empty string is posted as the body, because the endpoint needs no parameters.
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/User/InfoV4", "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                GameView view = getView();
                if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                    UserBean userBean = JSON.parseObject(baseBean.getData(), UserBean.class);
                    // The user is saved to AppConfig even when the view is already gone. Only
                    // showUserData depends on the view being present.
                    AppConfig.saveUser(userBean);
                    if (ObjectUtils.isNotNull(view))
                        view.showUserData();
                }
            }
        }));
    }
}
