/*
 * Sends profile edits for area, birthday and sex with the stored token. On success it mirrors the
 * new values into the cached UserProfile, posts a LoginEvent so listeners can reload, and calls
 * onEditSaved. The cache is updated only when a view is still attached as the reply arrives. When
 * the view is gone, the server change is not reflected locally until the profile is fetched again.
 * Every failure passes the server message to showError. changeSex skips the showLoading call that
 * the other two methods make first.
 */
package com.alreza.view.user.information.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.TimeUtils;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.LoginEvent;
import com.alreza.bean.resp.UserProfile;
import com.alreza.view.user.information.contract.InfoEditView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:用户信息编辑
 */
public class EditInfoPresenter extends BasePresenter<InfoEditView> {
    /**
     * 修改地区
     */
    public void changeArea(final String pr, final String ci, final String co) {
        // pr, ci and co are sent under the same keys and are captured as finals so the callback
        // can copy them into the cached profile.
        InfoEditView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pr", pr);
        params.put("ci", ci);
        params.put("co", co);
        HttpClient.postJsonWithToken("https://api.clawgame.example/api/User/ChangeArea", JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        // onEditSaved is called even when no cached profile exists. In that case
                        // the cache and the LoginEvent are both skipped.
                        InfoEditView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            UserProfile profile = AppSettings.getUserData();
                            if (ObjectUtils.isNotNull(profile)) {
                                profile.setPr(pr);
                                profile.setCi(ci);
                                profile.setCo(co);

                                AppSettings.setUserData(profile);
                                RxBus.getInstance().post(new LoginEvent());
                            }
                            view.onEditSaved();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        InfoEditView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showError(message);
                        }
                    }
                }));
    }

    /**
     * 修改生日
     */
    public void changeBirthday(final String birthday) {
        // birthday is sent as given, and on success it is parsed with the pattern yyyy-MM-dd to
        // recompute the cached age. A string in any other format can be accepted by the server and
        // still have to go through that parse here.
        InfoEditView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("bd", birthday);
        HttpClient.postJsonWithToken("https://api.clawgame.example/api/User/ChangeBirthday", JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        InfoEditView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            UserProfile profile = AppSettings.getUserData();
                            if (ObjectUtils.isNotNull(profile)) {
                                profile.setBd(birthday);
                                int age = TimeUtils.getAge(
                                        TimeUtils.parseDate(birthday, "yyyy-MM-dd"));
                                profile.setAge(age);
                                AppSettings.setUserData(profile);
                                RxBus.getInstance().post(new LoginEvent());
                            }
                            view.onEditSaved();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        InfoEditView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showError(message);
                        }
                    }
                }));
    }

    /**
     * 修改性别
     */
    public void changeSex(final int sex) {
        // Unlike the other edits, no loading state is shown, so the view receives only onEditSaved
        // or showError.
        Map<String, Object> params = new HashMap<>();
        params.put("sex", sex);
        HttpClient.postJsonWithToken("https://api.clawgame.example/api/User/ChangeSex", JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse response) {
                        InfoEditView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            UserProfile profile = AppSettings.getUserData();
                            if (ObjectUtils.isNotNull(profile)) {
                                profile.setSex(sex);
                                AppSettings.setUserData(profile);
                                RxBus.getInstance().post(new LoginEvent());
                            }
                            view.onEditSaved();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        InfoEditView view = getView();
                        if (ObjectUtils.isNotNull(view)) {
                            view.showError(message);
                        }
                    }
                }));
    }
}
