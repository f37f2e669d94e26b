/*
 * Shows the end-of-match result for a game. detail supplies the button, badge and background
 * images, and a GameEndBean passed through setGameEndBean supplies the outcome, the opponent's
 * avatar and the scores. The result may arrive before or after the dialog is created. updateView
 * renders only once the views are bound and both beans are usable, so whichever of setGameEndBean
 * or onCreate runs last draws the result. quit must be set before that render to affect the badge.
 * A button click dismisses the dialog and then hands control to the GameSuccMatchingInterface
 * listener.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.basics.bean.BaseDialog;
import com.alreza.bean.resp.GameDetailBean;
import com.alreza.bean.resp.GameEndBean;
import com.alreza.bean.resp.UserBean;
import com.alreza.common.util.ColorUtils;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.RxStreamHelper;
import com.alreza.common.callback.TaskCallback;

import io.reactivex.FlowableEmitter;
import com.core.lib.util.ObjectUtils;

public class GameMatchingSuccDialog extends BaseDialog
        implements View.OnClickListener {

    private GameDetailBean detail;
    private GameEndBean gameEndBean;


    private View topView;
    private ImageView gameSuccIcon;
    private TextView gameSuccText;
    private TextView userName;
    private TextView otherName;
    private ImageView otherIcon;
    private ImageView gameSuccBg;
    private ImageView youWin;

    /**
     * Zero until setGameEndBean supplies the player's score; shown only when detail.getSs() is 1.
     */
    private int userScore = 0;

    /**
     * Read only in updateView, so setQuit takes effect on the next render.
     */
    private boolean quit = false;

    private GameSuccMatchingInterface listener;

    private Activity activity;

    public GameMatchingSuccDialog(@NonNull Activity context, GameDetailBean detail, GameSuccMatchingInterface listener) {
        super(context, R.style.Gift_Progress_Dialog);
        this.activity = context;
        this.detail = detail;
        this.listener = listener;
    }

    /**
     * Stores the result and re-renders at once when the views already exist; before onCreate it
     * only stores.
     */
    public void setGameEndBean(int score, GameEndBean gameEndBean) {
        this.userScore = score;
        this.gameEndBean = gameEndBean;
        updateView();
    }

    public void setQuit(boolean quit) {
        this.quit = quit;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_matching_succ);

        // topView is still unbound at this point, so this call only reassigns the stored values;
        // the visible render is the updateView call at the end of onCreate.
        setGameEndBean(userScore, gameEndBean);


        // Back presses and outside touches are ignored, which leaves the three buttons as the ways
        // to close it from within the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.iv_again).setOnClickListener(this);
        findViewById(R.id.iv_list).setOnClickListener(this);
        findViewById(R.id.ib_close).setOnClickListener(this);


        topView = findViewById(R.id.fl_top);
        gameSuccIcon = (ImageView) findViewById(R.id.iv_game_succ_icon);
        gameSuccText = (TextView) findViewById(R.id.tv_game_succ_icon);
        userName = (TextView) findViewById(R.id.tv_user_name);
        otherIcon = (ImageView) findViewById(R.id.iv_other_icon);
        otherName = (TextView) findViewById(R.id.tv_other_name);
        gameSuccBg = (ImageView) findViewById(R.id.iv_game_succ_bg);
        youWin = (ImageView) findViewById(R.id.you_win);

        // Without end and fight data the buttons keep their layout images, and updateView is not
        // called from here.
        if (ObjectUtils.isNotNull(detail) && ObjectUtils.isNotNull(detail.getEnd())
                && ObjectUtils.isNotNull(detail.getFight())) {
            ImageLoader.loadImageSimple(getContext(),
                    detail.getEnd().getCbtn(), (ImageView) findViewById(R.id.ib_close));

            ImageLoader.loadImageSimple(getContext(),
                    detail.getEnd().getRbtn(), (ImageView) findViewById(R.id.iv_list));
            ImageLoader.loadImageSimple(getContext(),
                    detail.getEnd().getAbtn(), (ImageView) findViewById(R.id.iv_again));

            ImageLoader.loadImageSimple(getContext(),
                    detail.getFight().getEnpk(), (ImageView) findViewById(R.id.iv_pk));

            ((TextView) findViewById(R.id.tv_user_name)).setTextColor(Color.parseColor(ColorUtils.formatColor(detail.getFight().getEnscc())));
            ((TextView) findViewById(R.id.tv_other_name)).setTextColor(Color.parseColor(ColorUtils.formatColor(detail.getFight().getEnscc())));

            UserBean user = AppConfig.getUser();
            if (ObjectUtils.isNotNull(user)) {
                ImageLoader.loadImage(getContext(), user.getHeader(), (ImageView) findViewById(R.id.iv_user_icon));
            }

            updateView();
        }
    }

    private void updateView() {
        // Runs only once the views exist, a result is set and detail has its fight data.
        if (ObjectUtils.isNotNull(gameEndBean) && ObjectUtils.isNotNull(topView)
                && ObjectUtils.isNotNull(detail) && ObjectUtils.isNotNull(detail.getFight())) {
            // Rs 1 takes the win path; 0 and 4 load the fa background and every other value loads
            // req, so rs 2, for example, shows req.
            if (1 == gameEndBean.getRs()) {
                // The banner appears only when the first entry of tks exists and has ptp 5; its
                // count text comes from that entry's getC.
                if (ObjectUtils.isNotNull(gameEndBean.getTks()) && gameEndBean.getTks().size() > 0
                        && ObjectUtils.isNotNull(gameEndBean.getTks().get(0))
                        && 5 == gameEndBean.getTks().get(0).getPtp()) {
                    ImageLoader.loadImageSimple(getContext(),
                            gameEndBean.getTks().get(0).getIg(), gameSuccIcon);
                    gameSuccText.setText(getContext().getString(R.string.count_down_text_le, gameEndBean.getTks().get(0).getC()));
                    topView.setVisibility(View.VISIBLE);

                    // Hide the top banner again after two seconds.
                    new RxStreamHelper().subscribeWithCallback(new TaskCallback() {
                        @Override
                        public void subscribe(FlowableEmitter e) throws Exception {
                            Thread.sleep(2000);
                            e.onComplete();
                        }

                        @Override
                        public void onComplete() {
                            try {
                                // If the dialog was closed within the two seconds, nothing is
                                // hidden; any exception while hiding is swallowed.
                                if (isShowing() && ObjectUtils.isNotNull(topView)) {
                                    topView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    topView.setVisibility(View.GONE);
                }

                ImageLoader.loadImageSimple(getContext(),
                        detail.getFight().getSs(), gameSuccBg);

            } else {
                topView.setVisibility(View.GONE);
                ImageLoader.loadImageSimple(getContext(),
                        (0 == gameEndBean.getRs() || 4 == gameEndBean.getRs()
                                ? detail.getFight().getFa()
                                : detail.getFight().getReq()), gameSuccBg);
            }

            // The opponent's avatar comes from the result bean and is loaded on every render,
            // whatever the outcome.
            ImageLoader.loadImage(getContext(), gameEndBean.getFhd(), otherIcon);

            // The quit badge uses the rg image and is hidden otherwise, so a later render with
            // quit false clears it.
            youWin.setVisibility(quit ? View.VISIBLE : View.GONE);
            if (quit) {
                ImageLoader.loadImageSimple(getContext(),
                        detail.getFight().getRg(), youWin);
            }

            // For example, userScore 12 and fsc 9 show "12" and "9"; any other ss value makes both
            // labels INVISIBLE, which keeps their layout space.
            if (1 == detail.getSs()) {
                userName.setVisibility(View.VISIBLE);
                otherName.setVisibility(View.VISIBLE);
                userName.setText(userScore + "");
                otherName.setText(gameEndBean.getFsc() + "");
            } else {
                userName.setVisibility(View.INVISIBLE);
                otherName.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the listener runs with the dialog already closed; with a null
        // listener a click only closes it and logs nothing.
        dismiss();
        switch (v.getId()) {
            case R.id.ib_close:
                if (ObjectUtils.isNotNull(listener)) {
                    listener.close();
                }
                break;
            case R.id.iv_again:
                if (ObjectUtils.isNotNull(listener)) {
                    listener.again();
                    if (ObjectUtils.isNotNull(detail)) {
                        AnalyticsLogger.logEventWithParam("27018", "game name", detail.getNm());
                    }
                }
                break;
            case R.id.iv_list:
                if (ObjectUtils.isNotNull(listener)) {
                    listener.list();
                    if (ObjectUtils.isNotNull(detail)) {
                        AnalyticsLogger.logEventWithParam("27019", "game name", detail.getNm());
                    }
                }
                break;
        }

    }

    /**
     * Receives one callback per button, each after the dialog has been dismissed.
     */
    public interface GameSuccMatchingInterface {
        void close();

        void again();

        void list();
    }
}
