/*
 * Home screen that loads channel tabs and a queue of popup dialogs through a PopTabPresenter. The
 * presenter reports back through the GroupView callbacks, which forward to the MainView methods.
 * initLoading builds the pager and calls loadPops. A non-empty tab list fills the pager and
 * reveals the content; an empty list or a failure shows a retry layout that calls loadPops again.
 * Popups are shown one at a time from redEnvelopes, with dialogIndex marking the next one. Bus
 * events move the popup queue on, select a tab by channel id, or show a system notice.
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
import com.alreza.app.AppConfig;
import com.alreza.app.ServerApi;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.LoadingFragment;
import com.alreza.bean.resp.BindResponse;
import com.alreza.bean.resp.ReportBean;
import com.alreza.bean.resp.CheckItemBean;
import com.alreza.bean.resp.SystemBean;
import com.alreza.bean.resp.Channel;
import com.alreza.bean.rxbus.ActivityDialogRxBus;
import com.alreza.bean.event.ModuleRefreshEvent;
import com.alreza.bean.rxbus.DialogRxBus;
import com.alreza.bean.rxbus.SystemRxBus;
import com.alreza.common.dialog.ActivityDialog;
import com.alreza.common.dialog.GameDialog;
import com.alreza.common.dialog.InvitationDialog;
import com.alreza.common.dialog.SignInDialog;
import com.alreza.common.dialog.UpdateDialog;
import com.alreza.common.util.ViewFactory;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.home.contract.GroupView;
import com.alreza.view.home.presenter.MainPresenter;
import com.alreza.view.home.presenter.PopTabPresenter;
import com.alreza.view.home.view.MainView;
import com.alreza.view.user.information.adapter.MainListAdapter;

import java.util.List;

/**
 * 主页
 */
public class MainFragment extends LoadingFragment implements View.OnClickListener, MainView, GroupView {

    /**
     * Bound to viewPager in initLoading through setupWithViewPager, so its tabs follow the
     * adapter's pages.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MainListAdapter adapter;
    /**
     * Channels from the last non-empty tab result; ModuleRefreshEvent handling maps a channel id
     * to its index in this list.
     */
    private List<Channel> tabs;
    /**
     * Last notice received through SystemRxBus; the more button opens its link.
     */
    private SystemBean systemBean;
    /**
     * Popup entries from the presenter, which showAllDialog walks in order.
     */
    private List<BindResponse> redEnvelopes;


    @Override
    protected BasePresenter createPresenter() {
        // PopTabPresenter is returned here, and the casts to PopTabPresenter in this class depend on
        // it.
        return nextFrame();
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initViews() {
        super.initViews();
        showTitleRes(R.string.app_name);
        showRightIcon(R.drawable.nav_sign);

        tabLayout = (TabLayout) findViewById(R.id.tl_top);
        viewPager = (ViewPager) findViewById(R.id.vp_fragment);

        findViewById(R.id.tv_tip_more).setOnClickListener(this);
        findViewById(R.id.btn_loading_complete_more).setOnClickListener(this);

        tabLayout.setTabTextColors(getResources().getColor(R.color.no_sliding), Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
    }

    /**
     * Index of the selected page, or 0 when called before initViews has found the pager.
     */
    public int getViewPager() {
        return ObjectUtils.isNull(viewPager) ? 0 : viewPager.getCurrentItem();
    }

    /**
     * Position of the next popup in redEnvelopes. It only grows and is never reset here, so a
     * popup already taken is not shown again when hasActivity receives the list a second time.
     */
    private int dialogIndex = 0;

    @Override
    protected void initLoading() {
        super.initLoading();
        adapter = new MainListAdapter(getChildFragmentManager(), 7);
        viewPager.setAdapter(adapter);
        // The adapter is set first so the tab strip is built from its pages.
        tabLayout.setupWithViewPager(viewPager);
        registerBus();
        ((PopTabPresenter) getBasePresenter()).loadPops();
    }

    /**
     * Stores the popups and starts showing them unless an update dialog is in progress. During an
     * update it only sets ActivityDialog.activityShown, and the queue waits until an
     * ActivityDialogRxBus event calls this method again with the stored list.
     */
    @Override
    public void hasActivity(List<BindResponse> redEnvelopeBeans) {
        this.redEnvelopes = redEnvelopeBeans;
        if (!UpdateDialog.isUpdating) showAllDialog();
        else ActivityDialog.activityShown = true;
    }

    /**
     * Shows at most one popup per call, taking the entry at dialogIndex and advancing the index
     * before acting on it. Type 1 opens the invitation dialog, 3 the activity dialog and 4 the
     * game dialog; an unknown type shows nothing but still uses up its index. Example: with
     * entries [type 2 already signed, type 3, type 1], one call skips entry 0 and shows the
     * activity dialog, leaving dialogIndex at 2.
     */
    public void showAllDialog() {
        if (ObjectUtils.isNotNull(redEnvelopes) && dialogIndex < redEnvelopes.size()) {
            BindResponse bean = redEnvelopes.get(dialogIndex);
            dialogIndex += 1;
            switch (bean.getTp()) {
                case 1:
                    InvitationDialog dialog = new InvitationDialog(getActivity(), bean, getString(R.string.input_code));
                    dialog.show();
                    break;
                case 2:
                    ReportBean sign = bean.getSign();
                    if (ObjectUtils.isNotNull(sign)) {
                        // only the entry for the current day decides whether sign-in is already done
                        boolean checked = false;
                        for (CheckItemBean signInDataBean : sign.getCkList()) {
                            // If no item's dt equals no, checked stays false and the sign-in
                            // dialog opens.
                            if (signInDataBean.getDt() == sign.getNo()) {
                                checked = signInDataBean.isCk();
                                break;
                            }
                        }
                        if (checked) {
                            showAllDialog();
                        } else {
                            new SignInDialog(getActivity(), sign).show();
                        }
                    } else {
                        // With no sign data for this entry, go straight on to the next popup.
                        showAllDialog();
                    }
                    break;
                case 3:
                    new ActivityDialog(getActivity(), bean.getAp()).show();
                    break;
                case 4:
                    new GameDialog(getActivity(), bean).show();
                    break;
            }
        }
    }

    @Override
    protected void onBusEvent(BaseEvent json) {
        if (json instanceof SystemRxBus) {
            systemBean = ((SystemRxBus) json).getSystemBean();
            if (ObjectUtils.isNotNull(systemBean)) {
                // Mode 0 hides the system notice bar and mode 1 shows it with the notice text; any
                // other mode leaves the bar as it was.
                switch (systemBean.getM()) {
                    case 0:
                        findViewById(R.id.ic_system).setVisibility(View.GONE);
                        break;
                    case 1:
                        findViewById(R.id.ic_system).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_system_tip)).setText(systemBean.getCo());
                        break;
                }
            }
        } else if (json instanceof ModuleRefreshEvent) {
            ModuleRefreshEvent activityRxBus = (ModuleRefreshEvent) json;
            // Selects the page whose channel id equals the event's position value. For tabs with
            // ids [5, 8, 2] and position 8, the pager moves to item 1. If nothing matches or no
            // tabs are loaded yet, the page stays unchanged.
            if (ObjectUtils.isNotEmpty(tabs) && ObjectUtils.isNotNull(viewPager)) {
                int position = 0;
                for (Channel tab : tabs) {
                    if (tab.getId() == activityRxBus.getPosition()) {
                        viewPager.setCurrentItem(position);
                        return;
                    }
                    position++;
                }
            }
        } else if (json instanceof ActivityDialogRxBus) {
            // Replays the stored popups through hasActivity; dialogIndex keeps its value, so the
            // queue resumes where it stopped.
            if (ObjectUtils.isNotEmpty(redEnvelopes)) {
                hasActivity(redEnvelopes);
            }
        } else if (json instanceof DialogRxBus) {
            // Shows the next queued popup, if any are left.
            showAllDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tip_more:
                ServerApi.checkNetworkAndMaintenance();
                break;
            case R.id.btn_loading_complete_more:
                // The link comes from the last system notice. Before any SystemRxBus event there
                // is no link, and the click does nothing.
                if (ObjectUtils.isNotNull(systemBean)) {
                    UserAgreementActivity.launchWithUrl(getActivity(), systemBean.getLk());
                }
                break;
            default:
                break;
        }
    }


