/*
 * Lets a user give coins to another account. The user picks a preset from a two-column grid or
 * types an amount, enters a recipient id, and confirms in a dialog. The preset grid is loaded by
 * GiftPresenter, which calls back into showGiftItems. The transfer request goes through the same
 * presenter and returns in showGiftCoinResult. sentAmount is captured when the dialog is confirmed
 * and is subtracted from the cached UserProfile on success. The updated profile is saved to
 * AppSettings, and a RedEnvelopeEvent is posted so other screens can refresh.
 */
package com.alreza.view.assist.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.event.RedEnvelopeEvent;
import com.alreza.bean.resp.DollItem;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.dialog.CustomAlertDialog;
import com.alreza.common.dialog.RuleDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.view.assist.adapter.DollsItemAdapter;
import com.alreza.view.assist.contract.GiftView;
import com.alreza.view.assist.presenter.GiftPresenter;
import com.kw.rxbus.RxBus;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiveActivity extends TopCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, GiftView {

    /**
     * Bundle key that start uses to pass the index.
     */
    public static final String dollsKey = "Dolls";
    private TextView balanceText;
    private LinearLayout ruleLayout;
    private EditText accountInput;
    private EditText amountInput;
    private LinearLayout confirmLayout;
    private RecyclerView dollsList;
    private DollsItemAdapter adapter;
    /**
     * Cached profile from AppSettings. It supplies the balance, the sender id check, and the coin
     * total that is rewritten after a successful gift.
     */
    private UserProfile userInfo;
    private int index;
    /**
     * Created lazily on the first valid confirm click and reused afterwards. onDestroy dismisses
     * it.
     */
    private CustomAlertDialog confirmDialog;
    /**
     * Amount locked in when the dialog's positive button is pressed, so later edits to the field
     * do not change what is deducted locally.
     */
    private int sentAmount;

    public static void start(Activity activity, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(dollsKey,index);
        ActivityLauncher.start(activity, GiveActivity.class, bundle, false);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_give);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleRes(R.string.Dolls_Give);
        setLeftIcon(R.drawable.nav_back);

        userInfo = AppSettings.getUserData();
        balanceText = (TextView) findViewById(R.id.current_balance);
        accountInput = (EditText) findViewById(R.id.accountTe);
        amountInput = (EditText) findViewById(R.id.customInput);
        // The phone input type brings up a numeric keypad for both the account id and the amount.
        accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        amountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        ruleLayout = (LinearLayout) findViewById(R.id.give_rule);
        confirmLayout = (LinearLayout) findViewById(R.id.give_confirm);
        dollsList = (RecyclerView) findViewById(R.id.dolls_list);

        if (ObjectUtils.isNotNull(userInfo)) {
            balanceText.setText(userInfo.getCoin() + "");
            Drawable drawable = getResources().getDrawable(R.drawable.person_coin);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
            // its intrinsic width and minimum height first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            ((TextView) findViewById(R.id.current_balance)).setCompoundDrawables(drawable, null, null, null);
        }
        // Presets are laid out two per row.
        dollsList.setLayoutManager(new GridLayoutManager(this, 2));
        ruleLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        amountInput.setOnClickListener(this);
        accountInput.setOnFocusChangeListener(this);
        amountInput.setOnFocusChangeListener(this);

    }

    @Override
    protected void initData() {
        adapter = new DollsItemAdapter(this);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The bounds check guards against stale positions while the data is being
                // replaced.
                if (position >= 0 && position < adapter.getDatas().size()) {
                    // Only the tapped item's check state flips; other items keep theirs.
                    adapter.getDatas().get(position).setCheck(!adapter.getDatas().get(position).isCheck());
                    // The amount field is overwritten with the preset's coin value. For example,
                    // tapping a 500 preset fills "500".
                    amountInput.setText(String.valueOf(adapter.getDatas().get(position).getCo()));
                    AnalyticsLogger.logEvent("23003");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        dollsList.setAdapter(adapter);
        ((GiftPresenter) getPresenter()).loadGiftItems();
    }

    @Override
    public void showGiftItems(List<DollItem> dollItemList) {
        // The whole list is replaced on each load, then the grid is redrawn.
        adapter.replaceData(dollItemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showGiftCoinResult(HttpResponse response) {
        // Any non-zero error code leaves the screen open and the balance unchanged, with no toast
        // from here.
        if (response.getError()==0){
            ToastUtils.showToast(R.string.give_success);
            onBackKey(-1, null);
            AnalyticsLogger.logEvent("23004");
            // The local balance is adjusted without a refetch. For example, 1000 coins minus a
            // confirmed 300 leaves 700 in the saved profile.
            userInfo.setCoin(userInfo.getCoin()-sentAmount);
            AppSettings.setUserData(userInfo);
            RxBus.getInstance().post(new RedEnvelopeEvent(null));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.give_confirm:
                // Checks run in this order and stop at the first failure: empty account, empty
                // amount, not a multiple of 100, over balance, then giving to oneself.
                if (accountInput.getText().toString().equals("")) {
                    ToastUtils.showToast(R.string.please_input_id);
                } else if (amountInput.getText().toString().equals("")) {
                    ToastUtils.showToast(R.string.please_input_dolls);
                } else if (parseAmount() % 100 != 0) {
                    // parseAmount returns -1 for non-numeric or overflowing text, and -1 % 100 is
                    // -1. Such input ends here, which keeps the Integer.parseInt in the next check
                    // from throwing. For example, "250" gives 50 and is rejected, while "300"
                    // passes.
                    ToastUtils.showToast(R.string.please_hundredth);
                } else if (Integer.parseInt(amountInput.getText().toString()) > userInfo.getCoin()) {
                    // Reached only for whole hundreds. For example, "300" against a 200-coin
                    // balance is rejected.
                    ToastUtils.showToast(R.string.account_balance);
                } else if (accountInput.getText().toString().length() >= 3
                        && accountInput.getText().toString().substring(3, accountInput.getText().toString().length()).equals(userInfo.getId())) {
                    // The account id after its three-character prefix must not be the user's own id
                    ToastUtils.showToast(R.string.not_give_dolls_me);
                } else {
                    // The listener reads the fields only when the positive button is pressed, so
                    // one dialog instance serves every later confirmation.
                    if(ObjectUtils.isNull(confirmDialog)) {
                        confirmDialog = new CustomAlertDialog(this, new CustomAlertDialog.AlertListener() {
                            @Override
                            public void onPositive() {
                                Map<String, String> params = new HashMap<>();
                                // The "co" parameter sends the raw field text, while the parsed
                                // copy is kept for the local balance update.
                                sentAmount = parseAmount();
                                params.put("co", amountInput.getText().toString());
                                params.put("to", accountInput.getText().toString());
                                ((GiftPresenter) getPresenter()).sendGiftCoin(params);
                            }
                        });
                    }
                    // The title and message are set after show() and rebuilt on each click, so
                    // they reflect the current amount and account.
                    confirmDialog.show();
                    confirmDialog.setTitleText(getResources().getString(R.string.give_others_confirm));
                    confirmDialog.setMessageText(String.format(getResources().getString(R.string.is_give), amountInput.getText().toString()) +
                            String.format(getResources().getString(R.string.give_other), accountInput.getText().toString()));
                }
                break;

            case R.id.customInput:
                // Tapping the amount field redraws the preset grid.
                adapter.notifyDataSetChanged();
                break;
            case R.id.give_rule:
                new RuleDialog(this).show();
                AnalyticsLogger.logEvent("23006");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the confirm dialog if it is still visible when the activity is destroyed.
        DialogHelper.dismissIfShowing(confirmDialog);
    }

    protected GiftPresenter newPresenter() {
        return new GiftPresenter();
    }

    /**
     * Returns -1 for any text Integer.parseInt rejects, including empty or overflowing input.
     * Callers treat -1 as invalid through the % 100 check.
     */
    private int parseAmount() {
        try {
            return Integer.parseInt(amountInput.getText().toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.accountTe:
                if (hasFocus) {
                    AnalyticsLogger.logEvent("23002");
                }
                break;
            case R.id.customInput:
                if (hasFocus) {
                    // Focusing the amount field redraws the grid and logs the same event as
                    // picking a preset.
                    adapter.notifyDataSetChanged();
                    AnalyticsLogger.logEvent("23003");
                }
                break;
        }
    }
}
