/*
 * Complaint form for one grab record. start passes the record id, initView adds one toggleable row
 * per stored complaint reason, and each tap flips that reason's entry in selectedReasons. The
 * submit button checks that at least one reason is selected, then hands the map, the id and the
 * typed text to ComplaintPresenter. The presenter's callbacks drive the progress dialog, a toast
 * and, on success, the back path.
 */
package com.alreza.view.user.question.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.KeyboardUtil;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.resp.ComplaintReason;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.widget.CommonView;
import com.alreza.view.user.question.contract.ComplaintView;
import com.alreza.view.user.question.presenter.ComplaintPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplaintActivity extends TopCompatActivity implements ComplaintView {

  private static final String KEY_ID = "ID";

  /**
   * Maps each reason id to its selected flag. A deselected reason stays in the map with false, so
   * checks must read the values, not just the keys.
   */
  private Map<Integer, Boolean> selectedReasons = new HashMap<>();

  private ProgressDialog loadingDialog;

  private String complaintId;

  public static void start(Activity activity, String id) {
    Bundle bundle = new Bundle();
    bundle.putString(KEY_ID, id);
    ActivityLauncher.start(activity, ComplaintActivity.class, bundle, false);
  }

  private void readExtras() {
    Bundle extras = getIntent().getExtras();
    if (ObjectUtils.isNotNull(extras)) {
      // Falls back to an empty id when the key is absent; with no extras at all the id stays null.
      complaintId = extras.getString(KEY_ID, "");
    }
  }

  protected BasePresenter2 initPresenter() {
    return createPresenter();
  }

  protected ComplaintPresenter createPresenter() {
    return new ComplaintPresenter();
  }

  @Override
  protected void initLayout(Bundle savedInstanceState) {
    setContentView(R.layout.activity_complaint);
  }

  @Override
  protected void initView() {
    setTitleRes(R.string.complaint);
    setLeftIcon(R.drawable.nav_back);
    setRightTextRes(R.string.submit);

    LinearLayout scrollView = (LinearLayout) findViewById(R.id.ll_scrollview);
    // When the stored list is empty, no rows are added.
    List<ComplaintReason> resons = AppSettings.getProblem();
    if (!ObjectUtils.isEmpty(resons)) {
      for (ComplaintReason reason : resons) {
        scrollView.addView(buildReasonView(reason));
      }
    }
  }

  @Override
  protected void initData() {
    readExtras();
  }

  private View buildReasonView(ComplaintReason reason) {
    final CommonView item = new CommonView(this);
    item.setTitle(reason.getContent());
    item.setAction(R.drawable.doll_no_select);
    item.showShortIcon();
    item.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // A reason counts as selected only when it is present and true, so the first tap on a row
        // selects it and the next tap deselects it.
        if (selectedReasons.containsKey(reason.getId()) && selectedReasons.get(reason.getId())) {
          item.setAction(R.drawable.doll_no_select);
          selectedReasons.put(reason.getId(), false);
        } else {
          item.setAction(R.drawable.doll_select);
          selectedReasons.put(reason.getId(), true);
        }
      }
    });
    return item;
  }

  @Override
  public void onBackKey(int keyCode, KeyEvent event) {
    KeyboardUtil.hideSoftInput(this);
    super.onBackKey(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // 销毁 dialog
    DialogHelper.dismissIfShowing(loadingDialog);

    // The map is cleared and then set to null, so nothing may touch selectedReasons after
    // destruction.
    if (ObjectUtils.isNotNull(selectedReasons)) {
      selectedReasons.clear();
      selectedReasons = null;
    }
  }

  @Override
  public void showSubmitting() {
    // The returned dialog is stored so that later calls reuse it and the error and destroy paths
    // can dismiss it.
    loadingDialog = DialogHelper.showDialogRes(this, loadingDialog, R.string.submit_ing);
  }

  @Override
  public void onSubmitError(String error) {
    DialogHelper.dismissDialog(loadingDialog);
    ToastUtils.show(ObjectUtils.isBlank(error) ? getString(R.string.submit_fail) : error);
  }

  @Override
  public void onSubmitSuccess(String msg) {
    // Reuses onSubmitError to dismiss the dialog and show the message, falling back to the success
    // text when the server message is blank. It then goes through onBackKey, which hides the soft
    // keyboard first.
    onSubmitError(ObjectUtils.isBlank(msg) ? getString(R.string.submit_success) : msg);
    onBackKey(RESULT_OK, null);
  }

  @Override
  protected void onRightClick(View view) {
    AnalyticsLogger.logEvent("70004");
    // The submission goes out only if some value is true; for example, {2=false} shows the
    // select-a-reason toast instead.
    boolean canSubmit = false;
    for (Integer key : selectedReasons.keySet()) {
      if (selectedReasons.get(key)) {
        canSubmit = true;
        break;
      }
    }
    if (canSubmit) {
      ((ComplaintPresenter) getPresenter()).submitComplaint(selectedReasons, complaintId, ((EditText) findViewById(R.id.et_question)).getText().toString());
    } else {
      ToastUtils.show(R.string.please_select_describe_question);
    }
  }
}
