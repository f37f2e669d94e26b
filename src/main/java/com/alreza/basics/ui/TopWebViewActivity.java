/*
 * Title-bar helpers for web view screens: title, left icon, right icon and right text. Each helper
 * shows its view and, for clickable parts, routes the click to onLeftClick or onRightClick. Unlike
 * the TopCompatActivity helpers, each one first checks that the view exists, so a layout without a
 * given id silently skips that call. Both click hooks default to onBackKey with -1 and a null
 * event.
 */
package com.alreza.basics.ui;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;

/**
 * <pre>
 *     desc   : 基于H5的基类
 * </pre>
 */

public abstract class TopWebViewActivity<V extends BaseView, P extends BasePresenter2> extends AppWebViewActivity<V, P> {

    protected void setTitleRes(@StringRes int title) {
        setTitle(getString(title));
    }

    /**
     * As in TopCompatActivity, this String overload takes precedence over
     * Activity.setTitle(CharSequence) for String arguments, so only the tv_title view changes.
     */
    protected void setTitle(String title) {
        if (ObjectUtils.nonNull(findViewById(R.id.tv_title))) {
            findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
    }

    protected void setLeftIcon(@DrawableRes int leftIcon) {
        if (ObjectUtils.nonNull(findViewById(R.id.ib_left))) {
            findViewById(R.id.ib_left).setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.ib_left)).setImageResource(leftIcon);
            findViewById(R.id.ib_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopWebViewActivity.this.onLeftClick(v);
                }
            });
        }
    }

    /**
     * Left and right default to the same back-key handling; override either one to change its
     * behaviour.
     */
    protected void onLeftClick(View view) {
        onBackKey(-1, (KeyEvent) null);
    }

    protected void setRightIcon(@DrawableRes int id) {
        // The right icon and the right text share onRightClick, so one override handles both.
        if (ObjectUtils.nonNull(findViewById(R.id.ib_right))) {
            findViewById(R.id.ib_right).setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.ib_right)).setImageResource(id);
            findViewById(R.id.ib_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopWebViewActivity.this.onRightClick(v);
                }
            });
        }
    }

    protected void setRightTextRes(@StringRes int text) {
        setRightText(getString(text));
    }

    protected void setRightText(String text) {
        if (ObjectUtils.nonNull(findViewById(R.id.tv_right))) {
            findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_right)).setText(text);
            findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopWebViewActivity.this.onRightClick(v);
                }
            });
        }
    }

    protected void onRightClick(View view) {
        onBackKey(-1, (KeyEvent) null);
    }
}
