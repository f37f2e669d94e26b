/*
 * Hosts a two-tab screen inside a fragment, switching the rl_content area between a message list
 * and a friend list with search. The isMessageTab flag records which tab is shown, and each tab's
 * fragment is created on its first selection and reused afterwards. The right title button opens
 * the add-friend screen.
 */
package com.alreza.view.im.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.ui.BaseLoadingFragment;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.home.contract.EmptyView;
import com.alreza.view.im.friend.ui.AddFriendActivity;
import com.alreza.view.im.friend.ui.FriendListWithSearchFragment;
import com.alreza.view.im.presenter.MessageBasePresenter;

public class MessageActivity extends BaseLoadingFragment implements EmptyView {
    // 是否为消息Tab
    private boolean isMessageTab = false;

    // 消息列表
    private MessageListFragment messageFragment;

    // 通讯录
    private FriendListWithSearchFragment friendFragment;
    @Override
    protected BasePresenter2 createPresenter() {
        return createMessagePresenter();
    }

    public static MessageActivity showNextFrame() {
        return new MessageActivity();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_im);
    }

    @Override
    protected void initViews() {
        super.initViews();
        showRightButtonIcon(R.drawable.add_friend_icon);
        setSelectItems(R.drawable.news_selection_box, Color.BLACK,
                R.string.text_message, Color.WHITE, R.string.text_friend);
    }

    @Override
    protected void onRightButtonClick(View v) {
        AddFriendActivity.start(getActivity());

        AnalyticsLogger.logEvent("34002");
    }

    @Override
    protected void initLoading() {
        super.initLoading();
        // Passing null is fine because the handler never reads its view argument.
        onSelectLeftClick(null);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void  onSelectLeftClick(View v) {
        // Selecting the tab that is already shown does nothing, so the fragment is not switched
        // again.
        if (!isMessageTab) {
            isMessageTab = true;
            setSelectColors(R.drawable.news_selection_box, Color.BLACK, Color.WHITE);

            if (ObjectUtils.isNull(messageFragment)) {
                    messageFragment = MessageListFragment.newInstance(0);
            }
            switchFragment(R.id.rl_content, messageFragment);
        }
    }

    @Override
    protected void onSelectRightClick(View v) {
        // The event is logged on every click, even when the friend tab is already shown.
        AnalyticsLogger.logEvent("34001");

        if (isMessageTab) {
            isMessageTab = false;
            setSelectColors(R.drawable.friend_selection_box, Color.WHITE, Color.BLACK);

            if (ObjectUtils.isNull(friendFragment)) {
                friendFragment = FriendListWithSearchFragment.newInstance(1);
            }

            switchFragment(R.id.rl_content, friendFragment);
        }

    }

    protected MessageBasePresenter createMessagePresenter() {
        return new MessageBasePresenter();
    }

}
