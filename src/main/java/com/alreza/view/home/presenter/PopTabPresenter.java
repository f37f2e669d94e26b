/*
 * Loads two server lists for a GroupView: popup entries and tabs. loadPops posts the pops request
 * and then calls loadTabs straight away, not from the pops callback, so both responses can arrive
 * in either order. Each success callback reads the attached view again with getView() and drops
 * the response if the view is gone or the data string is empty. Parsing the pops list also writes
 * the sign-in flag into AppSettings. A failed tabs request falls back to showGroupInfo.
 */
package com.alreza.view.home.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.model.RedEnvelopeHolder;
import com.alreza.bean.resp.BindResponse;
import com.alreza.bean.resp.TabListBean;
import com.alreza.view.home.contract.GroupView;

public class PopTabPresenter extends BasePresenter<GroupView> {

    /**
     * Public entry point for this presenter. The tabs request is started whether or not the pops
     * request later succeeds.
     */
    public void loadPops() {
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/App/Pops", "",
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        GroupView view = getView();
                        // The view is read inside the callback because it may have detached while
                        // the request ran. Empty data skips parsing altogether.
                        if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(response.getData())) {
                            RedEnvelopeHolder redEnvelope = JSON.parseObject(response.getData(),
                                    RedEnvelopeHolder.class);
                            // A null holder or an empty list means showGroupList is never called
                            // for this response.
                            if (ObjectUtils.isNotNull(redEnvelope) && ObjectUtils.isNotEmpty(redEnvelope.getList())) {
                                // Every matching entry writes the flag, so when several match, the
                                // last one in list order wins. The whole list, those entries
                                // included, is then passed to the view.
                                for (BindResponse bindResponse : redEnvelope.getList()) {
                                    // Type 2 carries the sign-in state
                                    if (2 == bindResponse.getTp()) {
                                        AppSettings.setSignIn(bindResponse.getSign());
                                    }
                                }
                                view.showGroupList(redEnvelope.getList());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String apiMsg) {

                    }
                }));
        loadTabs();
    }

    /**
     * Called only from loadPops.
     */
    private void loadTabs() {
        HttpClient.postJsonWithToken("https://api.clawapp.example/api/App/Tab", "",
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        GroupView view = getView();
                        if (ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(response.getData())) {
                            TabListBean tabList = JSON.parseObject(response.getData(), TabListBean.class);
                            // getTabs() is passed on as parsed, without an emptiness check.
                            if (ObjectUtils.isNotNull(tabList)) {
                                view.showGroupMembers(tabList.getTabs());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String apiMsg) {
                        GroupView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showGroupInfo();
                        }
                    }
                }));
    }
}
