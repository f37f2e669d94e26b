/*
 * Shows incoming friend requests as a list and lets the user accept them. loadData asks the
 * NewFriendPresenter for requests, which come back through showFriendList. Accepting a row sends
 * dealRequest with action 1, and success arrives in showRequest. showRequest saves the new friend,
 * opens a chat with a greeting and removes the row. Errors become a toast, and the retry button
 * reruns loadData.
 */
package com.alreza.view.im.friend.ui;

import android.os.Bundle;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.basics.ui.BaseListFragment;
import com.alreza.bean.resp.FriendItem;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.im.chat.ui.ChatActivity;
import com.alreza.view.im.friend.adapter.FriendRequestAdapter;
import com.alreza.view.im.friend.contract.NewFriendView;
import com.alreza.view.im.friend.presenter.NewFriendPresenter;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;

import java.util.List;

public class FriendRequestFragment extends BaseListFragment implements NewFriendView {

    @Override
    protected BaseListAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return buildPresenter();
    }

    /**
     * Packs tabType and listType through BaseListFragment.createArguments; as fragment arguments
     * they survive the fragment being re-created.
     */
    public static FriendRequestFragment newInstance(int tabType, int listType) {
        Bundle bundle = BaseListFragment.createArguments(tabType, listType);
        FriendRequestFragment fragment = new FriendRequestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // An 8 dp top padding leaves a gap above the first row; dp2px converts it to device
        // pixels.
        contentView.setPadding(0, DensityUtils.dp2px(8.0F), 0, 0);
        findView(R.id.fl_bg).setBackgroundColor(getResources().getColor(R.color.person_bg));
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void loadPage(int tabType, int listType) {

    }

    @Override
    protected void loadData() {
        super.loadData();
        ((NewFriendPresenter) getPresenter()).loadNewFriends();
    }

    protected FriendRequestAdapter buildAdapter() {
        return new FriendRequestAdapter(getContext(), new FriendRequestAdapter.OnRequestActionListener() {
            @Override
            public void onAcceptRequest(FriendItem friend) {
                // Logs the accept event, then asks the presenter to deal with this request using
                // action 1, the same code UserDataActivity passes when it accepts a request.
                AnalyticsLogger.logEvent("31008");
                ((NewFriendPresenter) FriendRequestFragment.this.getPresenter()).dealRequest(friend, 1);
            }

            @Override
            public void onAvatarClick(int userId) {
                UserDataActivity.open(FriendRequestFragment.this.getActivity(), false, userId);
            }
        });
    }

    protected NewFriendPresenter buildPresenter() {
        return new NewFriendPresenter();
    }

    @Override
    public void showFriendList(boolean refresh, List data) {
        // Marks the first load as done before showing the rows, then passes the no-new-friend text
        // to showEmpty.
        firstLoad = false;
        showList(refresh, data);
        showEmpty(getString(R.string.friend_no_new_friend));
    }

    @Override
    protected void onCompleteButtonClick(View v) {
        hideLoadingCompleteLayout();
        startFrameAnimation();
        loadData();
    }

    @Override
    public void showRequestError(String msg) {
        ToastUtils.show(ObjectUtils.isEmpty(msg) ? getString(R.string.no_network) : msg);
    }

    @Override
    public void showRequest(FriendItem request) {
        // Records the accepted request as a friend before the chat opens; getFid() + "" turns the
        // numeric id into the string id that ChatActivity takes.
        AppSettings.updateFriend(request);

        ChatActivity.startChatWithMessage(getActivity(), request.getFid() + "", getString(R.string.text_we_are_friend));

        List friendItems = ((BaseInfoAdapter) getDataAdapter()).getDatas();
        // Removes the first row with the same fid and notifies the wrapper adapter. The break
        // right after remove ends the loop before the for-each iterator advances over the changed
        // list.
        for (FriendItem item : (List<FriendItem>) friendItems) {
            if (ObjectUtils.isNotNull(item) && item.getFid() == request.getFid()) {
                friendItems.remove(item);
                getWrapperAdapter().notifyDataSetChanged();
                showEmpty(getString(R.string.friend_no_new_friend));
                break;
            }
        }
    }
}
