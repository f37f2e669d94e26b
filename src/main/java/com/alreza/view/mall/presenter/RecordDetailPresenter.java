/*
 * Fetches a single detail record by id: a JSON body holding only id is posted through
 * OkHttpHelp.postOkUserHttp, and the response data is parsed with fastjson into a
 * RechangeDetailBean for the attached RecordDetailView.
 */
package com.alreza.view.mall.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.RechangeDetailBean;
import com.alreza.view.mall.view.RecordDetailView;

import java.util.HashMap;
import java.util.Map;

public class RecordDetailPresenter extends AppPresenter<RecordDetailView> {
    public void getMallDetail(int id){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        OkHttpHelp.postOkUserHttp("https://api.mall-service.example/api/Mall/ExRecDetail", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String error) {
                // Any request error reports getDetailFail, and the code and message are dropped.
                RecordDetailView view = getView();
                if(ObjectUtils.isNotNull(view)){
                    view.getDetailFail();
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                RecordDetailView view = getView();
                // If the view has detached or the data is empty, nothing is reported, so the view
                // gets neither success nor failure.
                if(ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(baseBean.getData())){
                    RechangeDetailBean bean = JSON.parseObject(baseBean.getData(), RechangeDetailBean.class);
                    // Delivered only when parsing produced a non-empty bean.
                    if(ObjectUtils.isNotEmpty(bean)){
                        view.getDetailSucc(bean);
                    }
                }
            }
        }));
    }
}
