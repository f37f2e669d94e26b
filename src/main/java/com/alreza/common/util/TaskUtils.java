package com.alreza.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.TimeUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.ApiUrls;
import com.alreza.basics.net.Crypto;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.ShareInfoBean;
import com.alreza.bean.resp.TaskBean;
import com.alreza.view.task.ui.TaskDetailActivity;
import com.alreza.view.task.ui.TaskListActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared state and requests of the reward-task screens.
 */
public class TaskUtils {

    /**
     * The task last opened by doTask; the sub-task list and its rows read it.
     */
    public static int currentTid = 0;

    /**
     * Record of the last task opened in another app. TaskPresenter.reportThirdAd reports it when
     * the task screen shows again, then clears it and currentTid.
     */
    public static String lastRid = "";

    /**
     * Logs in to the task service with the user's token and stores the task token it returns.
     * Nothing is stored when the request fails or returns no data.
     */
    public static void loginUser() {
        HttpClient.postJsonWithToken(ApiUrls.rewardUserLogin, "", new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onSuccess2(HttpResponse response) {
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    ShareInfoBean taskToken = JSON.parseObject(response.getData(), ShareInfoBean.class);
                    if (ObjectUtils.isNotNull(taskToken)) {
                        AppSettings.setTaskTokenData(taskToken);
                    }
                }
            }

            @Override
            public void onFailure(int error, String message) {
            }
        }));
    }

    /**
     * Opens a task by its kind tp: 1 or 2 (a task made of sub tasks and retained sub tasks) opens
     * their list, which with its rows reads the task id from currentTid; 3 (a timed page visit)
     * opens the detail in interval mode; any other kind opens the plain detail.
     */
    public static void doTask(Context context, TaskBean task) {
        currentTid = task.getTid();
        switch (task.getTp()) {
            case 1:
            case 2:
                TaskListActivity.start((Activity) context, TaskListActivity.TYPE_TASK_SUB_LIST);
                break;
            case 3:
                TaskDetailActivity.startByType((Activity) context, task.getTid());
                break;
            default:
                TaskDetailActivity.start((Activity) context, task.getTid());
                break;
        }
    }

    /**
     * An amount without trailing zeros, e.g. 10.0 gives "10" and 0.5 gives "0.5".
     */
    public static String formatAmount(double amount) {
        return new DecimalFormat("0.##").format(amount);
    }

    /**
     * Remaining time as "MM:SS", or "H:MM:SS" from one hour on.
     */
    public static String formatDuration(long millis) {
        return DateUtils.formatElapsedTime(millis / 1000);
    }

    /**
     * Text for a withdrawal's state: 0 waiting, 1 paid, 2 failed, 3 cancelled; "" for any other.
     */
    public static String getCashStatusText(int status) {
        switch (status) {
            case 0:
                return DensityUtils.getString(R.string.task_user_cash_status_waiting);
            case 1:
                return DensityUtils.getString(R.string.task_user_cash_status_paid);
            case 2:
                return DensityUtils.getString(R.string.task_user_cash_status_failed);
            case 3:
                return DensityUtils.getString(R.string.task_user_cash_status_cancelled);
            default:
                return "";
        }
    }

    /**
     * The value under key, or "" when the map is null or holds none.
     */
    public static String getOrEmpty(Map<String, String> data, String key) {
        if (ObjectUtils.isNull(data) || ObjectUtils.isNull(data.get(key))) {
            return "";
        }
        return data.get(key);
    }

    /**
     * Reports a page the task's H5 page navigated to.
     */
    public static void reportH5Visit(String rid, String url) {
        Map<String, Object> params = signedParams(rid);
        params.put("url", url);
        postQuietly(ApiUrls.rewardTaskH5Report, params);
    }

    /**
     * Reports whether the task's link could be opened in another app: 1 opened, 2 failed. An
     * opened record becomes lastRid, so its result is reported when the task screen shows again.
     */
    public static void reportOpenStatus(String rid, int status) {
        if (1 == status) {
            lastRid = rid;
        }
        Map<String, Object> params = signedParams(rid);
        params.put("st", status);
        postQuietly(ApiUrls.rewardTaskOpenStatus, params);
    }

    /**
     * rid with q, the DES of the current time keyed by device id and rid, as the H5 task page
     * sends them.
     */
    private static Map<String, Object> signedParams(String rid) {
        Map<String, Object> params = new HashMap<>();
        params.put("rid", rid);
        params.put("q", Crypto.encryptDes(DeviceIdHelper.getDeviceId() + rid, String.valueOf(TimeUtils.now())));
        return params;
    }

    private static void postQuietly(String url, Map<String, Object> params) {
        HttpClient.postJsonWithUserToken(url, JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onSuccess2(HttpResponse response) {
            }

            @Override
            public void onFailure(int error, String message) {
            }
        }));
    }
}
