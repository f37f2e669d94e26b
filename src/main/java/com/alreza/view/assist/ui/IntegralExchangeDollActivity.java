/*
 * Lets the user trade points for dolls. The point balance arrives as a PointBean extra. A typed
 * amount must be a multiple of the configured exchange step and no larger than the balance before
 * it goes to PointExchangePresenter. A click calls showProgress. When the amount is a valid
 * multiple, showProgress calls hideProgress, which checks the balance and submits. The presenter
 * answers through showExchangeResult or showError. The balance is kept in a static field, so every
 * instance shares it and it lasts between launches in the same process.
 */
package com.alreza.view.assist.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.resp.HomeData;
import com.alreza.bean.resp.PointBean;
import com.alreza.common.dialog.ExchangeSuccessDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.ParseUtils;
import com.alreza.view.assist.contract.PointExchangeView;
import com.alreza.view.assist.presenter.PointExchangePresenter;

public class IntegralExchangeDollActivity extends TopCompatActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, PointExchangeView {
    /**
     * Because this is static, an intent without a PointBean shows the value left by an earlier
     * screen, or 0.
     */
    private static int integral = 0;//现有的积分值
    private TextView myIntegral;//现有的积分TextView
    private TextView exchangeNote;//兑换注释TextView
    private TextView exchangeButton;//兑换提交按钮
    private EditText inputDollCount;//输入要兑换娃娃数
    private HomeData exchangeConfig;//兑换设置
    public static final String EXTRA_EXCHANGE_INFO = "WELLATS";
    public static final int REQUEST_CODE = 100; //请求码
    private ExchangeSuccessDialog successDialog;
    /**
     * Amount parsed from the input box. The value -1 marks input that could not be parsed.
     */
    private int inputIntegral;
    /**
     * Copied from inputIntegral just before the request is sent. On success this copy is deducted,
     * so clearing the box afterwards does not affect the deduction.
     */
    private int submittedIntegral;

    @Override
    protected BasePresenter2 createPresenter() {
        return buildPresenter();
    }

