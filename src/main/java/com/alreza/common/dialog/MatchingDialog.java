/*
 * Runs a matchmaking wait screen themed with the room's colors and images, counting seconds up
 * from 0 and declaring a timeout at 30. show() calls reset(true), which clears state and starts a
 * Handler loop; each tick posts updateCountdown to the current Activity's UI thread, which shows
 * the count and advances elapsedSeconds. Callers report progress through onOpponentFound and
 * onMatchFound, and MatchingListener hears about the timeout and the close button. dismiss() stops
 * the loop by removing the runnable and pushing the counter past the loop's bound.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.util.ActivityStack;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.bean.resp.GameRoomInfo;
import com.alreza.bean.resp.MateResult;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.util.ColorUtils;
import com.alreza.common.util.ImageLoader;

public class MatchingDialog extends SafeDialog implements View.OnClickListener {

    /**
     * 匹配超时时间
     */
    private static final int TIMEOUT_SECONDS = 30;

    /**
     * 倒计时时间间隔
     */
    private static final int TICK_MILLIS = 1000;

    private GameRoomInfo fightInfo;
    private UserProfile userInfo;
    private boolean matchFound;
    private boolean opponentReady;

    private Handler handler;

    private TextView statusText;
    private TextView timeText;
    private int elapsedSeconds;

    private MatchingListener listener;

    /**
     * Reposts itself while the counter is at most 31. Once matchFound is set, updateCountdown
     * stops running and the counter stops moving, so the runnable keeps reposting each second
     * until dismiss sets the counter to 100.
     */
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            tickOnce();
            if (elapsedSeconds <= TIMEOUT_SECONDS + 1) {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }

        void tickOnce() {
            if (!matchFound) {
                updateCountdown();
            }
        }
    };

    public MatchingDialog(@NonNull Activity context, GameRoomInfo fightInfo, MatchingListener listener) {
        super(context, R.style.No_Progress_Dialog);
        this.fightInfo = fightInfo;
        // The profile is read once here and used only by onCreate for the user's avatar and name.
        userInfo = AppSettings.getUserData();
        matchFound = false;
        opponentReady = false;
        elapsedSeconds = 0;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_matching);
        // Back key and outside touches are ignored, so the user can leave only through the close
        // button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.tv_close).setOnClickListener(this);

        statusText = (TextView) findViewById(R.id.tv_status);
        timeText = (TextView) findViewById(R.id.tv_time_count);

        // Theming runs only when room, fight and user data are all present; otherwise the layout
        // defaults stay. Each color string goes through ColorUtils.formatColor and
        // Color.parseColor, which throws IllegalArgumentException on text it cannot parse. The two
        // avatar backgrounds must be LayerDrawables whose first layer is a GradientDrawable, or
        // the casts below fail.
        if (ObjectUtils.isNotNull(fightInfo) && ObjectUtils.isNotNull(fightInfo.getFight()) && ObjectUtils.isNotNull(userInfo)) {
            ((TextView) findViewById(R.id.tv_game_name)).setText(fightInfo.getNm());
            ImageLoader.loadImage(getContext(), userInfo.getHeader(), (ImageView) findViewById(R.id.iv_user_icon));
            ((TextView) findViewById(R.id.tv_user_name)).setText(userInfo.getName());
            ImageLoader.loadImageSimple(getContext(), fightInfo.getFight().getMl(), (ImageView) findViewById(R.id.pv_circle));
            ((TextView) findViewById(R.id.tv_game_name)).setTextColor(Color.parseColor(ColorUtils.formatColor(fightInfo.getFight().getMc())));
            ((TextView) findViewById(R.id.tv_status)).setTextColor(Color.parseColor(ColorUtils.formatColor(fightInfo.getFight().getMc())));
            ((TextView) findViewById(R.id.tv_time_count)).setTextColor(Color.parseColor(ColorUtils.formatColor(fightInfo.getFight().getMc())));
            ((TextView) findViewById(R.id.tv_user_name)).setTextColor(Color.parseColor(ColorUtils.formatColor(fightInfo.getFight().getMc())));
            ((TextView) findViewById(R.id.tv_other_name)).setTextColor(Color.parseColor(ColorUtils.formatColor(fightInfo.getFight().getMc())));
            ImageLoader.loadImageSimple(getContext(), fightInfo.getFight().getMbg(), (ImageView) findViewById(R.id.iv_bg));
            ImageLoader.loadImageSimple(getContext(), fightInfo.getFight().getMpk(), (ImageView) findViewById(R.id.iv_pk));
            ((GradientDrawable) ((LayerDrawable) findViewById(R.id.rl_user_bg).getBackground()).getDrawable(0)).
                    setColor(Color.parseColor(ColorUtils.formatColor(fightInfo.getFight().getHcc())));
            ((GradientDrawable) ((LayerDrawable) findViewById(R.id.rl_other_bg).getBackground()).getDrawable(0)).
                    setColor(Color.parseColor(ColorUtils.formatColor(fightInfo.getFight().getHcc2())));
        }
    }

    @Override
    public void show() {
        super.show();
        // reset runs after super.show() because showing triggers onCreate on first use, so
        // statusText and the other views are bound by then.
        reset(true);
    }

    /**
     * Clears match state and the counter and restores the waiting text and placeholder opponent;
     * start decides whether a new tick loop is scheduled. The timeout path passes false because
     * its loop is still running.
     */
    public void reset(boolean start) {
        matchFound = false;
        opponentReady = false;
        elapsedSeconds = 0;

        // Views exist only after onCreate; before that only the fields are reset.
        if (ObjectUtils.isNotNull(statusText)) {
            statusText.setText(R.string.matching_game_ing);
            timeText.setText(getContext().getString(R.string.count_time, TIMEOUT_SECONDS));
            ((TextView) findViewById(R.id.tv_other_name)).setText(R.string.other_name);
            ImageLoader.loadResImage(getContext(), R.drawable.default_img, (ImageView) findViewById(R.id.iv_other_icon));
        }

        if (start) {
            startTicking();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 100 exceeds the runnable's bound of 31, so even a tick that is already running stops
        // reposting; removeCallbacks drops the pending one.
        elapsedSeconds = 100;
        if (ObjectUtils.isNotNull(handler)) {
            handler.removeCallbacks(tickTask);
        }
    }

    private void startTicking() {
        updateCountdown();
        // Created on first start and reused; the no-argument Handler binds to the looper of the
        // thread that calls show.
        if (ObjectUtils.isNull(handler)) {
            handler = new Handler();
        }
        // The first tick comes a second later because the updateCountdown call above has already
        // handled second 0.
        handler.postDelayed(tickTask, TICK_MILLIS);
    }

    /**
     * Sets opponentReady so later ticks show the success label, and fills in the opponent's avatar
     * and name from the result.
     */
    public void onOpponentFound(MateResult result) {
        opponentReady = true;
        ImageLoader.loadImage(getContext(), result.getFhd(), (ImageView) findViewById(R.id.iv_other_icon));
        ((TextView) findViewById(R.id.tv_other_name)).setText(result.getFnm());
    }

    /**
     * Setting matchFound freezes the countdown display on the next tick. On success the success
     * label is shown at once.
     */
    public void onMatchFound(boolean success) {
        matchFound = true;
        opponentReady = success;
        if (success && ObjectUtils.isNotNull(statusText)) {
            statusText.setText(R.string.matching_game_succ);
        }
    }

    /**
     * Posts to the UI thread of the Activity on top of ActivityStack; runOnUiThread runs the work
     * at once when already on that thread, so the counter is advanced before tickTask checks its
     * bound.
     */
    private synchronized void updateCountdown() {
        ActivityStack.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The value shown is the count before this tick's increment. Example: at 14 the
                // in-progress label shows; from 15 (TIMEOUT_SECONDS / 2) upward the other label
                // shows.
                int currentSecond = elapsedSeconds;
                statusText.setText((currentSecond < TIMEOUT_SECONDS / 2) ? R.string.matching_game_ing : R.string.matching_game);
                timeText.setText(getContext().getString(R.string.count_time, currentSecond >= 0 ? currentSecond : 0));
                elapsedSeconds++;

                // When the shown second reaches 30 the toast appears, reset(false) puts the
                // counter back to 0 and restores the waiting text, and the listener gets
                // onTimeout. Since 0 is within the runnable's bound, the loop keeps counting from
                // 0 unless the caller dismisses.
                if (currentSecond >= TIMEOUT_SECONDS) {
                    ToastUtils.show(R.string.other_no_matching_fail);
                    reset(false);
                    if (ObjectUtils.isNotNull(listener)) {
                        listener.onTimeout();
                    }
                }

                // Runs last so the success label wins over the label chosen above.
                if (opponentReady) {
                    statusText.setText(R.string.matching_game_succ);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click dismisses; only the close button first notifies onCancel.
        switch (v.getId()) {
            case R.id.tv_close:
                if (ObjectUtils.isNotNull(listener)) {
                    listener.onCancel();
                }
                break;
        }
        dismiss();
    }

    public interface MatchingListener {
        void onTimeout();
        void onCancel();
    }

}
