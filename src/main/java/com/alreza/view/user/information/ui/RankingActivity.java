/*
 * Shows two ranking tabs that swap two UserListFragment instances in the rl_content container,
 * with the left tab selected first. Each fragment is created the first time its tab is chosen and
 * kept afterwards, so switching back reuses it.
 */
package com.alreza.view.user.information.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.common.util.AnalyticsLogger;

/**
 * 巨户榜
 */

public class RankingActivity extends TopCompatActivity implements View.OnClickListener {

    private TextView leftTab;
    private TextView rightTab;
    private UserListFragment leftFragment;
    private UserListFragment rightFragment;

    public static void start(Activity context) {
        // The event is logged before the launch, so every call to start is counted.
        AnalyticsLogger.logEvent("14001");
        ActivityLauncher.startActivity(context, RankingActivity.class, null, false);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ranking);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.great_ranking);
        setLeftIcon(R.drawable.nav_back);

        leftTab = (TextView) findView(R.id.ranking_left);
        rightTab = (TextView) findView(R.id.ranking_right);
    }

    @Override
    protected void initData() {
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        // Selects the left tab when the screen opens, which creates its fragment.
        switchTab(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ranking_left:// left tab
                switchTab(false);
                break;
            case R.id.ranking_right:// right tab
                switchTab(true);
                break;
        }
    }

    private void switchTab(boolean isRight) {
        // switch tab
        if (isRight) {
            // Both lists pass 8 as the first argument. The second argument, 2 here and 1 for the
            // left tab, is the only difference between the two rankings.
            if (ObjectUtils.isNull(rightFragment)) {
                rightFragment = UserListFragment.newInstance(8, 2);
            }
            switchFragment(R.id.rl_content, rightFragment);
        } else {
            if (ObjectUtils.isNull(leftFragment)) {
                leftFragment = UserListFragment.newInstance(8, 1);
            }
            switchFragment(R.id.rl_content, leftFragment);
        }

        // switch background
        leftTab.setTextColor(!isRight ? getResources().getColor(R.color.user_dot) : Color.WHITE);
        // The selected tab gets the user_dot text colour and its _yes background, and the other
        // tab gets white text and the plain background.
        leftTab.setBackgroundResource(isRight ? R.drawable.ranking_left : R.drawable.ranking_left_yes);
        rightTab.setTextColor(isRight ? getResources().getColor(R.color.user_dot) : Color.WHITE);
        rightTab.setBackgroundResource(!isRight ? R.drawable.ranking_right : R.drawable.ranking_right_yes);
    }
}
