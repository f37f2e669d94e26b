/*
 * Shows two ranking tabs over one content area and swaps between two user lists of the
 * share-ranking type, built with 1 for the left tab and 2 for the right. initLoading wires both
 * tabs and opens the left one. Each tab click goes through showTab, which creates that tab's list
 * on first use, switches it into rl_content and restyles both tabs.
 */
package com.alreza.view.user.information.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.ui.BaseRxBusFragment;

public class RankingFragment extends BaseRxBusFragment implements View.OnClickListener {

    private TextView leftTab;
    private TextView rightTab;
    private UserListFragment leftList;
    private UserListFragment rightList;

    public static RankingFragment newInstance(Bundle bundle) {
        RankingFragment fragment = new RankingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_ranking);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        leftTab = (TextView) findView(R.id.ranking_left);
        rightTab = (TextView) findView(R.id.ranking_right);
    }

    @Override
    protected void initLoading() {
        // Needs initViews to have run first, since both tab fields are set there.
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        showTab(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ranking_left:
                showTab(false);
                break;

            case R.id.ranking_right:
                showTab(true);
                break;
        }
    }

    /**
     * isShare true selects the right tab. Each list is built at most once and then reused, so
     * switching back shows the same fragment instance again.
     */
    private void showTab(boolean isShare) {
        if (isShare) {
            if (ObjectUtils.isNull(rightList)) {
                rightList = UserListFragment.newInstance(UserListActivity.TYPE_SHARE_RANKING, 2);
            }
            switchFragment(R.id.rl_content, rightList);
        }else {
            if (ObjectUtils.isNull(leftList)) {
                leftList = UserListFragment.newInstance(UserListActivity.TYPE_SHARE_RANKING, 1);
            }
            switchFragment(R.id.rl_content, leftList);
        }

        // Both tabs are restyled on every call, so exactly one looks selected. For isShare false
        // the left tab gets select_yes and ranking_left_yes, and the right tab gets the plain
        // colour and background.
        leftTab.setTextColor(getResources().getColor(isShare ? R.color.select_no : R.color.select_yes));
        leftTab.setBackgroundResource(isShare ? R.drawable.ranking_left : R.drawable.ranking_left_yes);
        rightTab.setTextColor(getResources().getColor(isShare ? R.color.select_yes : R.color.select_no));
        rightTab.setBackgroundResource(isShare ? R.drawable.ranking_right_yes : R.drawable.ranking_right);
    }
}
