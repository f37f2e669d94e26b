/*
 * Builds the task home screen: a header from the cached account and coin summary, a flipping
 * ticker of remark entries, and one list of tasks per task category. initData sets the layout and
 * opens a cancelable progress dialog, and initView binds the views, the click listener and
 * pull-to-refresh. initLoading paints the header from data cached in AppSettings, while loadData
 * and onHiddenChanged ask the TaskPresenter to load and to report. The TaskView callbacks then
 * fill the ticker and task lists, end the refresh spinner and show messages. Taps go through
 * onClick, which handles the more-menu and code copy itself and passes every other id to
 * navigateByViewId.
 */
package com.alreza.view.task.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.BaseLoadingFragment;
import com.alreza.bean.resp.AccountBean;
import com.alreza.bean.resp.CoinSummary;
import com.alreza.bean.resp.RemarkBean;
import com.alreza.bean.resp.RemarkListBean;
import com.alreza.bean.resp.TaskBean;
import com.alreza.bean.resp.TaskCategoryBean;
import com.alreza.bean.resp.TaskGenre;
import com.alreza.bean.resp.TaskGroupListBean;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.TaskUtils;
import com.core.lib.helper.ClipboardHelper;
import com.alreza.common.widget.ProgressMessageDialog;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.alreza.view.task.adapter.TaskExpandableAdapter;
import com.alreza.view.task.contract.TaskView;
import com.alreza.view.task.presenter.TaskPresenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home screen for tasks that acts as the TaskView for a TaskPresenter, combining cached
 * AppSettings data with lists the presenter delivers.
 */
public class TaskMainFragment extends BaseLoadingFragment implements View.OnClickListener, TaskView {

    private ImageView avatarImage;
    private TextView nameText;
    private TextView codeText;
    private TextView codeCopyText;
    private View notifyView;
    private View emptyTipView;
    private ViewGroup taskContainer;
    private ViewFlipper prizeFlipper;
    private TextView balanceText;
    private TextView accountDayText;
    private TextView currentTotalText;
    private TextView monthTotalText;
    private TextView todayTotalText;
    private TextView lastMonthTotalText;
    private TextView acquireTotalText;
    private View drawMoneyView;

    private SmartRefreshLayout refreshLayout;

