/*
 * Opens a paged friend-search screen. start launches it with type 109 and its title, and initView
 * gives the pager a SearchFriendPagerAdapter built for the same type.
 */
package com.alreza.view.im.friend.ui;

import android.app.Activity;
import android.view.KeyEvent;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.KeyboardUtil;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.basics.ui.ImListActivity;
import com.alreza.view.im.friend.adapter.SearchFriendPagerAdapter;

public class SearchFriendActivity extends ImListActivity {

    public static final int TYPE_SEARCH = 109;

    public static void start(Activity comp){
        ActivityLauncher.startActivity(comp,SearchFriendActivity.class,buildArguments(TYPE_SEARCH, DensityUtils.getString(R.string.text_search_friend),0),false);
    }

    @Override
    protected void initView() {
        super.initView();
        setPagerAdapter(new SearchFriendPagerAdapter(getSupportFragmentManager(),TYPE_SEARCH));
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // The activity builds no presenter of its own; the pager adapter supplies the pages.
        return null;
    }

    @Override
    protected void onLeftClick(android.view.View activity) {
        // The keyboard is hidden after the base handling of the back icon, and likewise for the
        // back key below, so it does not stay up once this screen is left.
        super.onLeftClick(activity);
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
        super.onBackKey(keyCode, event);
        KeyboardUtil.hideKeyboard(this);
    }
}
