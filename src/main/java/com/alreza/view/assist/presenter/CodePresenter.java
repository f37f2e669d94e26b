/*
 * Sends an invite code to the server and, on success, passes the parsed BindResponse to the
 * attached CodeView through addPoint. Both outcomes log an analytics event. Failures are reported
 * only by a toast, and the view is never told about them.
 */
package com.alreza.view.assist.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.BindResponse;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.assist.view.CodeView;

import java.util.HashMap;
import java.util.Map;

public class CodePresenter extends AppPresenter<CodeView> {
    public CodePresenter() {
    }

    /**
     * 确认邀請碼
     *
     * @param id
     */
    public void verifyCode(String id) {
        // The request body is the JSON object {"id": id}. A null id stays in the map, and fastjson
        // by default leaves null values out of the JSON.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        OkHttpHelp.postOkUserHttp("https://api.doll.example/api/User/UseInvite", JSON.toJSONString(params), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse mBaseBeans) {
                AnalyticsLogger.logEvent("80005");
                CodeView codeView = getView();
                BindResponse redEnvelopeBean = JSON.parseObject(mBaseBeans.getData(), BindResponse.class);
                // The view is read when the response arrives, so a detached view or a payload that
                // does not parse means nothing is shown.
                if (ObjectUtils.isNotEmpty(codeView) && ObjectUtils.isNotNull(redEnvelopeBean)) {
                    codeView.addPoint(redEnvelopeBean);
                }
            }

            @Override
            public void onError(int status_code, String msg) {
                AnalyticsLogger.logEvent("80006");
                // The server message is shown when it has text, and the no_network string is used
                // when it is null or empty.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg);
                } else ToastUtils.showToast(R.string.no_network);
            }
        }));
    }

}
