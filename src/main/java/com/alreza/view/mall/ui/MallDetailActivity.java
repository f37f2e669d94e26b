/*
 * Shows one MallItem fetched by id through MallItemPresenter and decides whether it can be
 * exchanged. initData reads the id, subscribes to events and calls onConfirmClick, which starts
 * loadDetail. Results come back through showMallItem, which stores the item and binds every view,
 * or through onNetworkError, whose retry button calls onConfirmClick again.
 * refreshExchangeConditions sets the condition rows and the exchangeEnabled flag; it reruns on
 * SyncEvent without a reload, while FriendEvent reloads the whole item. The bottom button either
 * confirms a coin purchase in place or hands the item to ExchangeActivity.
 */
package com.alreza.view.mall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.LoadingActivity;
import com.alreza.bean.event.SyncEvent;
import com.alreza.bean.event.FriendEvent;
import com.alreza.bean.resp.MallItem;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.dialog.SelectDialog;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.HtmlImageHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.mall.callback.MallDetailView;
import com.alreza.view.mall.presenter.MallItemPresenter;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.UserListActivity;
import com.kw.rxbus.RxBus;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 商品详情
 */
public class MallDetailActivity extends LoadingActivity implements View.OnClickListener, MallDetailView {

    /**
     * Bundle key written by start() and read by showNextFrame().
     */
    private final static String MALL_ID_KEY = "MALL_ID";

    /**
     * Stays 0 when the launch bundle is missing, and loadDetail then receives that value.
     */
    private int mallId;
    /**
     * Null until the first showMallItem; bindMallItem and refreshExchangeConditions return early
     * while it is null.
     */
    private MallItem mallItem;
    private SelectDialog confirmDialog;
    /**
     * Set only in refreshExchangeConditions. It gates onButtonClick and is passed to
     * OptionalActivity, which uses it to decide whether to offer its exchange action. It turns
     * true only after an item is stored, so onButtonClick can use mallItem without a null check.
     */
    private boolean exchangeEnabled = false;

    private ImageView mallImage;//商品背景
    private ImageView conditionImage;//兑换条件1
    private ImageView conditionDollImage;//兑换条件2
    private TextView nameText;//名称
    private TextView dollNumText;//娃娃数量
    private TextView dollNameText;//娃娃
    private TextView addText;//+
    private TextView moneyTypeText;//奖励金币
    private TextView moneyNumText;//奖励数量
    private TextView oldMoneyText;//原价
    private TextView cashRequirementsText;//对应的钱的数量
    private TextView exchangeDollText;//兑换条件1Text
    private TextView lineWithText;//第一条下划线
    private TextView conditionDollText;//兑换条件2Text
    private TextView lineWithDollText;//第二条下划线

    private LinearLayout digImageLayout;//图片

    /**
     * Both formatters get FLOOR rounding in initData before any item can be bound; # keeps whole
     * units and #.# keeps one decimal.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");
    private DecimalFormat integerFormat = new DecimalFormat("#");

    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * Launches with only the id; the item itself is fetched after the screen opens.
     */
    public static void start(Activity activity, int mallId) {
        Bundle bundle = new Bundle();
        bundle.putInt(MALL_ID_KEY, mallId);
        ActivityLauncher.start(activity, MallDetailActivity.class, bundle, false);
    }

    /**
     * Copies the id from the extras. It must run before onConfirmClick so that the first load uses
     * it.
     */
    public void showNextFrame() {
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isNotNull(bundle))
            mallId = bundle.getInt(MALL_ID_KEY, 0);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mall_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleRes(R.string.gift_details);
        setLeftIcon(R.drawable.nav_back);

        mallImage = (ImageView) findView(R.id.iv_img);
        nameText = (TextView) findView(R.id.tv_mall_name);
        dollNumText = (TextView) findView(R.id.tv_doll_num);
        dollNameText = (TextView) findView(R.id.tv_doll_name);
        addText = (TextView) findView(R.id.tv_mall_add);
        moneyTypeText = (TextView) findView(R.id.tv_money_type);
        moneyNumText = (TextView) findView(R.id.tv_money_num);
        oldMoneyText = (TextView) findView(R.id.tv_money_num_old);
        cashRequirementsText = (TextView) findView(R.id.tv_cash_requirements);
        conditionImage = (ImageView) findView(R.id.iv_exchange_conditions);
        exchangeDollText = (TextView) findView(R.id.tv_exchange_doll);
        lineWithText = (TextView) findView(R.id.tv_line_with);
        conditionDollText = (TextView) findView(R.id.tv_exchange_conditions_doll);
        conditionDollImage = (ImageView) findView(R.id.iv_exchange_conditions_doll);
        lineWithDollText = (TextView) findView(R.id.tv_line_with_doll);

