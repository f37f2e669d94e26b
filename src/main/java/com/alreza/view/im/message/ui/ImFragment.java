/*
 * Hosts the IM screen. A two-way selector switches one content container between the message list
 * and the friend list, and a right-hand button opens the add-friend screen. Each child fragment is
 * created on its first selection and reused afterwards. The showingMessages flag makes a tap on
 * the tab already shown do nothing. initLoading opens the message tab first.
 */
package com.alreza.view.im.message.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.ui.LoadingFragment;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.home.view.ShopView;
import com.alreza.view.im.friend.ui.AddFriendActivity;
import com.alreza.view.im.friend.ui.FriendListWithSearchFragment;
import com.alreza.view.im.ui.MessageListFragment;
import com.alreza.view.im.message.presenter.ImPresenter;

public class ImFragment extends LoadingFragment implements ShopView {

    private MessageListFragment messageListFragment;
    private FriendListWithSearchFragment friendListFragment;
    /**
     * Starts false so the first onSelectLeftClick call passes its guard and shows the message
     * list.
     */
    private boolean showingMessages = false;    //显示消息Fragment还是好友Fragment

    @Override
    protected BasePresenter createPresenter() {
        return createImPresenter();
    }

    public static ImFragment newInstance() {
        return new ImFragment();
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_im);
    }

    @Override
    protected void initViews() {
        super.initViews();
        showRightIcon(R.drawable.add_friend_icon);
        showSelect2(R.drawable.news_selection_box, Color.BLACK, R.string.text_message, Color.WHITE, R.string.text_friend);
    }

    @Override
    protected void onRightButtonClick(View v) {
        AddFriendActivity.start(getActivity());
        AnalyticsLogger.logEvent("34002");
    }

    @Override
    protected void initLoading() {
        super.initLoading();
        // Passing null works because onSelectLeftClick never reads its view argument.
        onSelectLeftClick((View) null);
    }

    @Override
    protected void onFragmentDestroy() {
        super.onFragmentDestroy();
    }

    @Override
    protected void onSelectLeftClick(View v) {
        // Repeated taps on the active tab do nothing, which avoids redundant fragment switches and
        // colour changes.
        if (!showingMessages) {
            showingMessages = true;
            showSelectColors(R.drawable.news_selection_box, Color.BLACK, Color.WHITE);
            if (ObjectUtils.isNull(messageListFragment))
                messageListFragment = MessageListFragment.newInstance(0);
            switchFragment(R.id.rl_content, messageListFragment);
        }
    }

    @Override
    protected void onSelectRightClick(View v) {
        // The event is logged on every tap, even when the friend tab is already showing.
        AnalyticsLogger.logEvent("34001");
        if (showingMessages) {
            showingMessages = false;
            showSelectColors(R.drawable.friend_selection_box, Color.WHITE, Color.BLACK);
            if (ObjectUtils.isNull(friendListFragment))
                friendListFragment = FriendListWithSearchFragment.newInstance(1);
            switchFragment(R.id.rl_content, friendListFragment);
        }
    }

    /**
     * Overridable factory that createPresenter delegates to.
     */
    protected ImPresenter createImPresenter() {
        return new ImPresenter();
    }
}
