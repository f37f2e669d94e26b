/*
 * Home page that shows channel groups as tabs and queues popup dialogs shown one after another.
 * initLoading builds the pager adapter, subscribes to bus events and asks PopTabPresenter to
 * loadPops. The GroupView callbacks then receive the results: showGroupMembers fills the tabs,
 * showGroupInfo shows the no-network state, and showGroupList stores the popup list. Popups are
 * taken in order through signIndex. The next one is shown when a PayEvent arrives or, without
 * waiting, when a sign-in entry is skipped. Other bus events toggle the system notice, jump to a
 * tab by channel id, or replay the popup list.
 */
package com.alreza.view.home.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.ServerApi;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.BaseLoadingFragment;
import com.alreza.bean.event.EmptyEvent;
import com.alreza.bean.event.ModuleRefreshEvent;
import com.alreza.bean.event.PayEvent;
import com.alreza.bean.event.SystemEvent;
import com.alreza.bean.resp.BindResponse;
import com.alreza.bean.resp.CheckItemBean;
import com.alreza.bean.resp.Channel;
import com.alreza.bean.resp.ReportBean;
import com.alreza.bean.resp.ServerStatusBean;
import com.alreza.common.dialog.ActivityDialog;
import com.alreza.common.dialog.GameRewardDialog;
import com.alreza.common.dialog.InvitationDialog;
import com.alreza.common.dialog.SignInDialog;
import com.alreza.common.dialog.UpdateDialog;
import com.alreza.common.util.ViewFactory;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.home.presenter.PopTabPresenter;
import com.alreza.view.home.contract.GroupView;
import com.alreza.view.user.information.adapter.InfoPagerAdapter;

import java.util.List;

/**
 * 首页，按分组展示标签页
 */
public class HomeTabFragment extends BaseLoadingFragment implements View.OnClickListener, GroupView {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private InfoPagerAdapter adapter;
    /**
     * Popup entries from the last showGroupList. Kept so that EmptyEvent and PayEvent can continue
     * through the same list.
     */
    private List<BindResponse> rewardList;
    /**
     * Set by each SystemEvent, including a null value. onClick reads it for the notice link.
     */
    private ServerStatusBean systemInfo;
    /**
     * Same list and order as the adapter's channels. A tab index is found by walking it.
     */
    private List<Channel> tabList;

    protected PopTabPresenter createPopTabPresenter() {
        return new PopTabPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createPopTabPresenter();
    }

    /**
     * 创建页面实例
     */
    public static HomeTabFragment showNextFrame() {
        // Returns an instance with no arguments; this page reads none.
        return new HomeTabFragment();
    }

