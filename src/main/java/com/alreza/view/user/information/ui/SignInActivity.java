/*
 * Shows the daily check-in screen: a RecyclerView whose header holds the coin balance, a
 * horizontal list of check-in days and the check-in button, with ActivityAdapter rows below it.
 * initData asks VerifyPresenter for the check-in details, and the button sends the check-in
 * request through the same presenter. The presenter replies through UserInfoView methods, which
 * close the progress dialog and, after a check-in, enable the button again. Users whose type is 4
 * are sent to the binding login instead of to this screen.
 */
package com.alreza.view.user.information.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.resp.ReportBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.decoration.SignInBannerItemDecoration;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.view.user.information.adapter.ActivityAdapter;
import com.alreza.view.user.information.adapter.SignInAdapter;
import com.alreza.view.user.information.contract.UserInfoView;
import com.alreza.view.user.information.presenter.VerifyPresenter;

/**
 * 签到
 */

public class SignInActivity extends TopCompatActivity implements View.OnClickListener, UserInfoView, com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener {

    private RecyclerView contentList;
    private ActivityAdapter topAdapter;
    private com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper wrapperAdapter;
    private ProgressDialog loadingDialog;
    private ReportBean signInInfo;
    private TextView signInButton;
    private UserProfile userInfo;
    private TextView coinText;
    private RecyclerView signInList;
    private SignInAdapter signInAdapter;

    @Override
    protected BasePresenter2 createPresenter() {
        return createPresenterInstance();
    }

    public static void start(Activity context) {
        // User type 4 goes to LoginActivity.startForBinding and this screen is not opened. Event
        // 13001 is logged only when the screen does open.
        if (4 == AppSettings.getUserType()) {
            LoginActivity.startForBinding(context);
        } else {
            AnalyticsLogger.logEvent("13001");
            ActivityLauncher.startActivity(context, SignInActivity.class, null, false);
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign_in);
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.sign_in);
        setLeftIcon(R.drawable.nav_back);

        contentList = (RecyclerView) findView(R.id.rcv_content);

        // The decoration is built with 15 and applies to the whole list, including the header row.
        contentList.addItemDecoration(new SignInBannerItemDecoration(15));
        contentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        topAdapter = new ActivityAdapter(this);
        topAdapter.setOnItemClickListener(this);
        // The wrapper places the header view above ActivityAdapter's rows. The header is added
        // before the wrapper is set on contentList at the end of initView.
        wrapperAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<>(topAdapter);

        // Explicit layout params make the header span the list width and size to its content.
        View headerView = DensityUtils.inflate(this, R.layout.common_sign_in_top);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The coin balance is read once here from the stored profile. With no profile, the text
        // keeps its layout default.
        userInfo = AppSettings.getUserData();
        coinText = (TextView) headerView.findViewById(R.id.tv_user_coin);
        if (ObjectUtils.isNotNull(userInfo)) {
            coinText.setText("" + userInfo.getCoin());
        }

        signInList = (RecyclerView) headerView.findViewById(R.id.rcv_sign_in);
        signInList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        signInAdapter = new SignInAdapter(this);
        signInList.setAdapter(signInAdapter);

        signInButton = (TextView) headerView.findViewById(R.id.tv_sign_in);
        signInButton.setOnClickListener(this);

        wrapperAdapter.addHeaderView(headerView);
        contentList.setAdapter(wrapperAdapter);
    }

    @Override
    protected void initData() {
        ((VerifyPresenter) getPresenter()).fetchCheckDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //签到
            case R.id.tv_sign_in:
                // The button stays disabled until onHeaderSaved enables it again, so repeated taps
                // cannot send a second request while one is pending.
                signInButton.setEnabled(false);
                ((VerifyPresenter) getPresenter()).requestVerification();
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * The casts in initData and onClick require this presenter to be a VerifyPresenter.
     */
    protected VerifyPresenter createPresenterInstance() {
        return new VerifyPresenter();
    }

    @Override
    public void showLoading() {
        // Passes in the current dialog and keeps the returned one, so onSaved and onDestroy can
        // close it.
        loadingDialog = DialogHelper.showDialogRes(this, loadingDialog, R.string.get_sign_ing);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onSaved() {
        DialogHelper.dismissDialog(loadingDialog);
    }

    @Override
    public void showUserInfo(ReportBean data) {
        // Closes the progress dialog first, then keeps the returned details in signInInfo.
        onSaved();
        signInInfo = data;
        if (ObjectUtils.isNotNull(data)) {

        }
    }

    @Override
    public void onHeaderSaved() {
        // Enables the button that onClick disabled, then closes the dialog.
        signInButton.setEnabled(true);
        onSaved();
    }

    @Override
    public void onLoginRequired() {
        // Shows the progress dialog with a different message in the same field, so onSaved closes
        // it too.
        loadingDialog = DialogHelper.showDialogRes(this, loadingDialog, R.string.get_sign_in_ing);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing when the screen is destroyed.
        DialogHelper.dismissIfShowing(loadingDialog);
    }
}
