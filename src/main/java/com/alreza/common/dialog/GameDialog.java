/*
 * Shows a reward popup filled from the game part of a BindResponse and routes its look button to a
 * screen chosen by the reward's type. onCreate fills the texts and image only when both the
 * response and its game are present; otherwise the layout stays as inflated. Each click first
 * dismisses the dialog, so the dismissal event is posted before any navigation or analytics call.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.basics.bean.BaseDialog;
import com.alreza.bean.resp.BindResponse;
import com.alreza.bean.rxbus.DialogRxBus;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.UserListActivity;
import com.kw.rxbus.RxBus;
import com.core.lib.util.ObjectUtils;

/**
 * Popup for a game reward carried in a BindResponse. Every dismissal, including those from its
 * own buttons, runs the overridden dismiss().
 */
public class GameDialog extends BaseDialog
        implements View.OnClickListener {

    /**
     * May be null; onCreate and onClick both check it and its game before reading.
     */
    private BindResponse redEnvelope;
    private Activity activity;

    public GameDialog(@NonNull Activity context, BindResponse redEnvelope) {
        super(context, R.style.Gift_Progress_Dialog);
        this.redEnvelope = redEnvelope;
        // The Activity is kept apart from the Context so onClick can start other activities from
        // it.
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game);

        if (ObjectUtils.isNotNull(redEnvelope) && ObjectUtils.isNotNull(redEnvelope.getGame())) {
            ((TextView) findViewById(R.id.tv_time)).setText(getContext().getString(R.string.main_game_succ, redEnvelope.getGame().getGdt()));
            ((TextView) findViewById(R.id.tv_game)).setText(getContext().getString(R.string.main_game_succ_list, redEnvelope.getGame().getGm(), redEnvelope.getGame().getLn()));
            ((TextView) findViewById(R.id.tv_gift)).setText(redEnvelope.getGame().getPm());

            ImageLoader.loadImageFast(getContext(), redEnvelope.getGame().getPig(), (ImageView) findViewById(R.id.iv_gift));
        }

        findViewById(R.id.iv_look).setOnClickListener(this);
        findViewById(R.id.ib_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.ib_close:
                AnalyticsLogger.logEventWithParam("27012", "click", "关闭弹窗");
                break;
            case R.id.iv_look:
                // A user type of 4 goes to the bind screen instead of the reward list, whatever
                // the reward type.
                if (4 == AppConfig.getUserType()) {
                    LoginActivity.startBindActivity(activity);
                } else {
                    if (ObjectUtils.isNotNull(redEnvelope)
                            && ObjectUtils.isNotNull(redEnvelope.getGame())) {
                        // Types 1 and 4 share the doll list, 2 opens coupons and 3 the coin list;
                        // any other type, or a missing game, navigates nowhere, but the click is
                        // still logged below.
                        switch (redEnvelope.getGame().getTp()) {
                            case 1:
                            case 4:
                                UserListActivity.startUserActivity(activity, UserListActivity.TYPE_MY_DOLL);
                                break;
                            case 2:
                                UserListActivity.startUserActivity(activity, UserListActivity.TYPE_COUPONS);
                                break;
                            case 3:
                                UserListActivity.startUserActivity(activity, UserListActivity.TYPE_DOLL_COIN);
                                break;
                        }
                    }
                }
                AnalyticsLogger.logEventWithParam("27012", "click", "查看奖品");
                break;
        }

    }

    @Override
    public void dismiss() {
        // Posting after the base dismissal means every close, from a button or elsewhere, emits
        // one DialogRxBus event; a second dismiss() call would post again.
        super.dismiss();
        DialogHelper.dismissIfShowing(this);
        RxBus.getInstance().post(new DialogRxBus());
    }
}