    /**
     * 页面初始化
     *
     * @param savedInstanceState 用于页面重启时恢复数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.activity_main);
    }

    /**
     * 页面控件初始化
     */
    @Override
    protected void initViews() {
        super.initViews();
        showTitleRes(R.string.app_name);
        showRightButtonIcon(R.drawable.nav_sign);
        tabLayout = (TabLayout) findView(R.id.tl_top);
        viewPager = (ViewPager) findView(R.id.vp_fragment);
        findView(R.id.tv_tip_more).setOnClickListener(this);
        findView(R.id.btn_loading_complete_more).setOnClickListener(this);
        tabLayout.setTabTextColors(getResources().getColor(R.color.no_sliding), Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
    }

    /**
     * 获取当前显示的 tab 位置
     *
     * @return tab 位置
     */
    public int getCurrentTab() {
        // Returns 0 before initViews has bound the pager.
        return ObjectUtils.isNull(viewPager) ? 0 : viewPager.getCurrentItem();
    }

    /**
     * 详细信息：初始化成功加载布局
     */
    @Override
    protected void initLoading() {
        super.initLoading();
        // The adapter starts without channels; showGroupMembers supplies them once loaded.
        adapter = new InfoPagerAdapter(getChildFragmentManager(), 7);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Subscribes before loadPops, so the bus handlers are registered before the presenter
        // starts loading.
        subscribeBusEvents();
        ((PopTabPresenter) getPresenter()).loadPops();
    }

    /**
     * 接收弹窗列表
     *
     * @param rewardList 弹窗列表
     */
    @Override
    public void showGroupList(List<BindResponse> rewardList) {
        // Only the list is replaced here and signIndex is not reset, so a repeated call resumes at
        // the next unshown entry.
        this.rewardList = rewardList;
        // While UpdateDialog.isUpdating is set, no popup opens. Instead
        // ActivityDialog.activityShown is set to true, and an EmptyEvent can replay the stored
        // list later.
        if (!UpdateDialog.isUpdating) {
            showNextReward();
        } else {
            ActivityDialog.activityShown = true;
        }
    }

    /**
     * 详细信息：展示下一个弹窗
     */
    public void showNextReward() {
        // Each call uses up one entry. For example, with 3 entries and signIndex 1, entry 1 is
        // shown and signIndex becomes 2. Once signIndex reaches the size, calls do nothing.
        if (ObjectUtils.isNotNull(rewardList) && signIndex < rewardList.size()) {
            BindResponse rewardItem = rewardList.get(signIndex);
            signIndex++;
            // A type other than 1 to 4 uses up its index without showing anything, and the queue
            // does not move on until another showNextReward call.
            switch (rewardItem.getTp()) {
                case 1:
                    new InvitationDialog(getActivity(), rewardItem, getString(R.string.input_code)).show();
                    break;
                case 2:
                    ReportBean report = rewardItem.getSign();
                    if (ObjectUtils.isNotNull(report)) {
                        boolean checked = false;
                        // Looks only at the first check item whose getDt equals report.getNo(). If
                        // that item isCk, the day counts as done. If no item matches, checked
                        // stays false and the dialog is shown.
                        for (CheckItemBean cib : report.getCkList()) {
                            if (cib.getDt() != report.getNo()) {
                                continue;
                            }
                            if (cib.isCk()) {
                                checked = true;
                            }
                            break;
                        }
                        if (!checked) {
                            new SignInDialog(getActivity(), report).show();
                        } else {
                            // A sign-in that is already done, or missing, is skipped by recursing
                            // at once to the next entry, so each entry runs at most once.
                            showNextReward();
                        }
                    } else {
                        showNextReward();
                    }
                    break;
                case 3:
                    new ActivityDialog(getActivity(), rewardItem.getAp()).show();
                    break;
                case 4:
                    new GameRewardDialog(getActivity(), rewardItem).show();
                    break;
            }
        }
    }

    /**
     * 详细信息：处理总线事件
     *
     * @param event 事件对象
     */
    @Override
    protected void onBusEvent(BaseEvent event) {
        if (event instanceof SystemEvent) {
            systemInfo = ((SystemEvent) event).getSystemBean();
            if (ObjectUtils.isNotNull(systemInfo)) {
                // Status 0 hides the system notice and status 1 shows it with the getCo text. Any
                // other value leaves the notice as it was.
                int status = systemInfo.getM();
                switch (status) {
                    case 0:
                        findView(R.id.ic_system).setVisibility(View.GONE);
                        break;
                    case 1:
                        findView(R.id.ic_system).setVisibility(View.VISIBLE);
                        ((TextView) findView(R.id.tv_system_tip)).setText(systemInfo.getCo());
                        break;
                }
            }
        } else if (event instanceof ModuleRefreshEvent) { // 切换到指定分组
            ModuleRefreshEvent moduleRefreshEvent = (ModuleRefreshEvent) event;
            // Counts list positions until a channel id equals the event's position value. For
            // example, with ids [5, 9, 12] and event value 9, the pager moves to item 1. If
            // nothing matches, the tab is not changed.
            int position = 0;
            if (ObjectUtils.isNotEmpty(tabList) && ObjectUtils.isNotNull(viewPager)) {
                for (Channel pop : tabList) {
                    if (pop.getId() == moduleRefreshEvent.getPosition()) {
                        viewPager.setCurrentItem(position);
                        break;
                    }
                    position++;
                }
            }
        } else if (event instanceof EmptyEvent) { // 重新展示弹窗列表
            // Replays showGroupList with the stored list, which shows the next popup unless an
            // update is still running.
            if (ObjectUtils.isNotEmpty(rewardList)) {
                showGroupList(rewardList);
            }
        } else if (event instanceof PayEvent) {
            // Another popup is shown after a PayEvent.
            showNextReward();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tip_more:
                // The tip link asks ServerApi to check the network and maintenance state again.
                ServerApi.checkNetworkAndMaintenance();
                break;
            case R.id.btn_loading_complete_more:
                if (ObjectUtils.isNotNull(systemInfo)) {
                    // The link URL comes from the last SystemEvent. The tap does nothing until one
                    // has arrived with a non-null bean.
                    UserAgreementActivity.launchWithUrl(getActivity(), systemInfo.getLk());
                }
                break;
        }
    }

    /**
     * 下一个要展示的弹窗索引
     */
    private int signIndex = 0;

    /**
     * 右侧导航栏按钮点击
     *
     * @param rightButton 按钮
     */
    @Override
    protected void onRightButtonClick(View rightButton) {
        // The sign-in dialog here uses the report stored in AppSettings, not the popup list, and
        // opens whether or not today is already checked.
        ReportBean report = AppSettings.getSignIn();
        if (ObjectUtils.isNotNull(report)) {
            new SignInDialog(getActivity(), report).show();
        }
    }

    /**
     * 展示分组标签
     *
     * @param groupMembers 分组列表
     */
    @Override
    public void showGroupMembers(List<Channel> groupMembers) {
        // A null or empty result is handled like a network failure.
        if (ObjectUtils.isNotEmpty(groupMembers)) {
            tabList = groupMembers;
            adapter.setChannels(groupMembers);
            // More than 4 groups, for example 5, makes the tabs scrollable and centered. Up to 4
            // fill the width in fixed mode.
            if (4 < groupMembers.size()) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            // Applies 30dp and 0dp (converted to px) through ViewFactory.adjustTabWidths after the
            // tab mode is chosen.
            ViewFactory.adjustTabWidths(tabLayout, DensityUtils.dp2px(30.0f), DensityUtils.dp2px(0.0f));
            // The content appears only once the tabs exist.
            hideLoading();
            findView(R.id.ll_content).setVisibility(View.VISIBLE);
        } else {
            showGroupInfo();
        }
    }

    /**
     * 显示无网络提示
     */
    @Override
    public void showGroupInfo() {
        // Shows a toast, stops the loading animation, and turns the completion layout into a retry
        // screen with icon, text and button.
        ToastUtils.show(R.string.no_network);
        stopLoadingAnimation();
        showLoadingCompleteLayout();
        showCompleteIconRes(R.drawable.no_net);
        showCompleteTextRes(R.string.no_network_new_load);
        showCompleteButtonRes(R.string.go_new_load);
    }

    /**
     * 详细信息：加载完成按钮点击，重新加载
     *
     * @param completeButton 按钮
     */
    @Override
    protected void onCompleteButtonClick(View completeButton) {
        // Reverses showGroupInfo: restarts the animation, hides the retry parts, then loads again.
        startFrameAnimation();
        resetLoadingCompleteLayout();
        hideCompleteIcon();
        hideCompleteText();
        hideCompleteButton();
        ((PopTabPresenter) getPresenter()).loadPops();
    }
}
