/*
 * Submits a complaint. It shows the view's submitting state, joins the selected reason ids into a
 * comma-separated string and posts them with the record id and free text as JSON with the user
 * token. The callback reports success or failure to the view if it still exists and logs an
 * analytics event either way. On success, and only while the view is still attached, it also posts
 * a ShareEvent on RxBus.
 */
package com.alreza.view.user.question.presenter;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.ShareEvent;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.user.question.contract.ComplaintView;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

public class ComplaintPresenter extends BasePresenter<ComplaintView> {

  public void submitComplaint(Map<Integer, Boolean> selectedReasons, String recordId, String content) {
    ComplaintView view = getView();
    if (ObjectUtils.isNotNull(view)) {
      view.showSubmitting();
    }

    Map map = new HashMap();
    String ck = "";
    // 选中的原因 id，以逗号分隔
    for (Integer key : selectedReasons.keySet()) {
      // Only reasons mapped to true are joined, in the map's iteration order: {3=true, 5=false,
      // 7=true} gives "3,7", and no selected reason gives an empty string.
      if (selectedReasons.get(key)) {
        ck += ObjectUtils.isNotEmpty(ck) ? ("," + key) : key;
      }
    }

    map.put("ck", ck);
    map.put("id", recordId);
    map.put("rm", content);
    HttpClient.postJsonWithToken("https://api.clawgame.example/api/User/Appeal", JSON.toJSONString(map), new ApiCallback(new ApiCallback.Listener() {

      @Override
      public void onFailure(int errorCode, String message) {
        ComplaintView view = ComplaintPresenter.this.getView();
        if (ObjectUtils.isNotNull(view)) {
          view.onSubmitError(message);
        }

        AnalyticsLogger.logEvent("70006");
      }

      @Override
      public void onSuccess2(HttpResponse response) {
        ComplaintView view = ComplaintPresenter.this.getView();
        if (ObjectUtils.isNotNull(view)) {
          view.onSubmitSuccess(response.getMessage());
          RxBus.getInstance().post(new ShareEvent());
        }

        AnalyticsLogger.logEvent("70005");
      }
    }));
  }
}
