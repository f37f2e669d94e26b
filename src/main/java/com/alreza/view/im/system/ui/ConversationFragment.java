/*
 * Shows the notice conversation list and keeps it current. The presenter fills the adapter through
 * loadData and showConversations. A TIM message listener then patches the content and time of
 * matching rows as new messages arrive. The listener is registered in initLoading and removed in
 * onFragmentDestroy; the two calls must stay paired or the fragment keeps receiving messages after
 * destruction. Tapping a row logs an analytics event and opens a chat with that contact.
 */
package com.alreza.view.im.system.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.basics.ui.BaseListFragment;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.chat.ChatUtil;
import com.alreza.view.im.chat.ui.ChatActivity;
import com.alreza.view.im.system.adapter.MessageAdapter;
import com.alreza.view.im.system.presenter.ConversationPresenter;
import com.alreza.view.im.system.view.ConversationView;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 信息界面的列表展示
 */

public class ConversationFragment extends BaseListFragment implements ConversationView {
    /**
     * For each incoming message, it finds the row whose id equals the conversation peer and
     * updates it from the first element. If any row changed, it refreshes the list once at the
     * end.
     */
    private TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            boolean changed = false;
            if (!ObjectUtils.isEmpty(list)) {
                for (TIMMessage msg : list) {
                    if (ObjectUtils.isNotNull(msg)
                            && ObjectUtils.isNotNull(msg.getConversation())
                            && 0L < msg.getElementCount()) {
                        TIMElem timElem = msg.getElement(0);
                        if (ObjectUtils.isNotNull(timElem)
                                && ObjectUtils.isNotNull(getDataAdapter())) {
                            for (ContactInfo contactInfo : ((MessageAdapter) getDataAdapter()).getDatas()) {
                                // A row without an id cannot match a peer and is skipped.
                                if (ObjectUtils.isNotNull(contactInfo.getId())) {
                                    if (contactInfo.getId().equals(msg.getConversation().getPeer())) {
                                        String content = ChatUtil.getMessageSummary(timElem, contactInfo.getId(), msg.getConversation().getPeer());
                                        // An empty summary stops the search for this message
                                        // without touching the row, so changed keeps its previous
                                        // value.
                                        if (ObjectUtils.isNullOrEmpty(content)) {
                                            break;
                                        }
                                        contactInfo.setContent(content);
                                        contactInfo.setTime(msg.timestamp());
                                        changed = true;
                                        // Only the first matching row is updated.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (changed) {
                    // The wrapper adapter is notified, not the data adapter, in the same way as
                    // showConversations.
                    getWrapperAdapter().notifyDataSetChanged();
                }
            }
            // Returns false whether or not a row changed.
            return false;
        }
    };

    @Override
    protected BasePresenter2 createPresenter() {
        return newConversationPresenter();
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // The adapter comes from onRefresh, which subclasses can override. It must remain a
        // MessageAdapter, because the message listener casts getDataAdapter to that type.
        return onRefresh();
    }

    /**
     * Stores type and position as fragment arguments via createArguments, so they are restored
     * when the FragmentManager recreates the fragment.
     */
    public static ConversationFragment newInstance(int type, int position) {
        Bundle arguments = BaseListFragment.createArguments(type, position);
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView.setPadding(0, DensityUtils.dp2px(8.0F), 0, 0);
        // Pull-to-refresh and load-more are both off. The list is filled through loadData and
        // updated by the message listener rather than by gestures.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        findView(R.id.fl_bg).setBackgroundColor(getResources().getColor(R.color.person_bg));
    }

    @Override
    protected void initLoading() {
        super.initLoading();
        ((BaseInfoAdapter) getDataAdapter()).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                if (ObjectUtils.isNotNull(getDataAdapter())) {
                    if (ObjectUtils.isNotNull(((BaseInfoAdapter) getDataAdapter()).getDatas())) {
                        // The position is checked against the current list size before reading, so
                        // a click on an index past the data does nothing.
                        if (i < ((BaseInfoAdapter) getDataAdapter()).getDatas().size()) {
                            ContactInfo contactInfo = (ContactInfo) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(i);
                            if (ObjectUtils.isNotNull(contactInfo)) {
                                // Logs the contact name under event 34005 before starting the chat
                                // for that contact id.
                                AnalyticsLogger.logEventWithParam("34005", "style", contactInfo.getName());
                                ChatActivity.startChat(getActivity(), contactInfo.getId());
                            }
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    @Override
    protected void onFragmentDestroy() {
        super.onFragmentDestroy();
        TIMManager.getInstance().removeMessageListener(messageListener);
    }

    @Override
    protected void loadData() {
        super.loadData();
        ((ConversationPresenter) getPresenter()).loadConversations();
    }

    protected MessageAdapter onRefresh() {
        return new MessageAdapter(getContext());
    }

    protected ConversationPresenter newConversationPresenter() {
        return new ConversationPresenter();
    }

    /**
     * @param list 列表
     */
    @Override
    public void showConversations(List list) {
        ((BaseInfoAdapter) getDataAdapter()).replaceData(list);
        getWrapperAdapter().notifyDataSetChanged();
    }
}
