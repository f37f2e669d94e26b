/*
 * Drives a game-room screen through a HomeView: room details and status, room user lists, catch
 * records, user infos, and the start, direction, press and end commands of a game. Each method
 * puts its arguments into a small map, serializes it to JSON with fastjson and posts it with the
 * user token. Each callback fetches the view again with getView() and does nothing if it is gone.
 * The presenter has no fields besides constants, so the only shared state it reads or writes is
 * the static GameActivity.shouldRefresh flag, DollApplication.isUnderMaintenance and AppSettings.
 * User infos load in two steps, where loadUserInfos may hand its result on to loadUsersPage.
 */
package com.alreza.view.home.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.LogUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.model.CommentHolder;
import com.alreza.bean.model.OrderHolder;
import com.alreza.bean.model.ProductHolder;
import com.alreza.bean.resp.CreatureBean;
import com.alreza.bean.resp.GameRoomBean;
import com.alreza.bean.resp.RoomDetailBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.view.home.contract.HomeView;
import com.alreza.view.home.ui.GameActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomPresenter extends BasePresenter<HomeView> {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    /**
     * STATUS_FIRST has the same value 1 as STATUS_ONE, so a switch cannot list both as separate
     * case labels.
     */
    public static final int STATUS_FIRST = 1;

    /**
     * Posts the room id to the SDList endpoint and passes the parsed holder's list to
     * showRoomList. A null parse result skips the view call, and failures are ignored.
     */
    public void loadRoomUsers(String id) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", id);
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/Room/SDList", JSON.toJSONString(paramMap), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onSuccess2(HttpResponse response) {
                HomeView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    OrderHolder orderHolder = JSON.parseObject(response.getData(), OrderHolder.class);
                    if (ObjectUtils.isNotNull(orderHolder)) {
                        view.showRoomList(orderHolder.getList());
                    }
                }
            }

            @Override
            public void onFailure(int code, String apiMsg) {
            }
        }));
    }

    /**
     * onLoadMore is called before the request is posted, so the view is told even if the request
     * later fails.
     */
    public void loadRoomDetail(String id) {
        HomeView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.onLoadMore();
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", id);
        // The endpoint is chosen from the static GameActivity.shouldRefresh at call time: true
        // selects DetailV2 and false the plain Detail path.
        HttpClient.postJsonWithToken(GameActivity.shouldRefresh ?
                        "https://api.clawapp.example/api/Room/DetailV2" : "https://api.clawapp.example/api/Room/Detail",
                JSON.toJSONString(paramMap),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        HomeView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            RoomDetailBean roomBean = JSON.parseObject(response.getData(), RoomDetailBean.class);
                            // The same bean feeds both calls. The true flag marks this full load,
                            // while the status poll in loadRoomList passes false.
                            view.showRoomInfo(roomBean);
                            view.showRoomStatus(roomBean, true);
                        }
                    }

                    @Override
                    public void onFailure(int code, String apiMsg) {
                        HomeView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.onDataChanged();
                        }
                    }
                }));
    }

    /**
     * The body carries i and id as given, e.g. {"i":2,"id":"r1"}. The view gets the last-page flag
     * and the entries together in one showList call.
     */
    public void loadGameRecords(int i, String id) {
        final Map<String, Object> params = new HashMap<>();
        params.put("i", i);
        params.put("id", id);
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/User/ChannleCatchedRecord",
                JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        HomeView view = getView();
                        // Empty data skips parsing, and failures are ignored.
                        if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(response.getData())) {
                            ProductHolder productHolder = JSON.parseObject(response.getData(),
                                    ProductHolder.class);
                            view.showList(productHolder.isLastPage(), productHolder.getList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String apiMsg) {
                    }
                }));
    }

    /**
     * Posts a status request only when all three guards hold. If any one fails, the call returns
     * with no request and nothing is queued for later, so a repeating caller just skips that tick.
     */
    public void loadRoomList(Activity activity, String id, boolean shouldShow, List<GameRoomBean> gameRooms) {
        // Only poll outside maintenance, while the activity is on top and the screen is on
        if (!DollApplication.isUnderMaintenance
                && activity == ActivityStack.getInstance().currentActivity()
                && !ScreenUtil.isScreenOff()) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("id", id);
            HttpClient.postJsonWithToken("https://api.clawapp.example/api/Room/Status",
                    JSON.toJSONString(paramMap),
                    new ApiCallback(new ApiCallback.Listener() {
                        @Override
                        public void onSuccess2(HttpResponse response) {
                            HomeView view = getView();
                            if (ObjectUtils.isNotNull(view)) {
                                RoomDetailBean room = JSON.parseObject(response.getData(),
                                        RoomDetailBean.class);
                                // A null parse result returns before any view call, so neither the
                                // room status nor the room list is updated.
                                if (ObjectUtils.isNull(room)) {
                                    return;
                                }
                                // The false flag marks this as a poll, as opposed to the full load
                                // in loadRoomDetail.
                                view.showRoomStatus(room, false);
                                // The room update is applied first; sDStatus then refreshes the other
                                // rooms' list, as Room/SDList does.
                                if (ObjectUtils.isNotEmpty(room.getsDStatus())) {
                                    view.showRoomList(room.getsDStatus());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String apiMsg) {
                        }
                    }));
        }
    }

    /**
     * Posts the room id to the StartPush endpoint. Success calls showError on the view. Failure
     * passes the server status and message to showDanmakuMessage with false, where startGame
     * passes true for its own failures.
     */
    public void requestRoomState(String id) {
        final Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/Catch/StartPush",
                JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        HomeView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showError();
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        HomeView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showDanmakuMessage(status, message, false);
                        }
                    }
                }));
    }

    /**
     * Only a non-empty response that parses to a non-null bean reaches showPlayInfo.
     */
    public void startGame(String id) {
        final Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/Catch/Start",
                JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        HomeView view = getView();
                        if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(response.getData())) {
                            CreatureBean creature = JSON.parseObject(response.getData(), CreatureBean.class);
                            if (ObjectUtils.isNotNull(creature)) {
                                view.showPlayInfo(creature);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        HomeView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showDanmakuMessage(status, message, true);
                        }
                    }
                }));
    }

    /**
     * Sends id, cid and tp as given. onRefreshEnd is called on success and on failure alike, so
     * the view gets it once per request whatever the outcome.
     */
    public void endGame(String id, int cid, int tp) {
        final Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("cid", cid);
        params.put("tp", tp);
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/Catch/End",
                JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        HomeView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.onRefreshEnd();
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        HomeView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.onRefreshEnd();
                        }
                    }
                }));
    }

    /**
     * Sends one direction command with dt and st. The exact body is logged under the LogHelper9
     * tag first. The result is ignored either way, so a lost command is neither retried nor
     * reported.
     */
    public void sendControl(String id, int dt, int st) {
        final Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("dt", dt);
        params.put("st", st);
        LogUtils.debug("LogHelper9", JSON.toJSONString(params));
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/Catch/Direct",
                JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                    }

                    @Override
                    public void onFailure(int status, String message) {
                    }
                }));
    }

    /**
     * Posts a press for the room. Success calls hideLoading on the view and failure calls
     * showLoading.
     */
    public void grab(String id) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", id);
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/Catch/Press",
                JSON.toJSONString(paramMap),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        HomeView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        HomeView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showLoading();
                        }
                    }
                }));
    }

    /**
     * Posts id and cid and ignores both outcomes, so nothing reaches the view.
     */
    public void reportCameraAlarm(String id, int cid) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", id);
        paramMap.put("cid", cid);
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/app/VideoDelay",
                JSON.toJSONString(paramMap),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {

                    }

                    @Override
                    public void onFailure(int status, String message) {

                    }
                }));
    }

    /**
     * Unlike the other requests, the body is the identifier list serialized as a bare JSON array,
     * not a map. roomId is used only if a second page is fetched.
     */
    public void loadUserInfos(final List<String> identifierList, final String roomId) {
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/User/BSimpleInfo",
                JSON.toJSONString(identifierList),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        HomeView view = getView();
                        if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(response.getData())) {
                            CommentHolder infoList = JSON.parseObject(response.getData(), CommentHolder.class);
                            if (ObjectUtils.isNotNull(infoList)) {
                                // With fewer than 50 ids, fetch more of the room's users first
                                if (50 > identifierList.size()) {
                                    // Example: 12 ids posts di=12, and the view is updated only
                                    // from that second callback, so if it fails nothing is shown.
                                    // 50 or more ids skip this step and show the first result at
                                    // once.
                                    loadUsersPage(identifierList, roomId, infoList);
                                } else {
                                    view.showMessages(infoList.getList());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {

                    }
                }));
    }

    /**
     * di is set to the number of identifiers in the list. infoList is changed in place: its list
     * receives the fetched entries and is the one shown.
     */
    public void loadUsersPage(final List<String> identifierList, String roomId, final CommentHolder infoList) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", roomId);
        paramMap.put("di", identifierList.size());
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/User/Users",
                JSON.toJSONString(paramMap),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        HomeView view = getView();
                        if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(response.getData())) {
                            CommentHolder page = JSON.parseObject(response.getData(), CommentHolder.class);
                            if (ObjectUtils.isNotNull(page)) {
                                // Both holders must carry non-null lists. Example: 12 entries from
                                // the first call plus 20 fetched here makes 32 shown in a single
                                // showMessages call.
                                infoList.getList().addAll(page.getList());
                                view.showMessages(infoList.getList());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {

                    }
                }));
    }

    public void refreshUserInfo() {
        // Posts an empty body, so the token alone selects the user.
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/User/InfoV4", "",
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        HomeView view = getView();
                        if (ObjectUtils.isNotEmpty(response.getData())) {
                            // The profile is stored even when no view is attached, and before the
                            // view is notified, so onRefreshStart runs after AppSettings already
                            // holds the new data.
                            AppSettings.setUserData(JSON.parseObject(response.getData(),
                                    UserProfile.class));
                            if (ObjectUtils.isNotNull(view)) {
                                view.onRefreshStart();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int status, String message) {

                    }
                }));
    }
}
