/*
 * Edits the user's signature and shows a live count of the characters typed. The counter starts at
 * zero, and a watcher added in initData rewrites it after every change. The right button sends
 * non-empty text to SignPresenter, whose callbacks dismiss the loading dialog and either toast an
 * error or leave the screen.
 */
package com.alreza.view.user.information.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ActivityLauncher;
import com.alreza.R;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.util.DialogHelper;
import com.alreza.view.user.information.contract.SignView;
import com.alreza.view.user.information.presenter.SignPresenter;

public class ChangeSignActivity extends TopCompatActivity implements SignView {
    private ProgressDialog loadingDialog;

    private EditText signInput;
    private TextView limitText;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_sign);
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.person_data);
        setLeftTextRes(R.string.cancel);
        setRightTextRes(R.string.complete);
        signInput = (EditText) findViewById(R.id.et_sign);
        limitText = (TextView) findViewById(R.id.tv_limit);
        // Starts at 0 because the field opens empty; nothing loads an existing signature into it.
        limitText.setText(getString(R.string.show_text_num, 0));
    }

    /**
     * Returning false turns off the base class's swipe-back on this screen.
     */
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onRightClick(View v) {
        // Any text that isNotEmpty accepts goes to the presenter unchanged; an empty field only
        // gets a toast.
        if (ObjectUtils.isNotNull(signInput) && ObjectUtils.isNotEmpty(signInput.getText().toString())) {
            ((SignPresenter) getPresenter()).updateSign(signInput.getText().toString());
        } else {
            ToastUtils.show(R.string.text_no_empty_content);
        }
    }

    @Override
    protected void initData() {
        signInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ObjectUtils.isNotNull(s) && ObjectUtils.isNotNull(limitText)) {
                    // Counts the chars of the whole text, so typing "hello" shows 5 in the
                    // show_text_num format.
                    limitText.setText(getString(R.string.show_text_num, s.toString().length()));
                }
            }
        });
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return createSignPresenter();
    }

    protected SignPresenter createSignPresenter() {
        return new SignPresenter();
    }

    @Override
    public void showLoading() {
        // Stores the dialog DialogHelper returns, so showError, onSignSaved and onDestroy dismiss
        // that same one.
        loadingDialog = DialogHelper.showDialogRes(this, loadingDialog, R.string.change_ing);
    }

    @Override
    public void showError(String msg) {
        DialogHelper.dismissDialog(loadingDialog);
        // An empty error message closes the dialog without a toast.
        if (ObjectUtils.isNotEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onSignSaved() {
        DialogHelper.dismissDialog(loadingDialog);
        onBackKey(Activity.RESULT_OK, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.dismissIfShowing(loadingDialog);
    }

    public static void start(Activity context) {
        ActivityLauncher.startActivity(context, ChangeSignActivity.class, null, false);
    }
}