    /**
     * Opened in initData and dismissed in showTaskList, so it stays up until a task list result,
     * empty or not, reaches this view.
     */
    private ProgressMessageDialog loadingDialog;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter, which is protected and so can be overridden to supply another
        // TaskPresenter.
        return newPresenter();
    }

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static TaskMainFragment showNextFrame() {
        return new TaskMainFragment();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_main);
        // Cancelable, so the user can close it before the first task list arrives.
        loadingDialog = ProgressMessageDialog.showCancelable(getContext(), null, null, true);
    }

    @Override
    protected void initView() {
        avatarImage = (ImageView) findView(R.id.iv_task_user_head);
        nameText = (TextView) findView(R.id.iv_task_user_name);
        codeText = (TextView) findView(R.id.iv_task_user_code);
        codeCopyText = (TextView) findView(R.id.iv_task_user_code_copy);
        codeCopyText.setOnClickListener(this);
        notifyView = findView(R.id.iv_task_notify);
        notifyView.setOnClickListener(this);
        findView(R.id.iv_task_more).setOnClickListener(this);
        balanceText = (TextView) findView(R.id.iv_task_user_balance);
        accountDayText = (TextView) findView(R.id.iv_task_user_account_day);
        currentTotalText = (TextView) findView(R.id.tv_current_total_coin);
        monthTotalText = (TextView) findView(R.id.tv_month_total_coin);
        todayTotalText = (TextView) findView(R.id.tv_toady_total_coin);
        lastMonthTotalText = (TextView) findView(R.id.tv_last_month_total);
        acquireTotalText = (TextView) findView(R.id.tv_acquire_total);
        drawMoneyView = findView(R.id.iv_task_draw_money);
        drawMoneyView.setOnClickListener(this);
        findView(R.id.iv_task_more).setOnClickListener(this);
        findView(R.id.tv_current_total_coin_layout).setOnClickListener(this);
        findView(R.id.tv_month_total_coin_layout).setOnClickListener(this);
        findView(R.id.tv_toady_total_coin_layout).setOnClickListener(this);
        findView(R.id.tv_acquire_total_title).setOnClickListener(this);
        findView(R.id.tv_acquire_total).setOnClickListener(this);

        emptyTipView = findView(R.id.tv_no_task_tip);
        taskContainer = (ViewGroup) findView(R.id.ll_task_container);
        prizeFlipper = (ViewFlipper) findView(R.id.vf_prize_info);

        refreshLayout = (SmartRefreshLayout) findView(R.id.mrl_content);
        // Only pull-down refresh is used: load-more is switched off, and a pull calls loadData on
        // the presenter but not reportThirdAd. showResult ends the spinner.
        refreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(getContext()));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ((TaskPresenter) getPresenter()).loadData();
            }
        });
        // Registers for bus events, but onBusEvent below ignores every event.
        subscribeBusEvents();
    }

    @Override
    protected void initLoading() {
        // Shows only what is already cached, before any network data comes back.
        showUser();
        showCoin();
    }

    @Override
    protected void loadData() {
        // Loading and reporting are always requested together here and in onHiddenChanged.
        super.loadData();
        ((TaskPresenter) getPresenter()).loadData();
        ((TaskPresenter) getPresenter()).reportThirdAd();
    }

    @Override
    protected void onBusEvent(BaseEvent event) {

    }

    protected TaskPresenter newPresenter() {
        return new TaskPresenter();
    }

    /**
     * Three coin layouts share one destination, and the two acquire views share another. An id
     * with no case does nothing.
     */
    private void navigateByViewId(int viewId) {
        switch (viewId) {
            case R.id.tv_current_total_coin_layout:
            case R.id.tv_month_total_coin_layout:
            case R.id.tv_toady_total_coin_layout:
                TaskListActivity.start(getActivity(), 24);
                break;
            case R.id.tv_acquire_total_title:
            case R.id.tv_acquire_total:
                TaskListActivity.start(getActivity(), 25);
                break;
            case R.id.iv_task_draw_money:
                TaskExchangeActivity.start(getActivity());
                break;
            case R.id.iv_task_notify:
                TaskListActivity.start(getActivity(), 23);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_task_more:
                // Two-entry menu anchored to the tapped view. The entries' order must match the
                // position check below.
                new XPopup.Builder(getContext()).atView(v).asAttachList(new String[]{getString(R.string.task_more_service), getString(R.string.task_more_problem),},
                        new int[]{R.drawable.service_icon, R.drawable.problem_icon}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Position 0 opens a confirm dialog that copies the service text to the
                        // clipboard only on confirm. Any other position opens the agreement page.
                        if (position == 0) {
                            new XPopup.Builder(getContext()).asConfirm(getString(R.string.task_more_service), getString(R.string.task_more_service_content),
                                    getString(R.string.task_more_service_cancel), getString(R.string.task_more_service_ok),
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            ClipboardHelper.copy(getString(R.string.task_more_service_qq), getContext());
                                        }
                                    }, null, false).show();
                        } else {
                            UserAgreementActivity.launchWithUrlTag(getActivity(), "https://api.app.example/html/explain.html");
                        }
                    }
                }).show();
                break;
            case R.id.iv_task_user_code_copy:
                // Reads the cached account at tap time, so the copied code matches what showUser
                // last displayed. Nothing is copied when no account is cached.
                AccountBean accountBean = AppSettings.getTaskUserData();
                if (accountBean != null) {
                    ClipboardHelper.copy(accountBean.getCode(), getContext());
                }
                break;
            default:
                navigateByViewId(v.getId());
                break;
        }
    }

    @Override
    protected void onFragmentDestroy() {
        // Releases the presenter once the base class has handled its own teardown.
        super.onFragmentDestroy();
        ((TaskPresenter) getPresenter()).release();
    }

    @Override
    public void showUser() {
        // With no cached account, nothing on the header changes. The avatar is loaded only for a
        // non-empty header URL, and the code row and its copy button are hidden together when the
        // code is empty.
        AccountBean bean = AppSettings.getTaskUserData();
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getHeader())) {
                ImageLoader.load(getContext(), bean.getHeader(), avatarImage);
            }
            nameText.setText(bean.getName());
            if (TextUtils.isEmpty(bean.getCode())) {
                codeText.setVisibility(View.GONE);
                codeCopyText.setVisibility(View.GONE);
            } else {
                codeText.setText(getString(R.string.task_user_code, bean.getCode()));
                codeText.setVisibility(View.VISIBLE);
                codeCopyText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showCoin() {
        // A null summary leaves every field and the draw-money entry as the layout set them. The
        // balance shows the raw value, while the other totals go through TaskUtils.formatAmount.
        CoinSummary summaryEntity = AppSettings.getCoinSummary();
        if (summaryEntity != null) {
            balanceText.setText(getString(R.string.task_user_balance, summaryEntity.getUsco() + ""));
            accountDayText.setText(summaryEntity.getRm());
            currentTotalText.setText(TaskUtils.formatAmount(summaryEntity.getTotco()));
            monthTotalText.setText(TaskUtils.formatAmount(summaryEntity.getMco()));
            todayTotalText.setText(TaskUtils.formatAmount(summaryEntity.getTco()));
            lastMonthTotalText.setText(TaskUtils.formatAmount(summaryEntity.getUmco()));
            acquireTotalText.setText(TaskUtils.formatAmount(summaryEntity.getTotcost()));
            drawMoneyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCashTop(RemarkListBean list) {
        // Hides the ticker for a null or empty list. Otherwise each entry becomes one inflated
        // line of ac and rm joined by a space, added as a flipper child before flipping starts.
        if (list == null || list.getList() == null || list.getList().size() == 0) {
            prizeFlipper.setVisibility(View.GONE);
        } else {
            for (RemarkBean bean : list.getList()) {
                TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_task_prize_info, null);
                view.setText(bean.getAc() + " " + bean.getRm());
                prizeFlipper.addView(view);
            }
            prizeFlipper.setVisibility(View.VISIBLE);
            prizeFlipper.startFlipping();
        }
    }

    @Override
    public void showTaskList(TaskGroupListBean list) {
        // Dismissed whatever the result, so an empty or failed list still clears the loading
        // dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // An empty result hides the container and shows the tip. A non-empty one clears the old
        // group views before rebuilding them.
        if (list == null || list.getList() == null || list.getList().size() <= 0) {
            taskContainer.setVisibility(View.GONE);
            emptyTipView.setVisibility(View.VISIBLE);
        } else {
            emptyTipView.setVisibility(View.GONE);
            taskContainer.removeAllViews();
            taskContainer.setVisibility(View.VISIBLE);
            for (TaskCategoryBean group : list.getList()) {
                // Categories with no tasks are skipped. If every category is empty, the container
                // stays visible but empty and the tip stays hidden.
                if (group.getTask() == null || group.getTask().size() == 0) {
                    continue;
                }
                View groupView = getLayoutInflater().inflate(R.layout.item_task_list, null);
                TextView typeName = groupView.findViewById(R.id.tv_task_type_name);
                // Falls back to a default title when the category name is empty.
                typeName.setText(TextUtils.isEmpty(group.getMnm()) ? getString(R.string.task_default_text) : group.getMnm());
                RecyclerView recyclerView = groupView.findViewById(R.id.task_recycler_view);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
                // Turns off change animations, so refreshing a row does not cross-fade it.
                if (animator instanceof DefaultItemAnimator) {
                    ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
                }
                // Each category gets its own RecyclerView and adapter, built from the category's
                // tasks.
                TaskExpandableAdapter adapter = new TaskExpandableAdapter(buildTaskGenres(group.getTask()));
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                taskContainer.addView(groupView);
            }
        }
    }

    @Override
    public void showResult(int isRefresh) {
        if (refreshLayout != null) {
            // 0 reports the refresh as successful; any other value ends it as failed.
            refreshLayout.finishRefresh(isRefresh == 0);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    /**
     * Makes one TaskGenre per task, each wrapping a one-element list of that task. With st 1 it
     * uses the complete icon and a reward of 0; otherwise the incomplete icon and getTco. For
     * example, a task with tco 50 shows 50 with st 0 and 0 with st 1.
     */
    private List<TaskGenre> buildTaskGenres(List<TaskBean> tasks) {
        List<TaskGenre> list = new ArrayList<>();
        if (tasks == null || tasks.size() <= 0)
            return list;
        for (TaskBean bean : tasks) {
            list.add(new TaskGenre(bean.getTid(), bean.getTnm(), Arrays.asList(new TaskBean[]{bean}), bean.getSt() == 1 ?
                    R.drawable.complete_task : R.drawable.incomplete_tasks, bean.getSt() == 1 ? 0 : bean.getTco(), bean.getRm()));
        }
        return list;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the data is reloaded and the report sent
        // again.
        if (!hidden) {
            ((TaskPresenter) getPresenter()).loadData();
            ((TaskPresenter) getPresenter()).reportThirdAd();
        }
    }

}
