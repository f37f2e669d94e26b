/*
 * Redeems a welfare code. The user types a code restricted to a resource-defined character set;
 * onClick checks its length and passes it to WelfarePresenter. The view callbacks showProgress,
 * showWelfareResult and hideProgress manage the loading dialog and show the result. A result
 * carrying data opens InvitationDialog, and the loading dialog is dismissed on result, on hide and
 * on destroy.
 */
package com.alreza.view.assist.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.R;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.resp.BindResponse;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.dialog.InvitationDialog;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.view.assist.contract.WelfareView;
import com.alreza.view.assist.presenter.WelfarePresenter;

/**
 * 福利码兑换页面
 */

public class WelfareActivity extends TopCompatActivity implements View.OnClickListener, WelfareView {

    public static void launch(Activity from) {
        ActivityLauncher.start(from, WelfareActivity.class, null, false);
    }

    private EditText codeInput;
    private ProgressDialog loadingDialog;

    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welfare);
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.invitation_welfare);
        setLeftIcon(R.drawable.nav_back);
        codeInput = (EditText) findViewById(R.id.et_code);
        codeInput.getPaint().setFakeBoldText(true);
        // Only characters from the login_only_can_input string are accepted, and the listener
        // reports a password variation as its input type.
        codeInput.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return getString(R.string.login_only_can_input).toCharArray();
            }
        });

        findViewById(R.id.btn_ok).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String code = codeInput.getText().toString();
                // Only codes of length 8 or 10 are sent. Example: a 9-character code shows the
                // prompt toast and no request is made.
                if (!TextUtils.isEmpty(code) && (8 == code.length() || 10 == code.length())) {
                    AnalyticsLogger.logEvent("16019");
                    ((WelfarePresenter) getPresenter()).useWelfare(code);
                } else {
                    ToastUtils.showToast(R.string.please_enter_the_invitation_welfare);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogHelper.dismissIfShowing(loadingDialog);
    }

    protected WelfarePresenter createPresenter() {
        return new WelfarePresenter();
    }

    @Override
    public void showProgress() {
        // The returned dialog is stored so the later dismiss calls reach it.
        loadingDialog = DialogHelper.showDialogRes(this, loadingDialog, R.string.exchange_ing);
    }

    @Override
    public void showWelfareResult(BindResponse response) {
        DialogHelper.dismissDialog(loadingDialog);
        // A response without tks does nothing beyond closing the loading dialog.
        if (ObjectUtils.isNotNull(response) && ObjectUtils.isNotEmpty(response.getTks())) {
            new InvitationDialog(this, response, getString(R.string.input_code), true).show();
            AnalyticsLogger.logEvent("16020");
        }
    }

    @Override
    public void hideProgress() {
        DialogHelper.dismissDialog(loadingDialog);
        // Logs its event code on every call, separately from the success event above.
        AnalyticsLogger.logEvent("16021");
    }
}
