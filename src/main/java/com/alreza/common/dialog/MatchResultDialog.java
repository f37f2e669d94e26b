/*
 * Shows the result of a matched game: a background chosen by the outcome, the opponent's avatar,
 * optional scores, an optional win badge and a two-second reward banner. Callers create it with
 * room data and a ResultListener, may call setShowWin, and pass the score and GameEndBean through
 * showResult, before or after the dialog is created. refreshViews alone turns the stored result
 * into views and does nothing until onCreate has found them. Each button dismisses the dialog and
 * then calls the listener.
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
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.bean.resp.GameRoomInfo;
import com.alreza.bean.resp.GameEndBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.callback.TaskCallback;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.ColorUtils;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.RxStreamHelper;
import com.core.lib.util.ObjectUtils;

import io.reactivex.FlowableEmitter;

public class MatchResultDialog extends SafeDialog implements View.OnClickListener {


    private Activity activity;
    private GameRoomInfo gameInfo;
    /**
     * currentScore and matchResult keep the last values given to showResult, so onCreate can apply
     * them later.
     */
    private int currentScore = 0;
    private GameEndBean matchResult;
    private boolean showWin = false;
    private ResultListener listener;
    private View topView;
    private ImageView gameSuccIcon;
    private TextView gameSuccText;
    private ImageView otherIcon;
    private ImageView gameSuccBg;
    private TextView userNameView;
    private TextView otherNameView;
    private ImageView youWinView;

    public MatchResultDialog(@NonNull Activity activity, GameRoomInfo gameInfo, ResultListener listener) {
        super(activity, R.style.Gift_Progress_Dialog);
        this.activity = activity;
        this.gameInfo = gameInfo;
        this.listener = listener;
    }

    public void showResult(int currentScore, GameEndBean matchResult) {
        this.currentScore = currentScore;
        this.matchResult = matchResult;
        refreshViews();
    }

    /**
     * showWin is only read in refreshViews, so set it before showResult or before the dialog is
     * created for it to take effect.
     */
    public void setShowWin(boolean showWin) {
        this.showWin = showWin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_game_matching_succ);
        // topView is still null here, so refreshViews stops at its guard and this call only keeps
        // the stored values. The real refresh happens at the end of onCreate.
        showResult(currentScore, matchResult);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.iv_again).setOnClickListener(this);
        findViewById(R.id.iv_list).setOnClickListener(this);
        findViewById(R.id.ib_close).setOnClickListener(this);
        topView = findViewById(R.id.fl_top);
        gameSuccIcon = (ImageView) findViewById(R.id.iv_game_succ_icon);
        gameSuccText = (TextView) findViewById(R.id.tv_game_succ_icon);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        otherIcon = (ImageView) findViewById(R.id.iv_other_icon);
        otherNameView = (TextView) findViewById(R.id.tv_other_name);
        gameSuccBg = (ImageView) findViewById(R.id.iv_game_succ_bg);
        youWinView = (ImageView) findViewById(R.id.you_win);
        // The refresh below runs only inside this block, so without end or fight data nothing is
        // drawn during onCreate. A later showResult call still draws the result if fight data
        // exists.
        if (ObjectUtils.isNotNull(gameInfo) && ObjectUtils.isNotNull(gameInfo.getEnd()) && ObjectUtils.isNotNull(gameInfo.getFight())) {
            ImageLoader.loadImageSimple(getContext(), gameInfo.getEnd().getCbtn(), (ImageView) findViewById(R.id.ib_close));
            ImageLoader.loadImageSimple(getContext(), gameInfo.getEnd().getRbtn(), (ImageView) findViewById(R.id.iv_list));
            ImageLoader.loadImageSimple(getContext(), gameInfo.getEnd().getAbtn(), (ImageView) findViewById(R.id.iv_again));
            ImageLoader.loadImageSimple(getContext(), gameInfo.getFight().getEnpk(), (ImageView) findViewById(R.id.iv_pk));
            ((TextView) findViewById(R.id.tv_user_name)).setTextColor(Color.parseColor(ColorUtils.formatColor(gameInfo.getFight().getEnscc())));
            ((TextView) findViewById(R.id.tv_other_name)).setTextColor(Color.parseColor(ColorUtils.formatColor(gameInfo.getFight().getEnscc())));
            // The player's own avatar comes from the stored user profile and is skipped when there
            // is none.
            UserProfile mineInfo = AppSettings.getUserData();
            if (ObjectUtils.isNotNull(mineInfo)) {
                ImageLoader.loadImage(getContext(), mineInfo.getHeader(), (ImageView) findViewById(R.id.iv_user_icon));
            }
            refreshViews();
        }
    }

    private void refreshViews() {
        // topView is set only in onCreate, so this check also turns any call made before creation
        // into a no-op.
        if (ObjectUtils.isNotNull(matchResult) && ObjectUtils.isNotNull(topView)
                && ObjectUtils.isNotNull(gameInfo) && ObjectUtils.isNotNull(gameInfo.getFight())) {
            // rs 1 uses the getSs() background and may show the reward banner; every other rs
            // hides the banner.
            if (1 == matchResult.getRs()) {
                // a reward of type 5 is shown on top for two seconds
                if (ObjectUtils.isNotNull(matchResult.getTks()) && matchResult.getTks().size() > 0 && ObjectUtils.isNotNull(matchResult.getTks().get(0)) && 5 == matchResult.getTks().get(0).getPtp()) {
                    ImageLoader.loadImageSimple(getContext(), matchResult.getTks().get(0).getIg(), gameSuccIcon);
                    // Only the first entry of getTks() is looked at, and its getC() value is
                    // formatted into the count_down_text_le string.
                    gameSuccText.setText(getContext().getString(R.string.count_down_text_le, matchResult.getTks().get(0).getC()));
                    topView.setVisibility(View.VISIBLE);
                    // The task sleeps 2000 ms and then completes. onComplete hides the banner only
                    // if the dialog is still showing, and it swallows any exception raised while
                    // doing so.
                    new RxStreamHelper<>().subscribeWithCallback(new TaskCallback() {
                        @Override
                        public void subscribe(FlowableEmitter emitter) throws Exception {
                            Thread.sleep(2000);
                            emitter.onComplete();
                        }

                        @Override
                        public void onComplete() {
                            try {
                                if (isShowing() && ObjectUtils.isNotNull(topView)) topView.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    topView.setVisibility(View.GONE);
                }
                ImageLoader.loadImageSimple(getContext(), gameInfo.getFight().getSs(), gameSuccBg);
            } else {
                topView.setVisibility(View.GONE);
                // rs 0 and 4 load getFa(); any other value except 1, such as 2, loads getReq().
                ImageLoader.loadImageSimple(getContext(), (0 == matchResult.getRs() || 4 == matchResult.getRs()) ? gameInfo.getFight().getFa() : gameInfo.getFight().getReq(), gameSuccBg);
            }
            ImageLoader.loadImage(getContext(), matchResult.getFhd(), otherIcon);
            // The badge's visibility follows showWin on every refresh, and its image is loaded
            // only when it is shown.
            youWinView.setVisibility(showWin ? View.VISIBLE : View.GONE);
            if (showWin) {
                ImageLoader.loadImageSimple(getContext(), gameInfo.getFight().getRg(), youWinView);
            }
            // Despite their ids, tv_user_name and tv_other_name show scores here. When the room's
            // ss is 1, the player's currentScore appears (e.g. 120 shows as "120") next to the
            // opponent's getFsc(). Otherwise both are INVISIBLE, which keeps their space in the
            // layout.
            if (1 == gameInfo.getSs()) {
                userNameView.setVisibility(View.VISIBLE);
                otherNameView.setVisibility(View.VISIBLE);
                userNameView.setText("" + currentScore);
                otherNameView.setText("" + matchResult.getFsc());
            } else {
                userNameView.setVisibility(View.INVISIBLE);
                otherNameView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs. The again and list events are logged
        // only when both a listener and room data exist.
        dismiss();
        switch (v.getId()) {
            case R.id.ib_close:
                if (ObjectUtils.isNotNull(listener)) listener.onClose();
                break;
            case R.id.iv_again:
                if (ObjectUtils.isNotNull(listener)) {
                    listener.onAgain();
                    if (ObjectUtils.isNotNull(gameInfo)) AnalyticsLogger.logEventWithParam("27018", "game name", gameInfo.getNm());
                }
                break;
            case R.id.iv_list:
                if (ObjectUtils.isNotNull(listener)) {
                    listener.onList();
                    if (ObjectUtils.isNotNull(gameInfo)) AnalyticsLogger.logEventWithParam("27019", "game name", gameInfo.getNm());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same three callbacks as the quit dialog's listener, called at most once per click.
     */
    public interface ResultListener {
        void onAgain();

        void onList();

        void onClose();
    }
}