    /**
     * Protected so a subclass can supply the presenter; the return type keeps it a
     * PopTabPresenter.
     */
    protected PopTabPresenter nextFrame() {
        return new PopTabPresenter();
    }

    @Override
    protected void onRightButtonClick(View view) {
        // Uses the sign-in data cached in AppConfig; when nothing is cached the button does
        // nothing.
        ReportBean signInBean = AppConfig.getSignInBean();
        if (ObjectUtils.isNotNull(signInBean)) {
            new SignInDialog(getActivity(), signInBean).show();
        }
    }

    @Override
    public void getTabSucc(List<Channel> tabDataBeans) {
        // A null or empty list is handled the same way as a failed request.
        if (ObjectUtils.isNotEmpty(tabDataBeans)) {
            tabs = tabDataBeans;
            adapter.addTab(tabDataBeans);
            // More than four tabs, for example five, use scrollable mode 0 with centered gravity
            // 1. Four or fewer use fixed mode 1, so the tabs share the width.
            if (4 < tabDataBeans.size()) {
                tabLayout.setTabMode(0);
                tabLayout.setTabGravity(1);
            } else {
                tabLayout.setTabMode(1);
            }

            ViewFactory.adjustTabWidths(tabLayout,
                    DensityUtils.Dp2Px(30),
                    DensityUtils.Dp2Px(0));
            // The content area stays hidden until a non-empty tab list has been added to the
            // adapter.
            hideLoading();
            findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        } else {
            getTabFail();
        }
    }

    @Override
    public void getTabFail() {
        // Shows the retry layout. onCompleteButtonClick hides it again and repeats loadPops.
        ToastUtils.showToast(R.string.no_network);
        resetLoading();
        showCompleteLayout();
        showCompleteIcon(R.drawable.no_net);
        showCompleteTextRes(R.string.no_network_new_load);
        showCompleteButtonRes(R.string.go_new_load);
    }

    @Override
    protected void onCompleteButtonClick(View view) {
        // Puts the screen back into the loading state and hides every part of the retry layout
        // before requesting again.
        startAnimation();
        hideLoadingCompleteLayout();
        hideCompleteIcon();
        hideCompleteText();
        hideCompleteButton();
        ((PopTabPresenter) getBasePresenter()).loadPops();
    }

    /**
     * PopTabPresenter reports the tab list here; it is handled as getTabSucc.
     */
    @Override
    public void showGroupMembers(List<Channel> list) {
        getTabSucc(list);
    }

    /**
     * PopTabPresenter reports a failed tab request here; it is handled as getTabFail.
     */
    @Override
    public void showGroupInfo() {
        getTabFail();
    }

    /**
     * PopTabPresenter reports the popups here; they are handled as hasActivity.
     */
    @Override
    public void showGroupList(List<BindResponse> list) {
        hasActivity(list);
    }
}
