/*
 * Sends the ad-task requests and passes parsed results to the attached TaskView. getUserPoint
 * fetches the point balance and saves it; startAd asks to begin an ad, and endAd claims its
 * reward. Both ad calls put an encoded value built from the device id and the current timestamp in
 * the q query parameter. Each success handler checks that a view is attached and that the data is
 * non-empty, so an empty body produces no callback. Ad failures show a toast instead of calling
 * the view.
 */
package com.alreza.view.user.ad.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.TimeUtils;
import com.alreza.app.AppConfig;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.DataEncrypt;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.EndAdBean;
import com.alreza.bean.resp.PointBean;
import com.alreza.bean.resp.StartAdBean;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.view.user.ad.view.TaskView;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 任务
 */

public class TaskPresenter extends AppPresenter<TaskView> {

    /**
     * 获取用户积分
     */
    public void getUserPoint() {
        // Posts an empty body. On success the parsed PointBean is saved through AppConfig before
        // the view receives it.
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/Task/Point", "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse baseBean) {
                TaskView taskView = getView();
                if(ObjectUtils.isNotNull(taskView)) {
                    // Empty data is dropped: neither the saved value nor the view is updated.
                    if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                        PointBean userPointBean = JSON.parseObject(baseBean.getData(), PointBean.class);
                        AppConfig.savePointBean(userPointBean);
                        taskView.getPointSucc(userPointBean);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                TaskView taskView = getView();
                if(ObjectUtils.isNotNull(taskView)) {
                    // Failure reuses the success callback with null rather than calling a separate
                    // error method.
                    taskView.getPointSucc(null);
                }
            }
        }));
    }


    /**
     * 开始看广告
     */
    public void startAd(final int  type,int dtp) {
        // The body carries only the ad type as tp. dtp goes into the encoded query instead, placed
        // before the device id; for dtp 2 the first argument is "2" followed by the device id, and
        // the second is the current timestamp.
        Map<String, Object> map = new HashMap<>();
        map.put("tp", type);
        OkHttpHelp.postOkUserHttp(
                "https://api.dollgame.example/api/Task/VAS?q=" + DataEncrypt.encode(dtp+ DeviceIdHelper.getDeviceId(), TimeUtils.getTimestamp()+""),
                JSON.toJSONString(map),
                new BaseCallback(new BaseCallback.BaseInterface() {
                    @Override
                    public void onSuccess(HttpResponse baseBean) {
                        TaskView taskView = getView();
                        if (ObjectUtils.isNotNull(taskView)) {
                            if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                                StartAdBean startAdBean = JSON.parseObject(baseBean.getData(), StartAdBean.class);
                                // The requested type is passed back with the result, so the view
                                // can match this answer to the call that started it.
                                taskView.startAdSucc(startAdBean,type);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Errors never reach the view; the toast shows errorMsg as given.
                        ToastUtils.showToast(errorMsg);
                    }
                }));
    }

    /**
     * 领取奖励
     *
     */
    public void endAd(String taskID, int rt,boolean finish) {
        // The task id goes in the body as aid. The encoded query joins AppConfig's local data, rt
        // and the device id, with the current timestamp as the second argument.
        Map<String, Object> map = new HashMap<>();
        map.put("aid", taskID);
        OkHttpHelp.postOkUserHttp(
                "https://api.dollgame.example/api/Task/VAE?q=" + DataEncrypt.encode(AppConfig.getLocalData() + rt + DeviceIdHelper.getDeviceId(), TimeUtils.getTimestamp()+""),
                JSON.toJSONString(map),
                new BaseCallback(new BaseCallback.BaseInterface() {
                    @Override
                    public void onSuccess(HttpResponse baseBean) {
                        TaskView taskView = getView();
                        if (ObjectUtils.isNotNull(taskView)) {
                            if (ObjectUtils.isNotEmpty(baseBean.getData())) {
                                EndAdBean endAdBean = JSON.parseObject(baseBean.getData(), EndAdBean.class);
                                // finish is not sent to the server; the caller's flag is passed
                                // back to the view with the reward result.
                                taskView.endAdSucc(endAdBean,finish);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }
                }));
    }
}
