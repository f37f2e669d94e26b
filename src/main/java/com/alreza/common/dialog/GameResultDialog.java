/*
 * Shows the outcome of a game round and turns the user's taps, or a five-second auto-close, into
 * calls on a Callback. Callers build it, set a listener and call showResult, which may run before
 * or after show(): it saves the code, message and image URL, and onCreate replays them once the
 * layout is inflated. A non-empty message selects a two-button layout with its own countdown;
 * otherwise the result code picks the text, background, an ad from AppSettings and a button set.
 * Both countdowns share one Disposable slot and the elapsedSeconds counter, and the overridden
 * dismiss() disposes whichever timer is running.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.util.ObjectUtils;
import com.core.lib.util.TimeUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.bean.resp.AdBean;
import com.alreza.bean.resp.RoomDetailBean;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.NavigationHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 游戏结果对话框
 */
public class GameResultDialog extends SafeDialog implements View.OnClickListener {
    /**
     * Length of each auto-close countdown in seconds; tick handlers close the dialog when
     * elapsedSeconds reaches it, so after the initial 5 the label reads 4, 3, 2, 1, 0.
     */
    private static final int COUNTDOWN_SECONDS = 5;
    private Callback listener;
    private Activity activity;
    private TextView resultText;
    private TextView okText;
    private TextView cancelText;
    private TextView tipText;
    private TextView againText;
    private TextView cancelSuccText;
    private TextView magicCancelSuccText;
    private TextView magicTipText;
    private RoomDetailBean gameResult;
    /**
     * Holds at most one interval subscription: it is set in onSubscribe, cleared by
     * disposeCountdown, and checked by dismissIfRunning to tell whether a countdown is live.
     */
    private Disposable countdownDisposable;
    /**
     * Result code from the last showResult call; passed to onResultAction when tv_ok is tapped
     * with any label other than go_banging.
     */
    private int resultCode;
    private ImageView adImage;
    /**
     * Ad drawn by showAd, or null when none matched; reset on every showResult and handed to
     * NavigationHelper when the ad image is tapped.
     */
    private AdBean selectedAd;
    private List<AdBean> adList;
    private View cancelView;
    private View background;
    /**
     * Seconds counted by whichever countdown is running; each starter resets it to 0 before
     * subscribing.
     */
    private int elapsedSeconds;
    private View singleButtonRow;
    private View doubleButtonRow;
    /**
     * Non-empty only in the message layout; it selects that layout in showResult and is passed
     * back through onPlayAgain from the again buttons.
     */
    private String tipMessage;
    private String imageUrl;
    private ImageView contentImage;

