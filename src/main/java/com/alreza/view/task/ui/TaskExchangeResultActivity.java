/*
 * Confirms a submitted withdrawal by showing the amount, type and account passed to start.
 * initData reads the three strings from the intent and passes each to bindRow, which shows a row
 * only when its text is non-empty. A caller can pass null or an empty string to hide a row. The
 * single action button leaves the screen through onBackKey with RESULT_OK.
 */
package com.alreza.view.task.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.ui.ShareTopCompatActivity;
import com.core.lib.base.mvp.BasePresenter2;

/**
 * 成功提交提现的界面
 *
 */
public class TaskExchangeResultActivity extends ShareTopCompatActivity implements View.OnClickListener {

    //region Member variables
    private View amountLayout;
    private TextView amountView;
    private View typeLayout;
    private TextView typeView;
    private View accountLayout;
    private TextView accountView;
    //endregion

    //region Other override functions 一般性Override函数
    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_exchange_result);
    }
    //endregion

    public static void start(Activity activity, String amount, String type, String account) {
        // All three values are display text only; none is parsed or checked here.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TASK_EXCHANGE_RESULT_AMOUNT, amount);
        bundle.putString(EXTRA_TASK_EXCHANGE_RESULT_TYPE, type);
        bundle.putString(EXTRA_TASK_EXCHANGE_RESULT_ACCOUNT, account);
        ActivityLauncher.start(activity, TaskExchangeResultActivity.class, bundle, false);
    }

    private static final String EXTRA_TASK_EXCHANGE_RESULT_AMOUNT = "TASK_EXCHANGE_RESULT_AMOUNT";
    private static final String EXTRA_TASK_EXCHANGE_RESULT_TYPE = "TASK_EXCHANGE_RESULT_TYPE";
    private static final String EXTRA_TASK_EXCHANGE_RESULT_ACCOUNT = "TASK_EXCHANGE_RESULT_ACCOUNT";

    @Override
    protected void initView() {
        if (getWindow() != null) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.task_main_header_bg));
        }
        setLeftIcon(R.drawable.nav_back);
        amountView = (TextView) findView(R.id.tv_exchange_amount); //提现金额
        amountLayout = findView(R.id.ll_amount_layout);
        typeView = (TextView) findView(R.id.tv_exchange_type); //提现类型
        typeLayout = findView(R.id.ll_type_layout);
        accountView = (TextView) findView(R.id.tv_exchange_account); //提现账号
        accountLayout = findView(R.id.ll_account_layout);
        // The withdraw button is the only view given this activity as its click listener, and the
        // only case handled in onClick.
        findView(R.id.tv_withdraw_action).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitleRes(R.string.task_user_cash_exchange_title);
        Intent intent = getIntent();
        // Without an intent all three rows are hidden, the same result as three empty values.
        if (ObjectUtils.isNotNull(intent)) {
            bindRow(amountLayout, amountView, intent.getStringExtra(EXTRA_TASK_EXCHANGE_RESULT_AMOUNT));
            bindRow(typeLayout, typeView, intent.getStringExtra(EXTRA_TASK_EXCHANGE_RESULT_TYPE));
            bindRow(accountLayout, accountView, intent.getStringExtra(EXTRA_TASK_EXCHANGE_RESULT_ACCOUNT));
        } else {
            amountLayout.setVisibility(View.GONE);
            typeLayout.setVisibility(View.GONE);
            accountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRightClick(View v) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw_action:
                onBackKey(RESULT_OK, (KeyEvent) null);
                break;
            default:
                break;
        }
    }

    /**
     * Null or empty content hides the whole row layout, label included, instead of showing a blank
     * value; for example, an account of "" leaves that row GONE while the others still show.
     */
    private void bindRow(View layout, TextView tv, String content) {
        if (TextUtils.isEmpty(content)) {
            layout.setVisibility(View.GONE);
        } else {
            tv.setText(content);
            layout.setVisibility(View.VISIBLE);
        }
    }
}
