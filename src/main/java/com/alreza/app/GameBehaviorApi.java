/*
 * Reports the start and end of a game behavior to the server, pairing them through a rid.
 * reportBehavior posts the key and, when the response carries a rid, saves it in the AppSettings
 * map under gameKey. reportBehaviorEnd reads that rid back by startMk, posts it with the end key
 * and drops the entry, so an end report only goes out after a start response for the same key has
 * been stored.
 */
package com.alreza.app;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.UserBehaviorBean;

import java.util.HashMap;
import java.util.Map;

public class GameBehaviorApi {

    /**
     * Sentinel tid: when passed, the request leaves the tid field out entirely instead of sending
     * -1.
     */
    public static final int NO_TID = -1;

    /**
     * 上报行为开始，并按 gameKey 保存返回的 rid
     *
     * @param gameKey 行为的 key
     * @param tid     为 NO_TID 时不上报
     */
    public static void reportBehavior(final int gameKey, final int tid) {
        Map<String, Object> params = new HashMap<>();
        params.put("mk", gameKey);
        if (NO_TID != tid) {
            params.put("tid", tid);
        }
        HttpClient.postJsonWithToken("https://api.dollclaw.example/api/Game/BehaviorV2", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    final UserBehaviorBean behaviorResp = JSON.parseObject(response.getData(), UserBehaviorBean.class);
                    if (ObjectUtils.isNotNull(behaviorResp)) {
                        if (ObjectUtils.isNotEmpty(behaviorResp.getRid())) {
                            // The whole map is read, changed and written back; a missing or empty
                            // map is replaced by a new one, so the first rid starts a fresh map.
                            Map<Integer, String> behavior = AppSettings.getUserBehavior();
                            if (ObjectUtils.isEmpty(behavior)) {
                                behavior = new HashMap<>();
                            }
                            behavior.put(gameKey, behaviorResp.getRid());
                            AppSettings.setUserBehavior(behavior);
                        }
                    }

                }

            }
        }));
    }

    /**
     * 上报行为结束
     *
     * @param gameKey   行为的 key
     * @param startMk   上报开始行为时使用的 key，用于取出保存的 rid
     * @param tid       为 NO_TID 时不上报
     */
    public static void reportBehaviorEnd(final int gameKey, final int startMk, final int tid) {
        Map<Integer, String> behavior = AppSettings.getUserBehavior();
        if (!ObjectUtils.isEmpty(behavior)) {
            // Without a stored rid, because no start call was made or its response has not been
            // saved yet, nothing is sent.
            if (behavior.containsKey(startMk)) {
                Map<String, Object> params = new HashMap<>();
                params.put("mk", gameKey);
                params.put("rid", behavior.get(startMk));
                if (NO_TID != tid) {
                    params.put("tid", tid);
                }
                HttpClient.postJsonWithToken("https://api.dollclaw.example/api/Game/EndBehaviorV2", JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onFailure(int code, String message) {
                    }

                    @Override
                    public void onSuccess2(HttpResponse response) {
                    }
                }));
                // The entry is removed as soon as the request is queued, without waiting for its
                // result, so a failed end report cannot be sent again with this rid.
                behavior.remove(startMk);
                AppSettings.setUserBehavior(behavior);
            }
        }


    }
}