    /**
     * gameResult may be null; every use checks it first.
     */
    public GameResultDialog(@NonNull Activity context, RoomDetailBean gameResult) {
        super(context, R.style.Progress_Dialog);
        this.activity = context;
        this.gameResult = gameResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_result);
        // Back press and outside taps cannot close it, so a button, a countdown or
        // dismissIfRunning has to end it.
        setCancelable(false);
        background = findViewById(R.id.fl_bg);
        resultText = findViewById(R.id.tv_result);
        tipText = findViewById(R.id.tv_tip);
        cancelText = findViewById(R.id.tv_cancel);
        okText = findViewById(R.id.tv_ok);
        againText = findViewById(R.id.tv_again);
        cancelSuccText = findViewById(R.id.ib_cancel_succ);
        adImage = findViewById(R.id.iv_ad);
        cancelView = findViewById(R.id.ib_cancel);
        singleButtonRow = findViewById(R.id.ll_one);
        doubleButtonRow = findViewById(R.id.ll_two);
        magicTipText = findViewById(R.id.tv_magic_tip);
        contentImage = findViewById(R.id.iv_content);
        magicCancelSuccText = findViewById(R.id.ib_magic_cancel_succ);
        adImage.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        okText.setOnClickListener(this);
        againText.setOnClickListener(this);
        cancelSuccText.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The magic layout's again button is looked up here only for its listener;
        // ib_magic_cancel_succ is also kept in magicCancelSuccText as the countdown label.
        findViewById(R.id.tv_magic_again).setOnClickListener(this);
        findViewById(R.id.ib_magic_cancel_succ).setOnClickListener(this);
        // showResult may run before show(), when the views are still null and it only stores its
        // arguments; this call applies them once the views exist.
        showResult(resultCode, tipMessage, imageUrl);
    }

    @Override
    public void onClick(View v) {
        // Each branch calls the listener first and then reaches dismiss() below, which also stops
        // any countdown; with a null listener a tap only closes the dialog.
        switch (v.getId()) {
            case R.id.ib_magic_cancel_succ:
            case R.id.tv_cancel:
                if (ObjectUtils.isNotNull(listener)) {
                    // The cancel button's label decides its meaning: showShareState sets it to
                    // share_video, making it a share action, while any other label, such as cancel
                    // or the countdown text, reports a plain close.
                    if (ObjectUtils.isNotNull(cancelText) && cancelText.getText().toString().equals(getContext().getString(R.string.share_video)))
                        listener.onShare();
                    else listener.onDialogClosed(false);
                }
                break;
            case R.id.tv_ok:
                if (ObjectUtils.isNotNull(listener)) {
                    // go_banging is only set in the -1000 branch without the shipping case, where
                    // this button replays with an empty message; in other states it forwards
                    // resultCode.
                    if (ObjectUtils.isNotNull(okText) && okText.getText().toString().equals(getContext().getString(R.string.go_banging)))
                        listener.onPlayAgain("");
                    else listener.onResultAction(resultCode);
                }
                break;
            case R.id.tv_magic_again:
            case R.id.tv_again:
                if (ObjectUtils.isNotNull(listener)) {
                    if (ObjectUtils.isNotEmpty(tipMessage)) {
                        listener.onPlayAgain(tipMessage);
                    } else {
                        // Without a message, a result flagged isIss leaves the switch with no
                        // callback, so the tap only dismisses.
                        if (ObjectUtils.isNotNull(gameResult) && gameResult.isIss()) break;
                        listener.onPlayAgain("");
                    }
                }
                break;
            case R.id.iv_ad:
                if (ObjectUtils.isNotNull(listener)) {
                    // The listener hears of the close before the ad link opens; with no listener
                    // the link is not followed either.
                    listener.onDialogClosed(false);
                    NavigationHelper.handleLinkItem(selectedAd, activity, false);
                }
                break;
            case R.id.ib_cancel:
            case R.id.ib_cancel_succ:
                if (ObjectUtils.isNotNull(listener))
                    listener.onDialogClosed(R.id.ib_cancel == v.getId());
                break;
        }
        dismiss();
    }

    /**
     * 开始倒计时5s
     */
    private void startCountdown() {
        // Countdown for the share state on cancelSuccText; unlike runCountdown it also makes that
        // label visible.
        cancelSuccText.setVisibility(View.VISIBLE);
        cancelSuccText.setText(getContext().getString(R.string.look_doll_close, COUNTDOWN_SECONDS));
        elapsedSeconds = 0;
        // Any earlier timer is disposed first so a repeated showResult never leaves two intervals
        // advancing the same counter.
        disposeCountdown();

        // interval emits on a background scheduler; observeOn moves each tick to the main thread
        // so the TextView can be updated.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        tick(value);
                    }

                    private void tick(Long value) {
                        elapsedSeconds++;
                        cancelSuccText.setText(getContext().getString(R.string.look_doll_close, COUNTDOWN_SECONDS - elapsedSeconds));
                        // Worked example: ticks at 1s to 5s show 4, 3, 2, 1, 0; on the fifth,
                        // dismiss() disposes this subscription and the listener gets
                        // onDialogClosed(false).
                        if (COUNTDOWN_SECONDS == elapsedSeconds) {
                            dismiss();
                            if (ObjectUtils.isNotNull(listener)) listener.onDialogClosed(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void startMagicCountdown() {
        // Fills the message layout from the fields saved by showResult, so tipMessage and imageUrl
        // must be set before it runs.
        magicTipText.setText(tipMessage);
        ImageLoader.loadImageFast(getContext(), imageUrl, contentImage);
        magicCancelSuccText.setText(getContext().getString(R.string.look_doll_close, COUNTDOWN_SECONDS));
        elapsedSeconds = 0;
        runCountdown(magicCancelSuccText);
    }

    /**
     * Countdown shared by the magic and look states, writing into the given label; disposing first
     * keeps a single timer at a time.
     */
    private void runCountdown(final TextView countText) {
        disposeCountdown();
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        tick(value);
                    }

                    private void tick(Long value) {
                        elapsedSeconds++;
                        countText.setText(getContext().getString(R.string.look_doll_close, COUNTDOWN_SECONDS - elapsedSeconds));
                        // The dialog is dismissed before the callback, so the listener sees it
                        // already closed.
                        if (COUNTDOWN_SECONDS == elapsedSeconds) {
                            dismiss();
                            if (ObjectUtils.isNotNull(listener)) listener.onDialogClosed(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 设置游戏结果状态
     */
    public GameResultDialog showResult(int code, String message, String image) {
        // Arguments are stored before the null check so onCreate can replay them when this runs
        // before the layout exists.
        this.tipMessage = message;
        this.imageUrl = image;
        this.resultCode = code;
        selectedAd = null;
        // resultText stands for all views: it is null until onCreate, and in that case the method
        // returns with nothing drawn.
        if (ObjectUtils.isNull(resultText)) return this;

        // A non-empty message wins over the code: the code is still kept for onResultAction but
        // the switch is skipped.
        if (ObjectUtils.isNotEmpty(message)) {
            singleButtonRow.setVisibility(View.GONE);
            doubleButtonRow.setVisibility(View.VISIBLE);
            startMagicCountdown();
        } else {
            singleButtonRow.setVisibility(View.VISIBLE);
            doubleButtonRow.setVisibility(View.GONE);

            // Only -1000, 0 and 1 change the content; any other code shows the single-button row
            // with whatever the views already held.
            switch (code) {
                case -1000:
                    showAd(true);
                    resultText.setText(R.string.game_result_succ);
                    background.setBackgroundResource(R.drawable.game_succ_dialog_bg);
                    // The test reduces to not isIss, or isSd: isIss false gives the
                    // cancel/go_banging layout, isIss true with isSd true gives it too, and isIss
                    // true with isSd false gives the shipping tip and the know button.
                    if (ObjectUtils.isNotNull(gameResult)
                            && ((gameResult.isSd() && gameResult.isIss()) || !gameResult.isIss())) {
                        cancelSuccText.setVisibility(View.GONE);
                        tipText.setText(R.string.game_tip_succ_tourust);
                        cancelText.setVisibility(View.VISIBLE);
                        okText.setVisibility(View.VISIBLE);
                        againText.setVisibility(View.GONE);
                        cancelText.setText(R.string.cancel);
                        okText.setText(R.string.go_banging);
                        cancelView.setVisibility(View.VISIBLE);
                    } else {
                        tipText.setText(R.string.game_tip_succ_shipping);
                        showKnownState();
                    }
                    break;
                case 0:
                    showAd(false);
                    resultText.setText(R.string.game_result_fail);
                    background.setBackgroundResource(R.drawable.game_fail_dialog_bg);
                    // For isIss results the know state sets all buttons, including hiding
                    // cancelView, so the branch breaks early.
                    if (ObjectUtils.isNotNull(gameResult) && gameResult.isIss()) {
                        tipText.setText(1 == gameResult.getSm() ? R.string.game_tip_fail_special_sm : R.string.game_tip_fail_special);
                        showKnownState();
                        break;
                    } else {
                        // A getSm() of 1 picks the _sm tip whether or not isIss holds; a null
                        // gameResult falls back to game_tip_fail.
                        tipText.setText(ObjectUtils.isNotNull(gameResult) && 1 == gameResult.getSm() ? R.string.game_tip_fail_special_sm : R.string.game_tip_fail);
                    }
                    cancelView.setVisibility(View.GONE);
                    // Failure without isIss gets a look button on cancelText that counts down from
                    // 5 and then closes the dialog.
                    showLookState();
                    break;
                case 1:
                    showAd(true);
                    resultText.setText(R.string.game_result_succ);
                    background.setBackgroundResource(R.drawable.game_succ_dialog_bg);
                    if (ObjectUtils.isNotNull(gameResult) && gameResult.isIss()) {
                        tipText.setText(R.string.game_tip_succ_shipping);
                        showKnownState();
                    } else {
                        tipText.setText(R.string.game_tip_succ);
                        // Success without isIss gets the share layout and the countdown on
                        // cancelSuccText, with the close icon hidden.
                        showShareState();
                        cancelView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        return this;
    }

    private void showAd(boolean isSucc) {
        // INVISIBLE rather than GONE keeps the ad's space in the layout when no ad matches.
        adImage.setVisibility(View.INVISIBLE);
        // The ad list is read from settings once per dialog and reused by later showResult calls.
        if (ObjectUtils.isNull(adList)) adList = AppSettings.getAds();
        if (ObjectUtils.isNotNull(adList)) {
            long currentTime = TimeUtils.currentTimeMillis();
            for (AdBean ad : adList) {
                // Success wants type 2 and failure type 3, and now must fall inside [getBt, getEt]
                // inclusive, so an ad with bt 1000 and et 2000 still matches at 2000; the first
                // match wins and the loop returns.
                if (((isSucc && 2 == ad.getTp()) || (!isSucc && 3 == ad.getTp()))
                        && currentTime >= ad.getBt() && currentTime <= ad.getEt()) {
                    adImage.setVisibility(View.VISIBLE);
                    selectedAd = ad;
                    ImageLoader.loadImageTransformFade(getContext(), ad.getIg(), adImage, 9);
                    return;
                }
            }
        }
    }

    /**
     * 显示知道了按钮
     */
    private void showKnownState() {
        cancelSuccText.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);
        okText.setVisibility(View.GONE);
        againText.setVisibility(View.VISIBLE);
        againText.setText(R.string.i_know_the);
        // onKnown fires whenever this state is drawn, including the replay in onCreate, and
        // reaches the listener only if setListener ran before show().
        if (ObjectUtils.isNotNull(listener)) listener.onKnown();
    }

    /**
     * 显示分享状态
     */
    private void showShareState() {
        cancelText.setVisibility(View.VISIBLE);
        okText.setVisibility(View.VISIBLE);
        againText.setVisibility(View.GONE);
        // onClick compares against this exact label to route the tap to onShare.
        cancelText.setText(R.string.share_video);
        startCountdown();
    }

    /**
     * 显示查看按钮并开始倒计时
     */
    private void showLookState() {
        cancelSuccText.setVisibility(View.GONE);
        cancelText.setVisibility(View.VISIBLE);
        okText.setVisibility(View.VISIBLE);
        againText.setVisibility(View.GONE);
        elapsedSeconds = 0;
        // The first label uses look_doll; from the first tick runCountdown rewrites cancelText
        // with look_doll_close, and onClick then treats a tap as a plain close.
        cancelText.setText(getContext().getString(R.string.look_doll, COUNTDOWN_SECONDS));
        runCountdown(cancelText);
    }

    @Override
    public void dismiss() {
        // Disposing after super.dismiss stops the timer whether the dialog closed from a button, a
        // tick or a caller.
        super.dismiss();
        disposeCountdown();
    }

    public void dismissIfRunning() {
        // Acts only while a countdown is live, so a caller can close an auto-closing dialog and
        // still deliver one onDialogClosed(false); once a countdown has ended the slot is null and
        // this does nothing.
        if (ObjectUtils.isNotNull(countdownDisposable) && !countdownDisposable.isDisposed()) {
            dismiss();
            if (ObjectUtils.isNotNull(listener)) listener.onDialogClosed(false);
        }
    }

    private void disposeCountdown() {
        if (ObjectUtils.isNotNull(countdownDisposable) && !countdownDisposable.isDisposed())
            countdownDisposable.dispose();
        // Nulling the slot makes dismissIfRunning treat a stopped timer like one that never
        // started.
        countdownDisposable = null;
    }

    /**
     * 设置结果对话框监听器
     */
    public GameResultDialog setListener(Callback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Callbacks from button taps and countdowns; onKnown comes from drawing the know state rather
     * than from a tap.
     */
    public interface Callback {
        void onKnown();

        void onResultAction(int code);

        void onPlayAgain(String message);

        void onDialogClosed(boolean isCancel);

        void onShare();
    }
}