    //点击操作跳转
    public static void start(Activity activity, PointBean pointBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_EXCHANGE_INFO, pointBean);
        // Started for a result with REQUEST_CODE, so the calling activity gets a callback when
        // this screen closes.
        ActivityLauncher.startActivityForResult(activity, IntegralExchangeDollActivity.class, bundle, REQUEST_CODE);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_exchange_doll);
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.integral_exchange);
        setLeftIcon(R.drawable.nav_back);
        //获取自动布局的TextView
        myIntegral = (TextView) findViewById(R.id.integralLv).findViewById(R.id.my_integral);
        // Both the balance view and the note view sit inside the integralLv container, so they are
        // looked up through it.
        exchangeNote = (TextView) findViewById(R.id.integralLv).findViewById(R.id.exchange_note);
        exchangeButton = (TextView) findViewById(R.id.TvExchange);
        //显示布局隐藏的TextView
        exchangeNote.setVisibility(View.VISIBLE);
        inputDollCount = (EditText) findViewById(R.id.TvInputDolls);
    }

    @Override
    protected void initData() {
        //获取传过来的现有积分值
        Intent intent = getIntent();
        if (ObjectUtils.isNotNull(intent) && intent.hasExtra(EXTRA_EXCHANGE_INFO)) {
            PointBean pointBean = (PointBean) intent.getSerializableExtra(EXTRA_EXCHANGE_INFO);
            if (ObjectUtils.isNotNull(pointBean)) {
                integral = pointBean.getTep();
            }
        }
        myIntegral.setText(integral + "");
        //输入监听
        inputDollCount.addTextChangedListener(this);
        inputDollCount.setOnFocusChangeListener(this);
        exchangeConfig = AppSettings.getConfig();
        // The note template takes three arguments: getEpc fills the first and third, and getEgc
        // fills the second.
        exchangeNote.setText(String.format(getResources().getString(R.string.exchange_note), exchangeConfig.getEpc(), exchangeConfig.getEgc(), exchangeConfig.getEpc()));
    }

    //兑换点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.TvExchange:
                // The click only starts validation. showProgress and hideProgress hold the checks
                // and the submit, not a progress indicator.
                showProgress();
                AnalyticsLogger.logEvent("25009"); //兑换点击统计
                break;
        }
    }

    //输入事件
    @Override
    public void onFocusChange(View view, boolean isFocus) {
        switch (view.getId()) {
            case R.id.TvInputDolls:
                if (isFocus) { //获取焦点时
                    AnalyticsLogger.logEvent("25008"); //娃娃数量统计
                }
        }
    }

    @Override
    public void showProgress() {
        inputIntegral = ParseUtils.parseAmount(inputDollCount.getText().toString());
        //1、输入的值不能小于0，这里通过判断输入值解析的时候是否-1进行判断
        if (inputIntegral == -1) {
            ToastUtils.showRes(R.string.input_error);
        } else {
            //2、输入的值是否为EPC的整数倍
            if (0 == inputIntegral % exchangeConfig.getEpc()) {
                // Example with getEpc of 100: an amount of 300 leaves no remainder and goes on to
                // hideProgress. An amount of 250 leaves 50, so the box is cleared with a message.
                hideProgress();
            } else {
                // The message is formatted with getEgb. Clearing the box also makes
                // afterTextChanged disable the button.
                ToastUtils.showText(String.format(getResources().getString(R.string.exchange_wallet_integer), exchangeConfig.getEgb()));
                inputDollCount.setText("");
            }
        }
    }

    @Override
    public void hideProgress() {
        // Repeats the -1 check, so this method also refuses unparsed input when it is called
        // without showProgress.
        if (inputIntegral == -1) {
            ToastUtils.showRes(R.string.input_error);
        } else if (inputIntegral > integral) {
            ToastUtils.showRes(R.string.lack_of_integral);
            inputDollCount.setText("");
        } else {
            // The presenter receives the raw box text, not the parsed number.
            submittedIntegral = inputIntegral;
            ((PointExchangePresenter) getPresenter()).exchangePoints(inputDollCount.getText().toString());//兑换娃娃
        }
    }

    @Override
    public void showExchangeResult(HttpResponse httpResponse) {
        // An error code of 0 counts as success. Any other code returns without a message here.
        if (0 == httpResponse.getError()) {
            // The dialog is built on the first success and reused afterwards.
            if (ObjectUtils.isNull(successDialog)) {
                successDialog = new ExchangeSuccessDialog(this);
            }
            successDialog.show();
            successDialog.showTitle(getString(R.string.exchange_integral_succ));
            successDialog.showContent(httpResponse.getMessage());
            // The balance is deducted by the amount that was submitted. For example, a balance of
            // 500 with 300 entered shows 200 afterwards.
            integral -= submittedIntegral;
            myIntegral.setText(integral + "");
            AnalyticsLogger.logEvent("25010"); //兑换成功统计
            inputDollCount.setText("");
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.showText(error);
        // Presenter failures are shown as given and logged, and the balance stays unchanged.
        AnalyticsLogger.logEvent("25011"); //兑换失败统计
    }

    protected PointExchangePresenter buildPresenter() {
        return new PointExchangePresenter();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Text that is only whitespace counts as empty, so the button is greyed out and made
        // unclickable.
        if (editable.toString().trim().equals("")) {
            exchangeButton.setBackgroundResource(R.drawable.no_baby_money);
            exchangeButton.setClickable(false);
        } else {
            exchangeButton.setBackgroundResource(R.drawable.baby_money);
            exchangeButton.setClickable(true);
            // The button has no listener until the first non-empty edit. Each later edit sets the
            // same listener again, replacing the previous one.
            exchangeButton.setOnClickListener(this);
        }
    }
}
