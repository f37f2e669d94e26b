/*
 * Shows the system notification list and keeps it current while the screen is open. loadData asks
 * NoticeListPresenter to build the list, which comes back through getNoticeSucc and replaces the
 * adapter data. initLoading sets the row click handler and registers a Tencent IM message listener
 * that rewrites a matching row's summary and time when new messages arrive; onFragmentDestroy
 * unregisters it. Pull-to-refresh and load-more are switched off, so the list changes only through
 * these two paths.
 */
package com.alreza.view.im.system.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.alreza.R;
import com.alreza.basics.bean.BaseAdapter;
import com.alreza.basics.ui.ImListFragment;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.helper.chat.ChatContentHelper;
import com.alreza.view.im.chat.ui.ChatActivity;
import com.alreza.view.im.system.adapter.NoticeListAdapter;
import com.alreza.view.im.system.presenter.NoticeListPresenter;
import com.alreza.view.im.system.view.NoticeListView;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class NoticeListFragment extends ImListFragment implements NoticeListView {

    /**
     * Added in initLoading and removed in onFragmentDestroy; without the removal, the IM manager
     * would keep calling it and it would keep reaching into this fragment's adapter after the
     * fragment is gone.
     */
    private TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            if(!ObjectUtils.isNull(list)){
                // Records whether any row changed, so the list is redrawn once per batch rather
                // than once per message.
                boolean isRefresh = false;
                for (TIMMessage msg : list) {
                    if(ObjectUtils.isNotNull(msg) && ObjectUtils.isNotNull(msg.getConversation()) && 0 < msg.getElementCount()){
                        // Only the first element of each message is summarised.
                        TIMElem elem = msg.getElement(0);
                        if(ObjectUtils.isNotNull(elem) && ObjectUtils.isNotNull(getBaseAdapter())){
                            for (ContactInfo sysUserBean : ((NoticeListAdapter) getBaseAdapter()).getDatas()) {
                                // A row matches when its id equals the conversation peer; the loop
                                // stops at the first match, so duplicate ids update only the
                                // earliest row.
                                if(ObjectUtils.isNotNull(sysUserBean.getId()) && sysUserBean.getId().equals(msg.getConversation().getPeer())){
                                    String newMsg = ChatContentHelper.getNewMessage(elem,sysUserBean.getId(),msg.getConversation().getPeer());
                                    // An empty summary from ChatContentHelper.getNewMessage leaves
                                    // the matched row unchanged and moves on to the next message.
                                    if(ObjectUtils.isEmpty(newMsg)){
                                        break;
                                    }
                                    sysUserBean.setContent(newMsg);
                                    sysUserBean.setTime(msg.timestamp());
                                    isRefresh = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if(isRefresh){
                    getWrapper().notifyDataSetChanged();
                }
            }
            return false;
        }
    };

    @Override
    protected BaseAdapter createAdapter() {
        return updateRefreshEnabled();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Packs type and position into the fragment arguments with ImListFragment.getBundle; Android
     * requires arguments to be set before the fragment is attached.
     */
    public static NoticeListFragment newInstance(int type, int position) {
        Bundle bundle = ImListFragment.getBundle(type, position);
        NoticeListFragment fragment = new NoticeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initViews() {
        super.initViews();
        recyclerView.setPadding(0, DensityUtils.Dp2Px(8), 0, 0);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        findViewById(R.id.fl_bg).setBackgroundColor(getResources().getColor(R.color.person_bg));
    }

    @Override
    protected void initLoading() {
        super.initLoading();
        ((BaseListAdapter) getBaseAdapter()).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The bounds check skips a click whose position the current data no longer holds,
                // for example after setNewData shrank the list.
                if (ObjectUtils.isNotNull(getBaseAdapter()) && ObjectUtils.isNotNull(((BaseListAdapter) getBaseAdapter()).getDatas())
                        && position < ((BaseListAdapter) getBaseAdapter()).getDatas().size()) {
                    ContactInfo bean = (ContactInfo) ((BaseListAdapter) getBaseAdapter()).getDatas().get(position);
                    if(ObjectUtils.isNotNull(bean)){
                        // Logs the click under event code 34005 with the row's name as the style
                        // parameter, then opens the chat with that contact's id.
                        AnalyticsLogger.logEventWithParam("34005","style",bean.getName());
                        ChatActivity.startChat(getActivity(),bean.getId());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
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
        ((NoticeListPresenter) getBasePresenter()).getNoticeList();
    }

    /**
     * createAdapter returns whatever this builds, so overriding it changes the row adapter;
     * initLoading and the message listener cast the result to BaseListAdapter and
     * NoticeListAdapter.
     */
    protected NoticeListAdapter updateRefreshEnabled() {
        return new NoticeListAdapter(getContext());
    }


    /**
     * Overriding this changes the presenter that createPresenter returns; loadData casts it to
     * NoticeListPresenter, so a replacement must still be one.
     */
    protected NoticeListPresenter newPresenter() {
        return new NoticeListPresenter();
    }


    @Override
    public void getNoticeSucc(List list) {
        ((BaseListAdapter) getBaseAdapter()).setNewData(list);
        // Redraws through the wrapper once the adapter's data has been swapped for the presenter's
        // list.
        getWrapper().notifyDataSetChanged();
    }
}
