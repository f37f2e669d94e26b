/*
 * Requests the share content for a given id and hands the parsed ShareBean to
 * UserAgreementView.getShareData. Nothing reaches the view when the payload is empty, the view is
 * detached or the parse yields null, and errors are ignored.
 */
package com.alreza.view.assist.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.ShareBean;
import com.alreza.view.assist.view.UserAgreementView;

import java.util.HashMap;
import java.util.Map;

public class UserAgreenmentPresenter extends AppPresenter<UserAgreementView> {
    public UserAgreenmentPresenter() {
    }


    /**
     * 获取分享的内容
     *
     * @param id
     */
    public void getShareData(int id) {
        Map<String, Object> params = new HashMap<>();
        // The int id is serialized as a JSON number, so the body for id 3 is {"id":3}.
        params.put("id", id);
        OkHttpHelp.postOkUserHttp("https://api.doll.example/api/Config/ShareDetail", JSON.toJSONString(params), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse mBaseBeans) {
                ShareBean shareBean;
                UserAgreementView userAgreementView = getView();
                // Parsing is skipped unless there is data and a view to receive it, which avoids
                // work after the screen is gone.
                if (ObjectUtils.isNotEmpty(mBaseBeans.getData()) && ObjectUtils.isNotNull(userAgreementView)) {
                    shareBean = JSON.parseObject(mBaseBeans.getData(), ShareBean.class);
                    if (ObjectUtils.isNotNull(shareBean)) {
                        userAgreementView.getShareData(shareBean);
                    }
                }
            }

            // Failures produce no toast and no view callback, so the screen keeps whatever share
            // data it had before.
            @Override
            public void onError(int status_code, String msg) {

            }
        }));
    }
}
