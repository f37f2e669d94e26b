/*
 * Opens a paged list screen for new friends. start launches it with type 99 and its title, and
 * initView fills the pager with a NewFriendPagerAdapter built for that same type.
 */
package com.alreza.view.im.friend.ui;

import android.app.Activity;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.DensityUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.basics.ui.ImListActivity;
import com.alreza.view.im.friend.adapter.NewFriendPagerAdapter;

public class NewFriendActivity extends ImListActivity{

    public static final int TYPE_NEW = 99;

    public static void start(Activity comp){
        ActivityLauncher.startActivity(comp,NewFriendActivity.class,buildArguments(TYPE_NEW, DensityUtils.getString(R.string.text_new_friend),0),false);
    }


    @Override
    protected void initView() {
        super.initView();
        setPagerAdapter(new NewFriendPagerAdapter(getSupportFragmentManager(),TYPE_NEW));
    }

    /**
     * The activity builds no presenter of its own; the pager adapter supplies the pages.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }
}