        digImageLayout = (LinearLayout) findView(R.id.ll_image);

        // The top-up button is wired once here; refreshExchangeConditions only toggles its
        // visibility.
        findViewById(R.id.btn_top_up).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        integerFormat.setRoundingMode(RoundingMode.FLOOR);

        // The order matters: read the id first, then subscribe to events, then start the first
        // load through onConfirmClick with no view.
        showNextFrame();
        subscribeRxBus();
        onConfirmClick(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cash_requirements:
                // Reached only for items whose getDc() is not 0, the one case where bindMallItem
                // registers this listener.
                OptionalActivity.start(this, mallItem, exchangeEnabled);
                break;
            case R.id.btn_top_up:
                // A getUserType() of 4 goes to LoginActivity.startForBinding; every other type
                // opens the recharge list.
                if (4 == AppSettings.getUserType())
                    LoginActivity.startForBinding(this);
                else UserListActivity.startWithType(this, UserListActivity.TYPE_RECHARGE);
                break;
        }
    }

    @Override
    protected void onEvent(BaseEvent event) {
        if (event instanceof SyncEvent) {
            // SyncEvent reruns only the condition checks against the stored item and the current
            // user data, without a reload.
            refreshExchangeConditions();
        } else if (event instanceof FriendEvent) {
            // FriendEvent refetches the item, as happens after a successful exchange here or in
            // ExchangeActivity.
            onConfirmClick(null);
        }
    }

    @Override
    public void showMallItem(MallItem mallItem) {
        // The item is stored first because bindMallItem and later refreshes read the field, not
        // the argument.
        this.mallItem = mallItem;
        hideLoadingAndIcon();

        //显示内容
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        bindMallItem();
    }

    private void bindMallItem() {
        if (ObjectUtils.isNull(mallItem)) return;
        //button
        showButton();

        //头标背景
        ImageLoader.load(this, mallItem.getIg(), mallImage);

        //名称
        Spanned spanned = HtmlImageHelper.fromHtmlScaled(this
                , getString(R.string.show_mall_good_name
                        , mallItem.isSl() ? R.drawable.mall_new_good_game_over : R.drawable.mall_new_good
                        , mallItem.getNm())
                , nameText.getTextSize()
                , DensityUtils.dp2px(15.0F));
        // The name's leading drawable is chosen by isSl() and scaled from the view's text size to
        // 15dp.
        nameText.setText(spanned);

        //看是否需要选娃娃
        if (mallItem.getDc() == 0) {
            // No dolls needed: the count, label, plus sign and arrow are hidden, and the
            // requirements text gets no click listener.
            dollNumText.setVisibility(View.GONE);
            dollNameText.setVisibility(View.GONE);
            addText.setVisibility(View.GONE);
            findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        } else {
            //选娃娃
            dollNumText.setVisibility(View.VISIBLE);
            dollNameText.setVisibility(View.VISIBLE);
            addText.setVisibility(View.VISIBLE);

            dollNumText.setText(mallItem.getDc() + "");
            findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);

            // Only here does the requirements text become clickable, opening OptionalActivity from
            // onClick.
            cashRequirementsText.setOnClickListener(this);
        }

        //兑换费用
        switch (mallItem.getCt()) {
            // Type 0 has no cost to show, so the cost and the plus sign between the dolls and the
            // cost are hidden.
            case 0:
                moneyTypeText.setVisibility(View.GONE);
                moneyNumText.setVisibility(View.GONE);
                addText.setVisibility(View.GONE);//+去除
                break;
            case 1://金币交换
                moneyTypeText.setVisibility(View.GONE);
                moneyNumText.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_money_type_doll).setVisibility(View.VISIBLE);

                // Coin cost floored to whole units; for example, 120.8 shows as 120.
                moneyNumText.setText(integerFormat.format(mallItem.getCa()));
                break;
            case 2://人民币交换
                moneyTypeText.setVisibility(View.VISIBLE);
                moneyNumText.setVisibility(View.VISIBLE);

                // Cash cost floored to one decimal; for example, 9.99 shows as 9.9.
                moneyNumText.setText(decimalFormat.format(mallItem.getCa()));
                break;
        }

        //原价
        if (0 == mallItem.getDca()) {
            // A getDca() of 0 hides the original-price text.
            oldMoneyText.setVisibility(View.GONE);
        } else {
            // The original price is struck through and formatted like the current cost for types 1
            // and 2, and hidden for any other type.
            oldMoneyText.setVisibility(View.VISIBLE);

            //添加删除线
            oldMoneyText.getPaint().setStrikeThruText(true);

            switch (mallItem.getCt()) {
                case 1://金币交换
                    oldMoneyText.setText(getString(R.string.show_money_has, integerFormat.format(mallItem.getDca())));
                    break;
                case 2://人民币交换
                    oldMoneyText.setText(getString(R.string.show_calc, decimalFormat.format(mallItem.getDca())));
                    break;
                default:
                    oldMoneyText.setVisibility(View.GONE);
                    break;
            }
        }

        //兑换条件是否达成
        refreshExchangeConditions();

        //尺寸
        int imageHei = DensityUtils.dp2pxInt(10.0F);//间隔

        //图片
        digImageLayout.removeAllViews();
        // One full-width ImageView per path in getDig(), each with a 10dp top margin, stretched
        // with FIT_XY while its height wraps the loaded image.
        for (String path : mallItem.getDig()) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams sbgLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sbgLP.topMargin = imageHei;
            imageView.setLayoutParams(sbgLP);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadFull(this, path, imageView);
            digImageLayout.addView(imageView);
        }
    }

    /**
     * Recomputes only the condition rows, the top-up button and the bottom button from the stored
     * item and AppSettings.getUserData(). It does nothing before the item loads.
     */
    private void refreshExchangeConditions() {
        if (ObjectUtils.isNull(mallItem)) return;

        //两个条件显示与否
        if (ObjectUtils.isEmpty(mallItem.getTi())) {//条件1无
            // With no getTi() text the doll-condition block is hidden, whatever getDc() is.
            findViewById(R.id.ll_exchange_conditions).setVisibility(View.GONE);
            findViewById(R.id.vw_exchange_conditions_doll).setVisibility(View.GONE);
        } else {
            cashRequirementsText.setText(getString(R.string.for_the_doll, mallItem.getTi()));

            // The doll condition shows only when dolls are required; isM() picks the ok or no
            // icon, the color and the text.
            if (mallItem.getDc() == 0) {//不用选娃娃
                findViewById(R.id.ll_exchange_conditions).setVisibility(View.GONE);
                findViewById(R.id.vw_exchange_conditions_doll).setVisibility(View.GONE);
            } else {//要选娃娃
                findViewById(R.id.ll_exchange_conditions).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_exchange_conditions_doll).setVisibility(View.VISIBLE);

                if (mallItem.isM()) {//是否满足娃娃兑换条件
                    conditionImage.setBackgroundResource(R.drawable.shop_ok);
                    exchangeDollText.setTextColor(getResources().getColor(R.color.record_name));
                    lineWithText.setTextColor(getResources().getColor(R.color.record_name));
                    lineWithText.setText(R.string.meet_exchange_conditions);
                } else {
                    conditionImage.setBackgroundResource(R.drawable.shop_no);
                    exchangeDollText.setTextColor(getResources().getColor(R.color.record_coin));
                    lineWithText.setTextColor(getResources().getColor(R.color.record_coin));
                    lineWithText.setText(R.string.no_meet_exchange_conditions);
                }
            }

            //是金币交换则出现条件2
            findViewById(R.id.vw_exchange_conditions).setVisibility(1 == mallItem.getCt() ? View.VISIBLE : View.GONE);
        }
        //金币是否足够
        UserProfile userProfile = AppSettings.getUserData();
        // For coin items the user's coin balance is compared with getCa(). For example, 80 coins
        // against a cost of 100 shows the unmet state and reveals the top-up button, while 100 or
        // more hides it. With no stored profile the unmet state is shown.
        if (1 == mallItem.getCt()) {//金币交换才有条件
            if (ObjectUtils.isNotNull(userProfile) && userProfile.getCoin() >= mallItem.getCa()) {
                conditionDollImage.setBackgroundResource(R.drawable.shop_ok);
                conditionDollText.setTextColor(getResources().getColor(R.color.record_name));
                lineWithDollText.setTextColor(getResources().getColor(R.color.record_name));
                lineWithDollText.setText(R.string.meet_exchange_conditions);
                findViewById(R.id.btn_top_up).setVisibility(View.GONE);
            } else {
                conditionDollImage.setBackgroundResource(R.drawable.shop_no);
                conditionDollText.setTextColor(getResources().getColor(R.color.record_coin));
                lineWithDollText.setTextColor(getResources().getColor(R.color.record_coin));
                lineWithDollText.setText(R.string.no_meet_exchange_conditions);
                findViewById(R.id.btn_top_up).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.ll_exchange_conditions_doll).setVisibility(View.VISIBLE);
        } else {
            // Items that are not paid in coins hide the coin row.
            findViewById(R.id.ll_exchange_conditions_doll).setVisibility(View.GONE);
        }

        //button
        if (mallItem.isSl()
                || !mallItem.isM()
                || 1 == mallItem.getCt() && (!ObjectUtils.isNotNull(userProfile)
                || userProfile.getCoin() < mallItem.getCa())) {
            // Disabled when isSl() is true, when isM() is false, or for a coin item with no
            // profile or too few coins. && binds tighter than ||, so the coin test applies only
            // when getCt() is 1.
            setButtonText(getString(R.string.unable_to_change));
            setButtonBgColor(getResources().getColor(R.color.no_click));
            exchangeEnabled = false;
        } else {
            setButtonText(getString(R.string.immediately_change));
            setButtonBgRes(R.drawable.btn_onclick_go_no_bg);
            exchangeEnabled = true;
        }
    }

    @Override
    protected void onButtonClick(View view) {
        // Clicks are ignored until refreshExchangeConditions enables the button.
        if (!exchangeEnabled) return;

        // Only a coin item that needs no dolls is bought in place after confirmation, with an
        // empty id list. Every other enabled case goes to ExchangeActivity to pick dolls or to
        // pay.
        if (mallItem.getDc() == 0 && 1 == mallItem.getCt()) {//支付购买
            // Built on first use only; later clicks show the same dialog again.
            if (ObjectUtils.isNull(confirmDialog)) {
                confirmDialog = new SelectDialog(this);
                confirmDialog.setListener(new SelectDialog.SelectListener() {
                    @Override
                    public void onOk() {
                        ((MallItemPresenter) getPresenter()).exchange(mallItem.getId(), new ArrayList<Integer>());
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                confirmDialog.setDialogTitle(R.string.pay_title);

                DecimalFormat df = new DecimalFormat("#");
                df.setRoundingMode(RoundingMode.FLOOR);
                confirmDialog.setContent(getString(R.string.pay_content, df.format(mallItem.getCa())));
            }
            confirmDialog.show();
        } else {
            ExchangeActivity.start(this, mallItem);
        }

    }

    @Override
    public void showError(String error) {
        if (ObjectUtils.isEmpty(error)) ToastUtils.show(R.string.exchange_fail);
        else ToastUtils.showText(error);
    }

    @Override
    public void onExchangeSucceeded() {
        // Same success path as ExchangeActivity: open the doll list and post FriendEvent, which
        // this screen answers in onEvent by reloading the item.
        UserListActivity.startWithType(this, UserListActivity.TYPE_MY_DOLL);
        RxBus.getInstance().post(new FriendEvent());
        ToastUtils.show(R.string.exchange_succ);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        decimalFormat = null;
        integerFormat = null;
        DialogHelper.dismissIfShowing(confirmDialog);
    }

    @Override
    public void onNetworkError() {
        // Turns the loading area into a no-network state whose confirm button retries through
        // onConfirmClick.
        ToastUtils.show(R.string.no_network);
        hideLoading();
        showLoadingComplete();
        setLoadingIcon(R.drawable.no_net);
        setLoadingTextRes(R.string.no_network_new_load);
        setConfirmButtonTextRes(R.string.go_new_load);
    }

    /**
     * Called with null from initData and on FriendEvent, and by the retry button; each call
     * refetches mallId.
     */
    @Override
    protected void onConfirmClick(View view) {
        ((MallItemPresenter) getPresenter()).loadDetail(mallId);
    }

    protected MallItemPresenter createPresenter() {
        return new MallItemPresenter();
    }

}
