package com.core.lib.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.base.mvp.BaseView;
import com.core.lib.util.ActivityStack;

/**
 * Base of every screen. onCreate puts the activity on ActivityStack and runs, in order:
 * initLayout (set the content view), createPresenter (then attaches this activity to it),
 * isSwipeBackEnabled (asked once), initView (look up views), initData (fill them, start requests).
 * onDestroy detaches the presenter and takes the activity off the stack. The back key goes to
 * onBackKey, which finishes by default.
 */
public abstract class BaseCompatActivity<V extends BaseView, P extends BasePresenter2> extends AppCompatActivity {

    /**
     * A swipe that starts this close to the left edge, in dp, can close the screen.
     */
    private static final int SWIPE_EDGE_DP = 20;

    private P presenter;
    private boolean swipeBackEnabled;
    /**
     * Where the current swipe-back gesture started, or -1 when the touch did not start at the edge.
     */
    private float swipeStartX = -1;
    private float swipeStartY;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        initLayout(savedInstanceState);
        // The presenter comes after the layout: a screen may build it from what initLayout read
        // (ChatActivity needs the friend it loads there). A screen without a presenter returns null.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        swipeBackEnabled = isSwipeBackEnabled();
        initView();
        initData();
    }

    /**
     * The presenter for this screen, or null for none. Called once, right after initLayout.
     */
    protected abstract P createPresenter();

    /**
     * Sets the content view.
     */
    protected abstract void initLayout(Bundle savedInstanceState);

    /**
     * Looks up and sets up the views. Runs after initLayout.
     */
    protected void initView() {
    }

    /**
     * Fills the views and starts loading. Runs after initView.
     */
    protected void initData() {
    }

    /**
     * Read once in onCreate, after the presenter is attached and before initView. When true, a
     * swipe from the left edge closes the screen through onBackKey.
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * The presenter made by createPresenter. It stays set after onDestroy, detached.
     */
    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKey(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back key, swipe-back and the screens' own back buttons end here. The default closes the
     * screen. keyCode is -1 and event null when no key was pressed.
     */
    public void onBackKey(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (swipeBackEnabled) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    float edge = SWIPE_EDGE_DP * getResources().getDisplayMetrics().density;
                    swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
                    swipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A third of the window width to the right, and more sideways than down.
                    float dx = ev.getX() - swipeStartX;
                    if (swipeStartX >= 0 && dx > getWindow().getDecorView().getWidth() / 3f
                            && dx > Math.abs(ev.getY() - swipeStartY)) {
                        onBackKey(-1, null);
                    }
                    swipeStartX = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeStartX = -1;
                    break;
            }
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
