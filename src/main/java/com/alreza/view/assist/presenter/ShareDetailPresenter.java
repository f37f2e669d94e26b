/*
 * Loads the details of one share entry. loadShareDetail sends {"id": id} in a token-authenticated
 * POST, parses the response data as LinkBean and passes it to the attached ShareDetailView.
 * Failures are ignored. Nothing reaches the view when it has been detached, the data is empty or
 * parsing gives null.
 */
package com.alreza.view.assist.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.LinkBean;
import com.alreza.view.assist.contract.ShareDetailView;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 分享详情接口
 */
public class ShareDetailPresenter extends BasePresenter<ShareDetailView> {

    /**
     * 分享界面详情
     */
    public void loadShareDetail(int id) {
        Map<String, Object> req = new HashMap<>();
        // The id is an int, so it is serialised as a JSON number.
        req.put("id", id);
        HttpClient.postJsonWithToken("https://api.dollgame.example/api/Config/ShareDetail", JSON.toJSONString(req),
                new ApiCallback(new ApiCallback.Listener() {
                    // No error feedback is given, so a failed load leaves the screen unchanged.
                    @Override
                    public void onFailure(int errno, String msg) {}

                    @Override
                    public void onSuccess2(HttpResponse response) {
                        ShareDetailView iView = getView();
                        if (ObjectUtils.isNotEmpty(response.getData()) && ObjectUtils.isNotNull(iView)) {
                            LinkBean resp = JSON.parseObject(response.getData(), LinkBean.class);
                            if (ObjectUtils.isNotNull(resp)) {
                                iView.showShareDetail(resp);
                            }
                        }
                    }
                }));
    }
}
