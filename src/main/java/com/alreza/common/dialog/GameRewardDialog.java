/*
 * Shows a prize won in a game, taken from the game part of a BindResponse: draw time, game and
 * round text, prize name and prize image. Either button dismisses the dialog and logs an analytics
 * event. The view button also sends the user to login or to the prize list matching the prize
 * type, and every dismiss posts a PayEvent on RxBus.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.bean.event.PayEvent;
import com.alreza.bean.resp.BindResponse;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.UserListActivity;
import com.core.lib.util.ObjectUtils;
import com.kw.rxbus.RxBus;

public class GameRewardDialog extends SafeDialog implements View.OnClickListener {

    private Activity activity;
    private BindResponse gameResult;

    /**
     * The phoneData parameter carries the game result, and the activity is kept so onClick can
     * start other screens from it.
     */
    public GameRewardDialog(@NonNull Activity activity, BindResponse phoneData) {
        super(activity, R.style.Gift_Progress_Dialog);
        this.gameResult = phoneData;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_game);

        // Without a game object the texts and image keep their layout defaults, but both buttons
        // are still wired below.
        if (ObjectUtils.isNotNull(gameResult) && ObjectUtils.isNotNull(gameResult.getGame())) {
            ((TextView) findViewById(R.id.tv_time)).setText(getContext().getString(R.string.main_game_succ, gameResult.getGame().getGdt()));
            ((TextView) findViewById(R.id.tv_game)).setText(getContext().getString(R.string.main_game_succ_list, gameResult.getGame().getGm(), gameResult.getGame().getLn()));
            ((TextView) findViewById(R.id.tv_gift)).setText(gameResult.getGame().getPm());
            ImageLoader.loadImageFast(getContext(), gameResult.getGame().getPig(), (ImageView) findViewById(R.id.iv_gift));

        }
        findViewById(R.id.iv_look).setOnClickListener(this);
        findViewById(R.id.ib_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the PayEvent from dismiss is posted before any next screen is
        // started.
        dismiss();
        switch (v.getId()) {
            case R.id.iv_look:
                // user type 4 has to log in first
                if (4 == AppSettings.getUserType()) {
                    LoginActivity.startForBinding(activity);
                } else {
                    if (ObjectUtils.isNotNull(gameResult) && ObjectUtils.isNotNull(gameResult.getGame())) {
                        // The prize type picks the list tab: 1 and 4 share the doll list, 2 opens
                        // coupons, and 3 opens the doll coin list. Any other value opens nothing.
                        switch (gameResult.getGame().getTp()) {
                            case 1:
                            case 4:
                                UserListActivity.startWithType(activity, UserListActivity.TYPE_MY_DOLL);
                                break;
                            case 2:
                                UserListActivity.startWithType(activity, UserListActivity.TYPE_COUPONS);
                                break;
                            case 3:
                                UserListActivity.startWithType(activity, UserListActivity.TYPE_DOLL_COIN);
                                break;
                            default:
                                break;
                        }
                    }

                }
                // This event is logged for both branches above, including the login route. The
                // close button logs the same event id with a different click label.
                AnalyticsLogger.logEventWithParam("27012", "click", "查看奖品");
                break;
            case R.id.ib_close:
                AnalyticsLogger.logEventWithParam("27012", "click", "关闭弹窗");
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogHelper.dismissIfShowing(this);

        // Posted on every dismiss call, whichever button or path closed the dialog.
        RxBus.getInstance().post(new PayEvent());
    }
}
