/*
 * Filters a friend list stored locally as the user types, and shows the matches in a
 * FriendMessageAdapter. initLoading reads the list from AppSettings and reorders it by target with
 * a Chinese-locale Collator, keeping every item. filterFriends then matches the query, ignoring
 * case, against each item's fnm and fnick, and replaces the adapter data with the hits. Empty
 * input clears the results, and with no presenter nothing is fetched.
 */
package com.alreza.view.im.friend.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BasePresenter;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.basics.ui.BaseListFragment;
import com.alreza.bean.resp.FriendItem;
import com.alreza.view.im.friend.adapter.FriendMessageAdapter;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 好友列表
 */
public class SearchFriendFragment extends BaseListFragment {

    /**
     * Read and sorted in place in initLoading; filterFriends only reads it.
     */
    private List<FriendItem> friendList;

    @Override
    protected BaseListAdapter createAdapter() {
        return newFriendAdapter();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public static SearchFriendFragment newInstance(int listType, int actionType) {
        Bundle arguments = BaseListFragment.createArguments(listType, actionType);

        SearchFriendFragment fragment = new SearchFriendFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Uses the search layout, which holds the et_input field that initViews reads.
        setContentLayout(R.layout.fragment_search_friend);
    }

    /**
     * Synchronized on the fragment, and each call rebuilds the results from the whole friendList.
     * Example: the query "An" matches fnm "Anna" and fnick "danny", since both sides are
     * lower-cased.
     */
    private synchronized void filterFriends(String text) {
        refreshLayout.setVisibility(View.VISIBLE);
        // Empty text shows an empty list, not every friend.
        if (ObjectUtils.isEmpty(text)) {
            ((BaseInfoAdapter) getDataAdapter()).replaceData(new ArrayList());
        } else {
            List currentFriends = new ArrayList();
            // Both fnm and fnick are read for every item, so each must be non-null for the scan to
            // finish.
            for (FriendItem item : friendList) {
                if (item.getFnm().toLowerCase().contains(text.toLowerCase())
                        || item.getFnick().toLowerCase().contains(text.toLowerCase())) {
                    currentFriends.add(item);
                }
            }
            ((BaseInfoAdapter) getDataAdapter()).replaceData(currentFriends);
        }
        // Notifies the wrapper adapter after the data adapter's contents were replaced.
        getWrapperAdapter().notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        super.initViews();
        EditText editText = (EditText) findViewById(R.id.et_input);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ObjectUtils.isNotNull(s)) {
                    filterFriends(s.toString());
                }
            }
        });
        ((BaseInfoAdapter) getDataAdapter()).setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // This screen has no header, so click positions are data indices; the size check
                // covers a click that lands after a filter shrank the list.
                if (ObjectUtils.isNotEmpty(((BaseInfoAdapter) getDataAdapter()).getDatas())
                        && position < ((BaseInfoAdapter) getDataAdapter()).getDatas().size()) {
                    FriendItem item = (FriendItem) ((BaseInfoAdapter) getDataAdapter()).getDatas().get(position);
                    if (ObjectUtils.isNotNull(item)) {
                        UserDataActivity.open(getActivity(), false, item.getFid());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initLoading() {
        super.initLoading();
        // filterFriends iterates friendList, so it must be read before typing starts.
        friendList = AppSettings.getFriendList();
        sortFriends();
    }

    /**
     * Each item files itself under its target in arrival order and queues its target once per
     * item, so duplicates survive. Sorting the queued targets and taking the next item for each
     * one rebuilds the list. Example: targets B, A, B on items x, y, z sort to A, B, B and give y,
     * x, z.
     */
    private void sortFriends() {
        Collator cmp = Collator.getInstance(Locale.CHINA);
        Map<String, List<FriendItem>> targetMap = new HashMap<>();
        List<String> targetList = new ArrayList<>();
        for (FriendItem item : friendList) {
            if (!targetMap.containsKey(item.getTarget())) {
                targetMap.put(item.getTarget(), new ArrayList<FriendItem>());
            }
            targetMap.get(item.getTarget()).add(item);
            targetList.add(item.getTarget());
        }
        Collections.sort(targetList, cmp);
        // Cleared only after the buckets are built, because the loop below refills this same list
        // object.
        friendList.clear();
        for (String item : targetList) {
            friendList.add(targetMap.get(item).remove(0));
        }
    }

    /**
     * No presenter, since the fragment filters local data only.
     */
    protected BasePresenter newPresenter() {

        return null;
    }

    protected FriendMessageAdapter newFriendAdapter() {

        return new FriendMessageAdapter(getActivity());
    }
}
