/*
 * Edits the user's display name. The field is prefilled from the stored profile, and the right
 * text button checks the input and passes it to NamePresenter. The presenter's callbacks close the
 * loading dialog, toast the outcome and, on success, finish with RESULT_OK.
 */
package com.alreza.view.user.information.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.wiget.ClearEditText;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ActivityLauncher;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.util.DialogHelper;
import com.alreza.view.user.information.contract.NameView;
import com.alreza.view.user.information.presenter.NamePresenter;

public class ChangeNameActivity extends TopCompatActivity implements NameView {
    /**
     * showLoading stores the dialog DialogHelper returns, so the outcome callbacks and onDestroy
     * dismiss that same one.
     */
    private ProgressDialog loadingDialog;
    private ClearEditText nameInput;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_name);
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.change_user_name);
        setLeftIcon(R.drawable.nav_back);
        setRightTextRes(R.string.complete);
        nameInput = (ClearEditText) findView(R.id.ll_user_name);
    }

    @Override
    protected void initData() {
        UserProfile data = AppSettings.getUserData();
        if (ObjectUtils.isNotNull(data)) {
            nameInput.setText(data.getName());
            // Puts the cursor after the existing name.
            nameInput.setSelection(data.getName().length());
        }
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return createNamePresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.dismissIfShowing(loadingDialog);
    }

    @Override
    protected void onRightClick(View v) {
        String name = nameInput.getText().toString();
        // Two checks run: an empty field, then a field made only of spaces. For example "  "
        // becomes "" once spaces are removed and gets the second toast, while "a b" passes. Only
        // the space character is stripped for this test, and the name that is sent keeps its
        // spaces.
        if (ObjectUtils.isEmpty(name)) {
            ToastUtils.show(R.string.no_use_user_name);
        } else if (ObjectUtils.isEmpty(name.replaceAll(" ", ""))) {
            ToastUtils.show(R.string.no_use_user_name_temp);
        } else {
            ((NamePresenter) getPresenter()).updateName(name);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog = DialogHelper.showDialogRes(this, loadingDialog, R.string.change_ing);
    }

    @Override
    public void showError(String msg) {
        // Closes the dialog opened by showLoading before the toast.
        DialogHelper.dismissDialog(loadingDialog);
        ToastUtils.show(msg);
    }

    @Override
    public void onNameSaved() {
        DialogHelper.dismissDialog(loadingDialog);
        ToastUtils.show(R.string.change_success);
        // RESULT_OK tells the caller that the name changed.
        ActivityLauncher.finishWithResult(this, RESULT_OK, null);
    }

    protected NamePresenter createNamePresenter() {
        return new NamePresenter();
    }

    public static void start(Activity context) {
        ActivityLauncher.startActivity(context, ChangeNameActivity.class, null, false);
    }
}
