/*
 * Base activity for screens built on a shared title-bar and loading layout. Each helper looks up a
 * fixed view id, makes it visible, sets its text, image or background and, for clickable parts,
 * routes the click to an overridable hook. The left controls and the default right action call
 * onBackKey, while the second and third right buttons, the bottom button and the confirm button
 * call empty hooks. The layout must contain every id a helper uses, since each lookup is cast or
 * dereferenced without a null check. switchFragment shows one fragment at a time in a container.
 */
package com.alreza.basics.ui;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.common.util.ImageLoader;

public abstract class TopCompatActivity<V extends BaseView, P extends BasePresenter2>
        extends AppBaseCompatActivity<V, P> {

    /**
     * The fragment last passed to switchFragment. It is null until the first switch and is exposed
     * through getCurrentFragment.
     */
    private Fragment currentFragment;

    protected void setTopBgColor(@ColorRes int resId) {
        // getColor resolves the color resource to an ARGB value before it is set, so a raw color
        // passed here would be read as a resource id.
        findViewById(R.id.rl_bg).setBackgroundColor(getResources().getColor(resId));
    }

    protected void setTopBgRes(@DrawableRes int resId) {
        findViewById(R.id.rl_bg).setBackgroundResource(resId);
    }

    protected void setTitleRes(@StringRes int resId) {
        setTitle(getString(resId));
    }

    /**
     * This String overload is chosen over Activity.setTitle(CharSequence) for String arguments, so
     * such calls set the custom tv_title view rather than the window title.
     */
    protected void setTitle(String title) {
        findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * title holds the image URL that ImageLoader loads into ib_left. A click on the icon goes to
     * onLeftClick.
     */
    protected void setLeftIconUrl(String title) {
        findViewById(R.id.ib_left).setVisibility(View.VISIBLE);
        ImageLoader.loadImageFast(this, title, ((ImageView) findViewById(R.id.ib_left)));
        findViewById(R.id.ib_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopCompatActivity.this.onLeftClick(v);
            }
        });
    }

    protected void setLeftIcon(@DrawableRes int leftIcon) {
        findViewById(R.id.ib_left).setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(R.id.ib_left)).setImageResource(leftIcon);
        findViewById(R.id.ib_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopCompatActivity.this.onLeftClick(v);
            }
        });
    }

    protected void setLeftTextRes(@StringRes int text) {
        setLeftText(getString(text));
    }

    protected void setLeftText(String text) {
        findViewById(R.id.tv_left).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_left)).setText(text);
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopCompatActivity.this.onLeftClick(v);
            }
        });
    }

    /**
     * By default every left control acts like the back key. onBackKey receives -1 and a null
     * event, so any override of it must cope with both.
     */
    protected void onLeftClick(View view) {
        onBackKey(-1, (KeyEvent) null);
    }

    /**
     * Only swaps the image. Unlike setRightIcon, it leaves visibility and the click listener
     * unchanged, so the button must already be shown.
     */
    protected void setRightIconRes(@DrawableRes int id) {
        ((ImageButton) findViewById(R.id.ib_right)).setImageResource(id);
    }

    protected void setRightIconUrl(String title) {
        findViewById(R.id.ib_right).setVisibility(View.VISIBLE);
        ImageLoader.loadImageFast(this, title, ((ImageView) findViewById(R.id.ib_right)));
        findViewById(R.id.ib_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopCompatActivity.this.onRightClick(v);
            }
        });
    }

    protected void setRightIcon(@DrawableRes int id) {
        findViewById(R.id.ib_right).setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(R.id.ib_right)).setImageResource(id);
        findViewById(R.id.ib_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopCompatActivity.this.onRightClick(v);
            }
        });
    }

    /**
     * Wires any view id in the layout to onRightClick rather than to a hook of its own, so that
     * handler must tell views apart by the View it receives.
     */
    protected void setClickListener(int id) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopCompatActivity.this.onRightClick(v);
            }
        });
    }

    protected void showSecondRightButton() {
        findViewById(R.id.ib_two_right).setVisibility(View.VISIBLE);
    }

    /**
     * Hiding uses GONE, so the button also gives up its space in the layout.
     */
    protected void hideSecondRightButton() {
        findViewById(R.id.ib_two_right).setVisibility(View.GONE);
    }


    /**
     * Image only. showSecondRightButton changes only visibility, so clicks reach
     * onSecondRightClick only after setSecondRightIcon or setSecondRightIconUrl has set a
     * listener.
     */
    protected void setSecondRightIconRes(@DrawableRes int id) {
        ((ImageButton) findViewById(R.id.ib_two_right)).setImageResource(id);
    }

    protected void setSecondRightIconUrl(String title) {
        findViewById(R.id.ib_two_right).setVisibility(View.VISIBLE);
        ImageLoader.loadImageFast(this, title, ((ImageView) findViewById(R.id.ib_two_right)));
        findViewById(R.id.ib_two_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopCompatActivity.this.onSecondRightClick(v);
            }
        });
    }

    protected void setSecondRightIcon(@DrawableRes int id) {
        findViewById(R.id.ib_two_right).setVisibility(View.VISIBLE);
        ((ImageButton) findViewById(R.id.ib_two_right)).setImageResource(id);
        findViewById(R.id.ib_two_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopCompatActivity.this.onSecondRightClick(v);
            }
        });
    }

    protected void onSecondRightClick(View view) {

    }

    protected void setThirdRightIconUrl(String title) {
        findViewById(R.id.ib_three_right).setVisibility(View.VISIBLE);
        ImageLoader.loadImageFast(TopCompatActivity.this, title, ((ImageView) findViewById(R.id.ib_three_right)));
        findViewById(R.id.ib_three_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopCompatActivity.this.onThirdRightClick(v);
            }
        });
    }

    /**
     * Does nothing here; only setThirdRightIconUrl shows and wires the third right button.
     */
    protected void setThirdRightIcon(@DrawableRes int id) {

    }

    protected void onThirdRightClick(View view) {

    }

    protected void setRightTextRes(@StringRes int text) {
        setRightText(getString(text));
    }


    protected void setRightText(String text) {
        findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_right)).setText(text);
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopCompatActivity.this.onRightClick(v);
            }
        });
    }

    /**
     * The right controls also default to back-key behaviour, the same as onLeftClick.
     */
    protected void onRightClick(View view) {
        onBackKey(-1, (KeyEvent) null);
    }

    protected void setButtonBgRes(int id) {
        findViewById(R.id.btn_onclick).setBackgroundResource(id);
    }

    protected void setButtonBgColor(int id) {
        // Takes a color value, not a resource id, unlike setTopBgColor, which resolves a color
        // resource.
        findViewById(R.id.btn_onclick).setBackgroundColor(id);
    }

    /**
     * Sets the text only. showButton or setButtonTextAndShow is needed to make the button visible
     * and clickable.
     */
    protected void setButtonText(String title) {
        ((Button) findViewById(R.id.btn_onclick)).setText(title);
    }

    protected void showButton() {
        findViewById(R.id.btn_onclick).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_onclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopCompatActivity.this.onButtonClick(v);
            }
        });
    }

    protected void setButtonTextRes(@StringRes int text) {
        // Delegates to setButtonTextAndShow, so the button also becomes visible and clickable,
        // unlike setButtonText.
        setButtonTextAndShow(getString(text));
    }


    protected void setButtonTextAndShow(String text) {
        ((Button) findViewById(R.id.btn_onclick)).setText(text);
        findViewById(R.id.btn_onclick).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_onclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopCompatActivity.this.onButtonClick(v);
            }
        });
    }


    protected void setButtonClickable(boolean clickable) {
        // setClickable(false) stops clicks from reaching onButtonClick but leaves the button
        // visible. A later showButton or setButtonTextAndShow sets a new listener, which makes the
        // view clickable again.
        findViewById(R.id.btn_onclick).setClickable(clickable);
    }

    protected void hideButton() {
        findViewById(R.id.btn_onclick).setVisibility(View.GONE);
    }

    protected void onButtonClick(View view) {

    }


    protected void setLoadingTextRes(@StringRes int text) {
        setLoadingText(getString(text));
    }


    protected void setLoadingText(String text) {
        findViewById(R.id.tv_loading_complete).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_loading_complete)).setText(text);
    }

    protected void hideLoadingText() {
        findViewById(R.id.tv_loading_complete).setVisibility(View.GONE);
    }

    protected void setLoadingIcon(@DrawableRes int id) {
        findViewById(R.id.iv_loading_complete).setVisibility(View.VISIBLE);
        // The icon is set as the background of iv_loading_complete, not its image source.
        findViewById(R.id.iv_loading_complete).setBackgroundResource(id);
    }

    protected void hideLoadingIcon() {
        findViewById(R.id.iv_loading_complete).setVisibility(View.GONE);
    }

    protected void hideLoading() {
        // Only hides iv_loading; no helper here shows it again.
        findViewById(R.id.iv_loading).setVisibility(View.GONE);
    }

    protected void showLoadingComplete() {
        findViewById(R.id.ll_loading_complete).setVisibility(View.VISIBLE);
    }

    protected void hideLoadingComplete() {
        findViewById(R.id.ll_loading_complete).setVisibility(View.GONE);
    }

    protected void setTipRes(@StringRes int text) {
        setTip(getString(text));
    }

    protected void setTip(String text) {
        findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_tip)).setText(text);
    }

    protected void setConfirmButtonTextRes(@StringRes int text) {
        setConfirmButtonText(getString(text));
    }

    /**
     * The confirm button sits in the loading-complete area, and its click goes to onConfirmClick.
     */
    protected void setConfirmButtonText(String text) {
        ((Button) findViewById(R.id.btn_loading_complete)).setText(text);
        findViewById(R.id.btn_loading_complete).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_loading_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopCompatActivity.this.onConfirmClick(v);
            }
        });
    }

    protected void hideConfirmButton() {
        findViewById(R.id.btn_loading_complete).setVisibility(View.GONE);
    }

    protected void onConfirmClick(View view) {

    }

    /**
     * True only when the dot is VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    protected boolean isObsessiveDotShown() {
        return findViewById(R.id.iv_obsessive_dot).getVisibility() == View.VISIBLE;
    }

    protected void showObsessiveDot() {
        findViewById(R.id.iv_obsessive_dot).setVisibility(View.VISIBLE);
    }

    protected void hideObsessiveDot() {
        findViewById(R.id.iv_obsessive_dot).setVisibility(View.GONE);
    }

    protected void setGameMoneyCoin(String coin) {
        findViewById(R.id.tv_game_money_coin).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_game_money_coin)).setText(coin);
    }

    protected void setGameCoinCoin(String coin) {
        findViewById(R.id.tv_game_coin_coin).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_game_coin_coin)).setText(coin);
    }

    /**
     * Uses the same add, hide and show scheme as BaseRxBusFragment.switchFragment, but on the
     * activity's fragment manager. Only the case that shows an already-added fragment uses
     * commitAllowingStateLoss. The two add cases use commit, which throws if it runs after the
     * activity's state is saved.
     */
    protected final void switchFragment(@IdRes int containerViewId, Fragment target) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (ObjectUtils.isNull(currentFragment)) {
            transaction.add(containerViewId, target).commit();
        } else if (!target.isAdded()) {
            transaction.hide(currentFragment).add(containerViewId, target).commit();
        } else {
            transaction.hide(currentFragment).show(target).commitAllowingStateLoss();
        }
        currentFragment = target;
    }


    /**
     * Returns null until switchFragment has been called at least once.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
