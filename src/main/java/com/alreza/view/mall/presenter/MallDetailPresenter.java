/*
 * Sends two mall requests through OkHttpHelp.postOkUserHttp with JSON bodies built by fastjson,
 * and reports each result to the attached MallDetailView. getMallDetail fetches one item by id and
 * parses the response data into a MallItem; goPay submits an exchange for aId with the ids in
 * list. Each of the four callbacks re-reads getView, so a screen that detached before the response
 * arrived receives nothing.
 */
package com.alreza.view.mall.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.AppPresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.net.BaseCallback;
import com.alreza.basics.net.OkHttpHelp;
import com.alreza.bean.resp.MallItem;
import com.alreza.view.mall.view.MallDetailView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallDetailPresenter extends AppPresenter<MallDetailView> {

    public void getMallDetail(int id){
        Map<String, Object> map = new HashMap<>();
        // The body has the single field id; for id 12 it serialises to {"id":12}.
        map.put("id", id);
        OkHttpHelp.postOkUserHttp("https://api.mall-service.example/api/Mall/Detail", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String error) {
                MallDetailView view = getView();
                if(ObjectUtils.isNotNull(view)){
                    view.getDetailFail();
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                MallDetailView view = getView();
                // A missing view or empty data ends the call silently, so neither getDetailSucc
                // nor getDetailFail is called.
                if(ObjectUtils.isNotNull(view) && ObjectUtils.isNotEmpty(baseBean.getData())){
                    MallItem bean = JSON.parseObject(baseBean.getData(), MallItem.class);
                    if(ObjectUtils.isNotEmpty(bean)){
                        view.getDetailSucc(bean);
                    }
                }
            }
        }));

    }

    public void goPay(int aId, List<Integer> list){
        Map<String, Object> map = new HashMap<>();
        map.put("aId", aId);
        // For aId 5 and list [3, 4], the body carries aId 5 and crIds [3,4].
        map.put("crIds", list);
        OkHttpHelp.postOkUserHttp("https://api.mall-service.example/api/Mall/ExchangeV2", JSON.toJSONString(map), new BaseCallback(new BaseCallback.BaseInterface() {
            @Override
            public void onError(int code, String error) {
                MallDetailView view = getView();
                if(ObjectUtils.isNotNull(view)){
                    view.payFail(error);
                }
            }

            @Override
            public void onSuccess(HttpResponse baseBean) {
                MallDetailView view = getView();
                if(ObjectUtils.isNotNull(view)){
                    // Success is reported without reading the response body.
                    view.paySucc();
                }
            }
        }));
    }
}
