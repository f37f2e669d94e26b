/*
 * Sends edits of the user's area, birthday and sex, and on success copies each change into the
 * cached UserBean in AppConfig. Each method posts a JSON body through postOkUserHttp and reports
 * the result to the view with changeSucc or changeFail. After the cache is updated, it posts a
 * ChangeNameRxBus event for any listeners. The cache is changed only while the view is still
 * attached, so a success that arrives after the view detaches leaves the cached user as it was.
 */
package com.alreza.view.user.information.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.TimeUtils;
import com.alreza.app.AppConfig;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.UserBean;
import com.alreza.bean.rxbus.ChangeNameRxBus;
import com.alreza.view.user.information.view.PersonView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

public class PersonPresenter extends AppPresenter<PersonView> {


    /**
     * startChange runs before the request. changeFail receives the server message unchanged, and
     * that message may be empty.
     */
    public void changeUserArea(final String province, final String city, final String country) {
        PersonView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.startChange();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pr", province);
        map.put("ci", city);
        map.put("co", country);
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/User/ChangeArea", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                PersonView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.changeFail(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                PersonView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    // The parameters are final so the callback can store the same values it sent.
                    // The event is posted only when a cached user exists, while changeSucc is
                    // called either way.
                    UserBean userBean = AppConfig.getUser();
                    if (ObjectUtils.isNotNull(userBean)) {
                        userBean.setPr(province);
                        userBean.setCi(city);
                        userBean.setCo(country);
                        AppConfig.saveUser(userBean);
                        RxBus.getInstance().post(new ChangeNameRxBus());
                    }
                    view.changeSucc();
                }
            }
        }));
    }


    /**
     * bd must be in yyyy-MM-dd form, for example 1990-05-01, because on success it is parsed with
     * that pattern to recompute the cached age.
     */
    public void changeUserBirthday(final String bd) {
        PersonView view = getView();
        if (ObjectUtils.isNotNull(view)) {
            view.startChange();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("bd", bd);
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/User/ChangeBirthday", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                PersonView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.changeFail(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                PersonView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    UserBean userBean = AppConfig.getUser();
                    if (ObjectUtils.isNotNull(userBean)) {
                        userBean.setBd(bd);
                        // Age is derived locally from bd. This callback does not read the response
                        // at all.
                        userBean.setAge(TimeUtils.getAge(TimeUtils.strToDate(bd, "yyyy-MM-dd")));
                        AppConfig.saveUser(userBean);
                        RxBus.getInstance().post(new ChangeNameRxBus());
                    }
                    view.changeSucc();
                }
            }
        }));
    }


    /**
     * Sends sex as given and, on success, stores the same int in the cached user. The view hears
     * only changeSucc or changeFail.
     */
    public void changeUserSex(final int sex) {
        Map<String, Object> map = new HashMap<>();
        map.put("sex", sex);
        OkHttpHelp.postOkUserHttp("https://api.dollgame.example/api/User/ChangeSex", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String msg) {
                PersonView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    view.changeFail(msg);
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                PersonView view = getView();
                if (ObjectUtils.isNotNull(view)) {
                    UserBean userBean = AppConfig.getUser();
                    if (ObjectUtils.isNotNull(userBean)) {
                        userBean.setSex(sex);
                        AppConfig.saveUser(userBean);
                        RxBus.getInstance().post(new ChangeNameRxBus());
                    }
                    view.changeSucc();
                }
            }
        }));
    }
}
