/*
 * Fetches the user's invite code with an empty-body request and passes only the code string from
 * the parsed InviteResponse to InviteView.getCodeSucc. An empty payload, a detached view or a
 * failed parse all end silently.
 */
package com.alreza.view.assist.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.InviteResponse;
import com.alreza.view.assist.view.InviteView;

public class InvitePresenter extends AppPresenter<InviteView> {
    public InvitePresenter() {
    }

    /**
     * 获取邀请码
     */
    public void getCode() {
        OkHttpHelp.postOkUserHttp("https://api.doll.example/api/User/GetInvite", "", new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onSuccess(HttpResponse mBaseBeans) {
                InviteResponse codeBean;
                InviteView inviteView = getView();
                // The payload is checked before parsing so that an empty data field never reaches
                // fastjson.
                if (ObjectUtils.isNotEmpty(mBaseBeans.getData()) && ObjectUtils.isNotNull(inviteView)) {
                    codeBean = JSON.parseObject(mBaseBeans.getData(), InviteResponse.class);
                    if (ObjectUtils.isNotNull(codeBean)) {
                        inviteView.getCodeSucc(codeBean.getCode());
                    }
                }
            }

            // Failures are swallowed, and the view is never told the code could not be loaded.
            @Override
            public void onError(int status_code, String msg) {

            }
        }));
    }

}
