/*
 * Reports the start and end of a user action to the server and keeps the rid returned for each
 * start in a map persisted through AppConfig. startBehavior posts mk, and tid unless it is NO_TID,
 * then stores any returned rid under mk. endBehavior reads that rid back, posts it with mk and
 * drops the entry, so it does nothing until a matching start has completed.
 */
package com.alreza.app;

import com.alibaba.fastjson.JSON;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.UserBehaviorBean;

import java.util.HashMap;
import java.util.Map;
import com.core.lib.util.ObjectUtils;

/**
 * 文件描述：用户行为工具类
 */
public class AppUserBehavior {
    /***
     * 非房间
     */
    public static final int NO_TID = -1;

    /***
     * 开始行为
     *
     * @param mk mk
     */
    public static void startBehavior(final int mk, int tid) {

        Map<String, Object> map = new HashMap<>();

        map.put("mk", mk);

        // When tid equals NO_TID, it is left out of the body entirely rather than sent as -1.
        if (NO_TID != tid) {
            map.put("tid", tid);
        }

        OkHttpHelp.postOkUserHttp("https://api.app.example/api/Game/BehaviorV2",
                JSON.toJSONString(map),
                new BaseCallback(new BaseCallback.BaseInterface() {
                    @Override
                    public void onSuccess(HttpResponse baseBean) {
                        if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                            UserBehaviorBean userBehaviorBean = JSON.parseObject(baseBean.getData(),
                                    UserBehaviorBean.class);
                            if (ObjectUtils.isNotNull(userBehaviorBean) && ObjectUtils.isNotEmpty(userBehaviorBean.getRid())) {
                                // This is a read-modify-write of the saved map: a null map is
                                // replaced by a new one, and a repeated mk overwrites the earlier
                                // rid.
                                Map<Integer, String> userBehavior = AppConfig.getUserBehavior();
                                if (ObjectUtils.isNull(userBehavior)) {
                                    userBehavior = new HashMap<>();
                                }
                                userBehavior.put(mk, userBehaviorBean.getRid());
                                AppConfig.saveUserBehavior(userBehavior);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {

                    }
                }));
    }

    /***
     * 结束行为
     *
     * @param mk       mk
     * @param behavior behavior
     */
    public static void endBehavior(final int mk, int behavior, int tid) {

        //注意使用场景在调用startBehavior工具后
        Map<Integer, String> userBehavior = AppConfig.getUserBehavior();
        // The lookup uses behavior, not mk, as the key, so it only matches when behavior equals
        // the mk that an earlier startBehavior stored.
        if (ObjectUtils.isNull(userBehavior) || !userBehavior.containsKey(behavior)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();

        map.put("mk", mk);
        map.put("rid", userBehavior.get(behavior));

        if (NO_TID != tid) {
            map.put("tid", tid);
        }

        OkHttpHelp.postOkUserHttp("https://api.app.example/api/Game/EndBehaviorV2",
                JSON.toJSONString(map),
                new BaseCallback(new BaseCallback.BaseInterface() {
                    @Override
                    public void onSuccess(HttpResponse baseBean) {

                    }

                    @Override
                    public void onError(int code, String errorMsg) {

                    }
                }));
        // The entry is removed as soon as postOkUserHttp returns, without waiting for the reply,
        // so the rid is gone even if the end request fails.
        userBehavior.remove(behavior);
        AppConfig.saveUserBehavior(userBehavior);
    }
}
