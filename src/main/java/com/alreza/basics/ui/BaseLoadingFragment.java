/*
 * Gives fragments an optional frame-by-frame loading animation and a set of result, button, header
 * and status views. initLoading copies the application's loading bitmaps into a private list and
 * starts a 30 ms RxJava interval on the main thread that cycles them into iv_loading. onPause
 * cancels the timer, and onResume restarts it while that image view is still visible; hideLoading
 * and stopLoadingAnimation end it for good by hiding the view. The other helpers each show and
 * fill views looked up by id, and route clicks to empty protected hooks that subclasses override.
 */
package com.alreza.basics.ui;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.common.util.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseLoadingFragment<V extends BaseView, P extends BasePresenter2>
    extends BaseRxBusFragment<V, P> implements BaseView {

  /**
   * Milliseconds between frames, used as the interval period, so the first tick also comes after
   * this delay; with 10 frames one loop takes about 300 ms.
   */
  public static final int FRAME_DELAY = 30;
  /**
   * Set true only by initLoading; pause, hide and stop set it false, and onResume restarts the
   * animation only while it is false.
   */
  private boolean loading;
  /**
   * Subscription of the running interval, captured in onSubscribe; cancelFrameTimer disposes it
   * and sets it to null.
   */
  private Disposable frameTimer;
  /**
   * Index of the next frame to draw, wrapped back to 0 when it reaches frameCount.
   */
  private int frameIndex;
  /**
   * Fixed at initLoading from the copied list's size and used as the wrap-around bound.
   */
  private int frameCount;
  /**
   * Own copy of the application's frame list, so clearing it in onDestroy leaves the source list
   * untouched.
   */
  private List<Bitmap> frames;
  /**
   * Cached iv_loading view, cleared by each startFrameAnimation so the next drawn frame looks it
   * up again.
   */
  private ImageView loadingView;

  @Override
  protected void initLoading() {
    super.initLoading();
    // The animation and all frame state are set up only when the layout has an iv_loading view.
    if (ObjectUtils.isNotNull(findView(R.id.iv_loading))) {
      loading = true;
      frames = new ArrayList<>();
      frames.addAll(DollApplication.getInstance().getLoadingFrames());
      frameCount = frames.size();
      frameIndex = 0;
      startFrameAnimation();
    }
  }

  protected void hideLoading() {
    try {
      // The flag and timer are reset before any view work, so they are cleared even if a later
      // lookup throws; any exception in this block is caught and ignored.
      loading = false;
      cancelFrameTimer();
      findView(R.id.iv_loading).clearAnimation();
      findView(R.id.iv_loading).setVisibility(View.GONE);
      // Also hides ic_loading, which stopLoadingAnimation leaves as it is.
      findView(R.id.ic_loading).setVisibility(View.GONE);
    } catch (Exception e) {
    }
  }

  protected void showLoadingIcon() {
    findView(R.id.ic_loading).setVisibility(View.VISIBLE);
  }

  /**
   * Same steps as hideLoading, except that ic_loading is left alone and exceptions are not caught.
   */
  protected void stopLoadingAnimation() {
    loading = false;
    cancelFrameTimer();
    findView(R.id.iv_loading).clearAnimation();
    findView(R.id.iv_loading).setVisibility(View.GONE);
  }

  // Shows the current loading frame and wraps around after the last one.
  private void showNextFrame() {
    // Drawing is skipped when frames is null after onDestroy, when the index is past the list or
    // when the bitmap is null, but the index still advances below.
    if (ObjectUtils.isNotNull(frames) && frameIndex < frames.size() && ObjectUtils.isNotNull(frames.get(frameIndex))) {
      // The view is looked up on the first frame drawn after each start, and then reused.
      if (ObjectUtils.isNull(loadingView)) {
        loadingView = (ImageView) findView(R.id.iv_loading);
      }
      loadingView.setImageBitmap(frames.get(frameIndex));
    }
    // Example with frameCount 3: the index runs 0, 1, 2 and resets to 0 after the third frame is
    // drawn.
    frameIndex++;
    if (frameIndex == frameCount) {
      frameIndex = 0;
    }
  }

  protected void startFrameAnimation() {
    // Restarts at the first frame and drops the cached view, so the view is looked up again for
    // this start.
    frameIndex = 0;
    loadingView = null;
    // Frame 0 is drawn at once because interval emits only after the first 30 ms delay; the ticks
    // then draw frames 1, 2 and onward.
    showNextFrame();
    findView(R.id.iv_loading).setVisibility(View.VISIBLE);
    // Ticks are moved to the main thread because showNextFrame changes the ImageView.
    Observable.interval(FRAME_DELAY, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Long>() {

          @Override
          public void onSubscribe(@NonNull Disposable d) {
            // Storing the disposable is what lets cancelFrameTimer, onPause and the hide methods
            // stop this stream.
            frameTimer = d;
          }

          @Override
          public void onNext(@NonNull Long t) {
            showNextFrame();
          }

          @Override
          public void onError(@NonNull Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        });
  }

  public void cancelFrameTimer() {
    // Works with no timer or an already disposed one, and always leaves the field null.
    if (ObjectUtils.isNotNull(frameTimer) && !frameTimer.isDisposed()) {
      frameTimer.dispose();
    }
    frameTimer = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restarts only if iv_loading exists, loading is false and the view is still visible; that
    // holds after onPause stopped a running animation, but not after hideLoading or
    // stopLoadingAnimation set the view to GONE.
    if (ObjectUtils.isNotNull(findView(R.id.iv_loading)) && !loading && findView(R.id.iv_loading)
        .getVisibility() == View.VISIBLE) {
      frameIndex = 0;
      startFrameAnimation();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Clearing the flag lets the next onResume restart the animation if the view is still shown.
    loading = false;
    cancelFrameTimer();
  }

  @Override
  protected void initView() {
    super.initView();
  }

  protected void showLoadingCompleteLayout() {
    findView(R.id.ll_loading_complete).setVisibility(View.VISIBLE);
  }

  protected void hideLoadingCompleteLayout() {
    findView(R.id.ll_loading_complete).setVisibility(View.GONE);
  }

  protected void showCompleteTextRes(@StringRes int res) {
    showCompleteText(getString(res));
  }

  protected void showCompleteText(String msg) {
    findView(R.id.tv_loading_complete).setVisibility(View.VISIBLE);
    ((TextView) findView(R.id.tv_loading_complete)).setText(msg);
  }

  protected void hideCompleteText() {
    findView(R.id.tv_loading_complete).setVisibility(View.GONE);
  }

  /**
   * Same as showCompleteText, but the spans keep their styling.
   */
  protected void showCompleteSpannable(SpannableString spannable) {
    findView(R.id.tv_loading_complete).setVisibility(View.VISIBLE);
    ((TextView) findView(R.id.tv_loading_complete)).setText(spannable);
  }

  protected void showCompleteButtonRes(@StringRes int res) {
    showCompleteButton(getString(res));
  }

  /**
   * The listener is set again on each call; clicks go to onCompleteButtonClick.
   */
  protected void showCompleteButton(String msg) {
    ((Button) findView(R.id.btn_loading_complete)).setText(msg);
    findView(R.id.btn_loading_complete).setVisibility(View.VISIBLE);
    findView(R.id.btn_loading_complete).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onCompleteButtonClick(v);
      }
    });
  }

  protected void hideCompleteButton() {
    findView(R.id.btn_loading_complete).setVisibility(View.GONE);
  }

  protected void showTipRes(@StringRes int res) {
    showTip(getString(res));
  }

  protected void showTip(String msg) {
    findView(R.id.tv_tip).setVisibility(View.VISIBLE);
    ((TextView) findView(R.id.tv_tip)).setText(msg);
  }

  /**
   * The drawable is set as the view's background, not its image source.
   */
  protected void showCompleteIconRes(@DrawableRes int res) {
    findView(R.id.iv_loading_complete).setVisibility(View.VISIBLE);
    findView(R.id.iv_loading_complete).setBackgroundResource(res);
  }

  protected void hideCompleteIcon() {
    findView(R.id.iv_loading_complete).setVisibility(View.GONE);
  }

  /**
   * Empty hook; subclasses override it to react to the complete button.
   */
  protected void onCompleteButtonClick(View view) {
  }

  /**
   * Shows the rl_two group and routes its two buttons to onAppleLogisticsClick and onDollarClick.
   */
  protected void showTwoButtons() {
    findView(R.id.rl_two).setVisibility(View.VISIBLE);
    findView(R.id.btn_apple_logistics).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onAppleLogisticsClick(v);
      }
    });
    findView(R.id.btn_dollar).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onDollarClick(v);
      }
    });
  }

  protected void showOnclickButtonRes(@StringRes int res) {
    showOnclickButton(getString(res));
  }

  /**
   * Shows ll_onclick with btn_onclick labelled msg; the background and text colour that
   * showOnclickLink sets on the same button are not undone here.
   */
  protected void showOnclickButton(String msg) {
    ((Button) findView(R.id.btn_onclick)).setText(msg);
    findView(R.id.ll_onclick).setVisibility(View.VISIBLE);
    findView(R.id.btn_onclick).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onOnclickClick(v);
      }
    });
  }

  protected void showOnclickLinkRes(@StringRes int res) {
    showOnclickLink(getString(res));
  }

  /**
   * Restyles btn_onclick as a link, with vw_onclick_link shown, a white background and the
   * record_name text colour; clicks still go to onOnclickClick.
   */
  protected void showOnclickLink(String msg) {
    findView(R.id.vw_onclick_link).setVisibility(View.VISIBLE);
    ((Button) findView(R.id.btn_onclick)).setText(msg);
    findView(R.id.ll_onclick).setVisibility(View.VISIBLE);
    findView(R.id.btn_onclick).setBackgroundColor(0xFFFFFFFF);
    ((Button) findView(R.id.btn_onclick)).setTextColor(getResources().getColor(R.color.record_name));
    findView(R.id.btn_onclick).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onOnclickClick(v);
      }
    });
  }

  /**
   * Sets tv_yes_apply's text from res, while showYesApply below keeps the text the view already
   * has.
   */
  protected void showYesApplyRes(@StringRes int res) {
    findView(R.id.rl_three).setVisibility(View.VISIBLE);
    ((TextView) findView(R.id.tv_yes_apply)).setText(res);
    findView(R.id.tv_yes_apply).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onYesApplyClick(v);
      }
    });
  }

  protected void showYesApply() {
    findView(R.id.rl_three).setVisibility(View.VISIBLE);
    findView(R.id.tv_yes_apply).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onYesApplyClick(v);
      }
    });
  }

  protected void setDollText(String s) {
    ((TextView) findView(R.id.tv_dollar)).setText(s);
  }

  /**
   * Formats selected_doll with size and parses the result as HTML, so markup in that string
   * resource is rendered; the text colour changes to record_coin.
   */
  protected void setSelectedCount(int size) {
    ((TextView) findView(R.id.tv_dollar)).setTextColor(getResources().getColor(R.color.record_coin));
    ((TextView) findView(R.id.tv_dollar)).setText(
        Html.fromHtml(getContext().getString(R.string.selected_doll, size)));
  }

  protected void hideOnclick() {
    findView(R.id.ll_onclick).setVisibility(View.GONE);
  }

  protected void onYesApplyClick(View view) {
  }

  protected void onOnclickClick(View view) {
  }

  protected void onAppleLogisticsClick(View view) {
  }

  protected void onDollarClick(View view) {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The timer is not touched here, since onPause runs before onDestroy in the fragment lifecycle
    // and has already cancelled it.
    if (ObjectUtils.isNotNull(frames)) {
      frames.clear();
      frames = null;
    }
  }

  protected void hideRightButton() {
    findView(R.id.ib_right).setVisibility(View.GONE);
  }

  protected void showRightButton() {
    findView(R.id.ib_right).setVisibility(View.VISIBLE);
  }

  protected void showRightButtonIcon(@DrawableRes int res) {
    findView(R.id.ib_right).setVisibility(View.VISIBLE);
    ((ImageButton) findView(R.id.ib_right)).setImageResource(res);
    findView(R.id.ib_right).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onRightButtonClick(v);
      }
    });
  }

  protected void onRightButtonClick(View view) {
  }

  protected void showTitleRes(@StringRes int res) {
    showTitle(getString(res));
  }

  protected void showTitle(String msg) {
    findView(R.id.tv_title).setVisibility(View.VISIBLE);
    ((TextView) findView(R.id.tv_title)).setText(msg);
  }

  /**
   * Same effect as hideLoadingCompleteLayout.
   */
  protected void resetLoadingCompleteLayout() {
    findView(R.id.ll_loading_complete).setVisibility(View.GONE);
  }

  protected void showGameBgBottom() {
    findView(R.id.iv_game_bg_bottom).setVisibility(View.VISIBLE);
  }

  /**
   * Shows rl_user_bg and passes the avatar string to ImageLoader to fill iv_user_icon.
   */
  protected void showUserAvatar(String avatar) {
    findView(R.id.rl_user_bg).setVisibility(View.VISIBLE);
    ImageLoader.loadImage(getActivity(), avatar, (ImageView) findView(R.id.iv_user_icon));
  }

  protected void showUserName(String name) {
    findView(R.id.iv_user_name).setVisibility(View.VISIBLE);
    ((TextView) findView(R.id.iv_user_name)).setText(name);
  }

  /**
   * The whole fl_game_money frame is clickable and routes to onGameMoneyClick.
   */
  protected void showGameMoney(String money) {
    findView(R.id.fl_game_money).setVisibility(View.VISIBLE);
    ((TextView) findView(R.id.tv_game_money)).setText(money);
    findView(R.id.fl_game_money).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onGameMoneyClick(v);
      }
    });
  }

  protected void onGameMoneyClick(View view) {
  }

  /**
   * The whole fl_game_coin frame is clickable and routes to onGameCoinClick.
   */
  protected void showGameCoin(String coin) {
    findView(R.id.fl_game_coin).setVisibility(View.VISIBLE);
    ((TextView) findView(R.id.tv_game_coin)).setText(coin);
    findView(R.id.fl_game_coin).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onGameCoinClick(v);
      }
    });
  }

  protected void onGameCoinClick(View view) {
  }

  /**
   * Only recolours the selector; the texts, visibility and click listeners set by setSelectItems
   * stay as they are.
   */
  protected void setSelectColors(@DrawableRes int background, int leftColor, int rightColor) {
    findView(R.id.ll_select).setBackgroundResource(background);
    ((TextView) findView(R.id.tv_select_left)).setTextColor(leftColor);
    ((TextView) findView(R.id.tv_select_right)).setTextColor(rightColor);
  }

  /**
   * Sets up the two-option selector in full: background, visibility, both texts and colours, and
   * clicks routed to onSelectLeftClick and onSelectRightClick.
   */
  protected void setSelectItems(@DrawableRes int background,
      int left_color, @StringRes int leftRes,
      int right_color, @StringRes int rightRes) {
    findView(R.id.ll_select).setBackgroundResource(background);
    findView(R.id.ll_select).setVisibility(View.VISIBLE);
    ((TextView) findView(R.id.tv_select_left)).setTextColor(left_color);
    ((TextView) findView(R.id.tv_select_left)).setText(leftRes);
    ((TextView) findView(R.id.tv_select_right)).setTextColor(right_color);
    ((TextView) findView(R.id.tv_select_right)).setText(rightRes);
    findView(R.id.tv_select_left).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onSelectLeftClick(v);
      }
    });
    findView(R.id.tv_select_right).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onSelectRightClick(v);
      }
    });
  }

  protected void onSelectLeftClick(View view) {
  }

  protected void onSelectRightClick(View view) {
  }
}
