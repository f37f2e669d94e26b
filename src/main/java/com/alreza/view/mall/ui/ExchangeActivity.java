/*
 * Confirms the exchange of a MallItem passed in the launch bundle. It shows the item's image,
 * name, required doll count and cost, collects the chosen doll ids, then submits. The cost type
 * from getCt() drives both the layout in initData and the action in onButtonClick: 0 calls
 * ExchangePresenter.exchange directly, 1 asks for confirmation in a SelectDialog first, and 2
 * hands the item and ids to PayNavigator. Doll ids arrive in a DollIdListEvent and replace
 * selectedDollIds, and tapping the doll row opens UserListActivity in select mode with the current
 * selection. A FriendEvent, which this screen also posts after a successful exchange, closes it.
 */
package com.alreza.view.mall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.R;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.event.DollIdListEvent;
import com.alreza.bean.event.FriendEvent;
import com.alreza.bean.resp.MallItem;
import com.alreza.common.dialog.SelectDialog;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.HtmlImageHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.mall.callback.ExchangeView;
import com.alreza.view.mall.presenter.ExchangePresenter;
import com.alreza.view.user.information.ui.UserListActivity;
import com.alreza.lezhua.wxapi.PayNavigator;
import com.kw.rxbus.RxBus;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExchangeActivity extends TopCompatActivity implements View.OnClickListener, ExchangeView {
    /**
     * Bundle key shared by start() and readExtras(); both must use the same string for the item to
     * round-trip.
     */
    private static final String RECORD_KEY = "RECORD";
    /**
     * Target size for the name text, converted from 15dp to pixels once when the class loads and
     * passed to HtmlImageHelper in showMallName.
     */
    private static final float nameTextSize = DensityUtils.dp2px(15.0F);

    private MallItem exchangeItem;
    private SelectDialog confirmDialog;
    private TextView selectDollText;
    /**
     * Ids chosen so far. It starts empty and is replaced as a whole by each DollIdListEvent, and
     * its size must equal getDc() before onButtonClick goes on.
     */
    private List<Integer> selectedDollIds = new ArrayList<>();

    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * A null item opens nothing; otherwise the item is put in the bundle as a Serializable under
     * RECORD_KEY.
     */
    public static void start(Activity activity, MallItem exchangeItem) {
        if (ObjectUtils.isNull(exchangeItem)) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable(RECORD_KEY, exchangeItem);
        ActivityLauncher.start(activity, ExchangeActivity.class, bundle, false);
    }

    /**
     * Leaves exchangeItem null when there are no extras or no RECORD_KEY entry, and initData then
     * returns before filling any item views.
     */
    public void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isNotNull(bundle) && bundle.containsKey(RECORD_KEY))
            exchangeItem = (MallItem) bundle.getSerializable(RECORD_KEY);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // readExtras runs first so exchangeItem is already set for the later setup steps that read
        // it.
        readExtras();
        setContentView(R.layout.activity_exchange);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleRes(R.string.exchange);
        setLeftIcon(R.drawable.nav_back);
        setButtonTextRes(R.string.shop_pay);
    }

    @Override
    protected void onButtonClick(View view) {
        // Requires exactly getDc() selected dolls, otherwise the toast reports how many are still
        // missing; for example, getDc() 3 with one selected shows 2. With getDc() 0 an empty
        // selection passes.
        if (!ObjectUtils.isNotNull(exchangeItem) || selectedDollIds.size() != exchangeItem.getDc()) {
            ToastUtils.showFormat(R.string.select_doll_no, exchangeItem.getDc() - selectedDollIds.size());
            return;
        }

        // Only cost types 0, 1 and 2 act; any other getCt() value makes the click do nothing.
        switch (exchangeItem.getCt()) {
            case 0:
            case 2://人民币支付
                // Cases 0 and 2 share a branch: type 0 exchanges at once through the presenter
                // with the selected ids, and type 2 opens the payment flow with the item and the
                // same ids.
                if (exchangeItem.getCt() == 0)
                    ((ExchangePresenter) getPresenter()).exchange(exchangeItem.getId(), selectedDollIds);
                else PayNavigator.openMallPay(this, exchangeItem, (ArrayList<Integer>) selectedDollIds);
                break;
            case 1://金币交换
                // The dialog is built on the first coin click and reused after that, so its
                // listener and text are set once; exchangeItem is only assigned in readExtras, so
                // the text matches the item.
                if (ObjectUtils.isNull(confirmDialog)) {
                    confirmDialog = new SelectDialog(this);
                    confirmDialog.setListener(new SelectDialog.SelectListener() {
                        @Override
                        public void onOk() {
                            ((ExchangePresenter) getPresenter()).exchange(exchangeItem.getId(), selectedDollIds);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                    confirmDialog.setDialogTitle(R.string.pay_title);
                    // Pattern # with FLOOR drops the fraction, so a getCa() of 99.9 appears as 99
                    // in the confirmation text.
                    DecimalFormat df = new DecimalFormat("#");
                    df.setRoundingMode(RoundingMode.FLOOR);
                    confirmDialog.setContent(getString(R.string.pay_content, df.format(exchangeItem.getCa())));
                }
                confirmDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // confirmDialog is still null here if the coin branch never ran.
        DialogHelper.dismissIfShowing(confirmDialog);
    }

    protected ExchangePresenter createPresenter() {
        return new ExchangePresenter();
    }

    @Override
    public void showError(String error) {
        // An empty message falls back to the generic exchange-failure string; otherwise the
        // presenter's text is shown as it is.
        if (ObjectUtils.isEmpty(error)) ToastUtils.show(R.string.exchange_fail);
        else ToastUtils.showText(error);
    }

    @Override
    public void onExchangeSucceeded() {
        // On success the user's doll list opens. The FriendEvent posted next is the event onEvent
        // handles by finishing this screen, and MallDetailActivity handles it by reloading its
        // item.
        UserListActivity.startWithType(this, UserListActivity.TYPE_MY_DOLL);
        RxBus.getInstance().post(new FriendEvent());
        ToastUtils.show(R.string.exchange_succ);
    }

    @Override
    protected void initData() {
        super.initData();

        // Subscribes before the null check, so the subscription exists even when no item was
        // passed.
        subscribeRxBus();
        if (ObjectUtils.isNull(exchangeItem)) return;

        // Kept in a field because onEvent rewrites this label after each selection.
        selectDollText = (TextView) findViewById(R.id.tv_select_doll);
        //头标背景
        ImageLoader.load(this, exchangeItem.getIg(), (ImageView) findViewById(R.id.iv_mall_bg));

        //名称
        showMallName(exchangeItem.getNm(), R.drawable.mall_new_good);

        //看是否需要选娃娃
        if (exchangeItem.getDc() == 0) {
            // No dolls required: the doll row, its marker, count, label and plus sign are hidden,
            // and the row gets no click listener.
            findViewById(R.id.rl_doll).setVisibility(View.GONE);
            findViewById(R.id.ic_rl_doll).setVisibility(View.GONE);
            findViewById(R.id.tv_doll_num).setVisibility(View.GONE);
            findViewById(R.id.tv_doll_name).setVisibility(View.GONE);
            findViewById(R.id.tv_mall_add).setVisibility(View.GONE);
        } else {
            //选娃娃
            findViewById(R.id.rl_doll).setVisibility(View.VISIBLE);
            findViewById(R.id.ic_rl_doll).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_doll_num).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_doll_name).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_mall_add).setVisibility(View.VISIBLE);
            // Only this branch makes the doll row clickable, so onClick's rl_doll case is reached
            // only for items that need dolls.
            findViewById(R.id.rl_doll).setOnClickListener(this);
            ((TextView) findViewById(R.id.tv_doll_num)).setText(exchangeItem.getDc() + "");
        }

        // The cost type picks the cost rows. This runs after the doll block, so type 0 hides the
        // plus sign and ic_rl_doll even when dolls are required.
        switch (exchangeItem.getCt()) {
            case 0:
                findViewById(R.id.rl_coin).setVisibility(View.GONE);
                findViewById(R.id.ic_rl_coin).setVisibility(View.GONE);

                findViewById(R.id.rl_money).setVisibility(View.GONE);
                findViewById(R.id.ic_rl_doll).setVisibility(View.GONE);
                findViewById(R.id.ic_rl_money).setVisibility(View.VISIBLE);

                findViewById(R.id.tv_mall_add).setVisibility(View.GONE);
                //兑换费用
                findViewById(R.id.tv_money_type).setVisibility(View.GONE);
                findViewById(R.id.tv_money_num).setVisibility(View.GONE);
                break;
            case 1:
                // Coin cost: the coin row and the doll-style cost label show, and both the
                // owned-amount text and the cost show getCa() floored to a whole number.
                findViewById(R.id.rl_coin).setVisibility(View.VISIBLE);
                findViewById(R.id.ic_rl_coin).setVisibility(View.GONE);

                findViewById(R.id.rl_money).setVisibility(View.GONE);
                findViewById(R.id.ic_rl_money).setVisibility(View.VISIBLE);
                //兑换费用
                findViewById(R.id.tv_money_type).setVisibility(View.GONE);
                findViewById(R.id.tv_money_num).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_money_type_doll).setVisibility(View.VISIBLE);

                // Example: a getCa() of 250.7 formats as 250.
                DecimalFormat df = new DecimalFormat("#");
                df.setRoundingMode(RoundingMode.FLOOR);

                //拥有费用
                ((TextView) findViewById(R.id.tv_has_coin)).setText(getString(R.string.show_money_has, df.format(exchangeItem.getCa())));

                ((TextView) findViewById(R.id.tv_money_num)).setText(df.format(exchangeItem.getCa()));
                break;
            case 2:
                // Cash cost: the money row and currency label show, and getCa() is floored to one
                // decimal, so 19.99 becomes 19.9.
                findViewById(R.id.rl_coin).setVisibility(View.GONE);
                findViewById(R.id.ic_rl_coin).setVisibility(View.GONE);

                findViewById(R.id.rl_money).setVisibility(View.VISIBLE);
                findViewById(R.id.ic_rl_money).setVisibility(View.VISIBLE);
                //兑换费用
                findViewById(R.id.tv_money_type).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_money_num).setVisibility(View.VISIBLE);

                DecimalFormat df1 = new DecimalFormat("#.#");
                df1.setRoundingMode(RoundingMode.FLOOR);

                //拥有费用
                ((TextView) findViewById(R.id.tv_has_money)).setText(getString(R.string.show_calc, df1.format(exchangeItem.getCa()) + ""));

                ((TextView) findViewById(R.id.tv_money_num)).setText(df1.format(exchangeItem.getCa()));
                break;
        }

        //原价
        findViewById(R.id.tv_money_num_old).setVisibility(View.GONE);

    }

    @Override
    protected void onEvent(BaseEvent event) {
        // The new list replaces the old selection rather than merging with it; the label shows the
        // count, or nothing for an empty list.
        if (event instanceof DollIdListEvent) {
            selectedDollIds = ((DollIdListEvent) event).getDollIdList();
            selectDollText.setText(ObjectUtils.isEmpty(selectedDollIds) ?
                    "" : getString(R.string.select_doll_ok_yes, selectedDollIds.size()));
        } else if (event instanceof FriendEvent) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_doll:
                // Passes the current ids to the selection screen; nothing opens without an item.
                if (!ObjectUtils.isNull(exchangeItem))
                    UserListActivity.startWithMallBean(this, UserListActivity.TYPE_SELECT_DOLL, exchangeItem, (ArrayList<Integer>) selectedDollIds);
                break;
        }
    }

    /**
     * Formats a string resource with the drawable id and the name, then lets HtmlImageHelper scale
     * from the view's current text size to nameTextSize.
     */
    private void showMallName(String name, int leftIcon) {
        Spanned spanned = HtmlImageHelper.fromHtmlScaled(this
                , getString(R.string.show_mall_good_name, leftIcon, name)
                , ((TextView) findViewById(R.id.tv_mall_name)).getTextSize()
                , nameTextSize);
        ((TextView) findViewById(R.id.tv_mall_name)).setText(spanned);
    }

}
