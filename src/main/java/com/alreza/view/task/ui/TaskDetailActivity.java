/*
 * Shows one task's details fetched from the server and moves the task through its status-based
 * actions. Each launcher writes the task id into the intent, and all but start also write a type:
 * sub-task, retain or interval, with no type meaning a main task. initData reads these extras.
 * onResume calls loadDetail, which picks the request by type, parses the reply into the shared
 * task field and calls fillViews; fillViews builds the address and step lists and then calls
 * updateButtonState. Clicks send claim, cancel or report requests through submitRequest, whose
 * success stops any submit-time countdown and reloads the detail one second later. onPause stops
 * the countdown and onDestroy drops any pending delayed reload.
 */
package com.alreza.view.task.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.TimeUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.Crypto;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.ui.ShareTopCompatActivity;
import com.alreza.bean.resp.MissionBean;
import com.alreza.bean.resp.TaskAddress;
import com.alreza.bean.resp.TaskStep;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.TaskUtils;
import com.alreza.common.widget.GridRadioGroup;
import com.alreza.common.widget.ProgressMessageDialog;
import com.alreza.view.assist.ui.UserAgreementActivity;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 任务详情
 *
 */
public class TaskDetailActivity extends ShareTopCompatActivity implements View.OnClickListener {

    //region Member variables
    private TextView nameView, coinsView, endTimeView, repeatView, surplusCountView, noticeView;
    private View addressTitleView, stepTitleView;
    private LinearLayout addressLayout, stepLayout;
    private TextView cancelButton, doButton;

    /**
     * Values stored under EXTRA_TASK_TYPE; 0, the default when the extra is absent, matches none
     * of them and takes the main-task else branches in loadDetail, doTask and updateButtonState.
     */
    private static final int TYPE_SUB_TASK = 1, TYPE_RETAIN = 2, TYPE_INTERVAL = 3;

    /**
     * Copied from the launch intent in initData; subTaskId is only sent for the sub-task and
     * retain types, retainOrid and retainTm only for retain.
     */
    private int taskId, subTaskId, taskType;
    private long retainOrid;
    private String retainTm;
    /**
     * Last parsed detail reply; null until the first successful load, which is why the do button
     * checks it. The address row listeners read this field at click time, so they use the latest
     * loaded status.
     */
    private MissionBean task;

    //提交时限倒计时
    private CountDownTimer countDownTimer;

    /**
     * Bound to the looper of the thread that constructs the activity; used only for the delayed
     * loadDetail calls.
     */
    private Handler handler = new Handler();

    //endregion

    //region Other override functions 一般性Override函数
    @Override
    protected BasePresenter2 createPresenter() {
        // No presenter is used; this screen calls HttpClient directly.
        return null;
    }

    @Override
    protected void onDestroy() {
        // Removes any loadDetail still queued by submitRequest or the countdown's onFinish, so it
        // cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_task_detail);
    }
    //endregion

    public static void start(Activity activity, int taskId) {
        // No type extra is written here, so taskType reads back as 0 and every main-task branch is
        // used.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TASK_ID, taskId);
        ActivityLauncher.start(activity, TaskDetailActivity.class, bundle, false);
    }

    /**
     * The key values only have to match between the launchers and initData.
     */
    private static final String EXTRA_TASK_ID = "TASK_ID";

    //加载子任务详情
    public static void startSubTask(Activity activity, int taskId, int subTaskId) {
        // The sub-task id is sent as "sid" in both the detail request and the claim request.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TASK_ID, taskId);
        bundle.putInt(EXTRA_SUB_TASK_ID, subTaskId);
        bundle.putInt(EXTRA_TASK_TYPE, TYPE_SUB_TASK);
        ActivityLauncher.start(activity, TaskDetailActivity.class, bundle, false);
    }

    private static final String EXTRA_SUB_TASK_ID = "TASK_SUB_ID";

    //留存任务任务详情
    public static void startRetain(Activity activity, int taskId, int subTaskId, long retainOrid, String retainTm) {
        // retainOrid and retainTm are echoed unchanged as "orid" and "tm" in the retain detail
        // request; in this mode the do button always opens TaskSubmitActivity.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TASK_ID, taskId);
        bundle.putInt(EXTRA_SUB_TASK_ID, subTaskId);
        bundle.putInt(EXTRA_TASK_TYPE, TYPE_RETAIN);
        bundle.putLong(EXTRA_RETAIN_ORID, retainOrid);
        bundle.putString(EXTRA_RETAIN_TM, retainTm);
        ActivityLauncher.start(activity, TaskDetailActivity.class, bundle, false);
    }

    private static final String EXTRA_RETAIN_ORID = "TASK_RETAIN_ORID";
    private static final String EXTRA_RETAIN_TM = "TASK_RETAIN_TM";
    private static final String EXTRA_TASK_TYPE = "TASK_TYPE";

    //间隔类型任务的详情
    public static void startByType(Activity activity, int taskId) {
        // Interval mode keeps only the task id; it changes the address click (launchWithTask with
        // a refresh interval), the do-button label and the toast shown for status 2.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TASK_ID, taskId);
        bundle.putInt(EXTRA_TASK_TYPE, TYPE_INTERVAL);
        ActivityLauncher.start(activity, TaskDetailActivity.class, bundle, false);
    }


    @Override
    protected void initView() {
        // Same status bar color that the exchange screens set.
        if (getWindow() != null) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.task_main_header_bg));
        }
        setLeftIcon(R.drawable.nav_back);
        nameView = (TextView) findView(R.id.task_name);
        coinsView = (TextView) findView(R.id.task_coins);
        endTimeView = (TextView) findView(R.id.task_end_time);
        repeatView = (TextView) findView(R.id.task_is_repeat);
        surplusCountView = (TextView) findView(R.id.task_surplus_count);
        noticeView = (TextView) findView(R.id.notice_text);
        addressTitleView = findView(R.id.task_address_title);
        addressLayout = (LinearLayout) findView(R.id.task_address_layout);
        stepTitleView = findView(R.id.task_step_title);
        stepLayout = (LinearLayout) findView(R.id.task_step_layout);
        cancelButton = (TextView) findView(R.id.tv_cancel_action);
        cancelButton.setOnClickListener(this);
        doButton = (TextView) findView(R.id.tv_do_action);
        doButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitleRes(R.string.task_detail_title);

        Intent intent = getIntent();
        // A missing intent or a task id of 0 or less counts as bad input: a toast is shown and
        // onBackKey is called with RESULT_OK, leaving taskId at 0.
        if (ObjectUtils.isNotNull(intent) && 0 < intent.getIntExtra(EXTRA_TASK_ID, 0)) {
            taskId = intent.getIntExtra(EXTRA_TASK_ID, 0);
            // Missing extras fall back to 0 for the ints and long and to null for retainTm.
            subTaskId = intent.getIntExtra(EXTRA_SUB_TASK_ID, 0);
            taskType = intent.getIntExtra(EXTRA_TASK_TYPE, 0);
            retainOrid = intent.getLongExtra(EXTRA_RETAIN_ORID, 0);
            retainTm = intent.getStringExtra(EXTRA_RETAIN_TM);
        } else {
            ToastUtils.show(R.string.task_bind_param_error);
            onBackKey(RESULT_OK, (KeyEvent) null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the status after returning from the submit,
        // agreement or bind screens, and lets updateButtonState restart the countdown that onPause
        // stopped.
        loadDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the field matters: startCountdown only builds a timer when it is null, so the
        // next reload creates a fresh one from the reloaded st value.
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = null;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRightClick(View v) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_action: //取消
                showCancelDialog();
                break;
            case R.id.tv_do_action: //去做、领取、提交
                if (null == task) {
                    break;
                }
                // In retain mode the button always hands off to TaskSubmitActivity with the
                // record's rid, pro and req and closes this screen, whatever the status.
                if (TYPE_RETAIN == taskType) {
                    TaskSubmitActivity.start(TaskDetailActivity.this, task.getRid(), task.getPro(), task.getReq());
                    finish();
                } else {
                    // Status codes used across this class: 0 claimable, 1 already done, 2 waiting
                    // for submission, 3 under review; any other value is treated as a server
                    // error.
                    if (0 == task.getSts()) { //捡豆, 领取
                        doTask();
                    } else if (1 == task.getSts()) { //已捡到
                        ToastUtils.show(R.string.task_status_complete_tip);
                    } else if (2 == task.getSts()) { //待提交
                        if (TYPE_INTERVAL == taskType) {
                            ToastUtils.show(R.string.task_interval_tip);
                        } else {
                            // When the task asks for neither req nor pro content, both being null
                            // or empty, there is nothing to fill in, so the result is reported
                            // directly; otherwise the submit screen collects it.
                            if (TextUtils.isEmpty(task.getReq()) && TextUtils.isEmpty(task.getPro())) {
                                reportTask();
                            } else {
                                TaskSubmitActivity.start(TaskDetailActivity.this, task.getRid(), task.getPro(), task.getReq());
                            }
                        }
                    } else if (3 == task.getSts()) { //待审核
                        ToastUtils.show(R.string.task_status_check_tip);
                    } else {//错误
                        ToastUtils.show(R.string.task_bind_error_server);
                    }
                }
                break;
        }
    }

    /**
     * 展示数据
     */
    private void fillViews() {
        // Does nothing until task is set; loadDetail only calls this after a successful parse.
        if (task != null) {
            nameView.setText(task.getTit());
            // For example, co 50 is shown as "+50".
            coinsView.setText("+" + task.getCo());
            endTimeView.setText(getString(R.string.task_end_time, task.getEtm()));
            repeatView.setText(getString(R.string.task_is_repeat, task.getRe() == 1 ? getString(R.string.task_yes) : getString(R.string.task_no)));
            // A num of 0 or less is shown as an unlimited count, and the unit argument becomes an
            // empty string.
            if (task.getNum() > 0) {
                surplusCountView.setText(getString(R.string.task_surplus_count, task.getNum() + "", getString(R.string.task_surplus_count_unit)));
            } else {
                surplusCountView.setText(getString(R.string.task_surplus_count, getString(R.string.task_infinite), ""));
            }
            noticeView.setText(task.getMat());

            // Rows are removed before re-adding because every onResume refills the list; an empty
            // or null list only hides the section and leaves old rows in place.
            if (task.getTls() != null && 0 < task.getTls().length) {
                addressLayout.removeAllViews();
                for (final TaskAddress address : task.getTls()) {
                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_task_address, addressLayout, false);
                    SpannableString spannableString = new SpannableString(address.getNm());
                    // The span styles the whole name in the link color with an underline; its own
                    // onClick does nothing.
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.task_link_color));
                            ds.setUnderlineText(true);
                        }

                        @Override
                        public void onClick(View widget) {
                            //do nothing
                        }
                    };
                    spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A transparent highlight keeps the pressed link from being tinted.
                    textView.setHighlightColor(Color.TRANSPARENT);
                    textView.setText(spannableString);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The status is read at click time; a link opens only for status 2 or
                            // an unknown status, while 0, 1 and 3 only show a toast.
                            if (0 == task.getSts()) { //捡豆, 领取
                                ToastUtils.show(R.string.task_do_task_tip);
                            } else if (1 == task.getSts()) { //已捡到
                                ToastUtils.show(R.string.task_status_complete_tip);
                            } else if (3 == task.getSts()) { //待审核
                                ToastUtils.show(R.string.task_status_check_tip);
                            } else {
                                if (TYPE_INTERVAL == taskType) {
                                    // rf is multiplied by 1000 before launch, so rf 30 is passed
                                    // as 30000.
                                    UserAgreementActivity.launchWithTask(TaskDetailActivity.this, address.getUrl(), taskId, task.getRid(), task.getRf() * 1000);
                                } else {
                                    UserAgreementActivity.launchWithUrl(TaskDetailActivity.this, address.getUrl());
                                }
                            }
                        }
                    });
                    addressLayout.addView(textView);
                }
                addressTitleView.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.VISIBLE);
            } else {
                addressTitleView.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
            }

            // Each step row shows its rm text and, when it has images, a grid of thumbnails;
            // tapping a thumbnail opens XPopup's image viewer on that URL.
            if (task.getTss() != null && 0 < task.getTss().length) {
                stepLayout.removeAllViews();
                for (TaskStep step : task.getTss()) {
                    LinearLayout itemView = (LinearLayout) getLayoutInflater().inflate(R.layout.item_task_step, addressLayout, false);
                    ((TextView) itemView.findViewById(R.id.tv_task_type_name)).setText(step.getRm());
                    GridRadioGroup layoutGroup = (GridRadioGroup) itemView.findViewById(R.id.step_image_layout);
                    if(step.getImgs() != null && 0 < step.getImgs().length) {
                        layoutGroup.removeAllViews();
                        for(final String imageUrl : step.getImgs()) {
                            ImageView imgView = (ImageView) getLayoutInflater().inflate(R.layout.item_task_step_image, layoutGroup, false);
                            ImageLoader.loadSmallImage(this, imageUrl, imgView);
                            imgView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The viewer loads the full image through the GlideImageLoader
                                    // inner class below.
                                    new com.lxj.xpopup.XPopup.Builder(TaskDetailActivity.this)
                                            .asImageViewer(v, imageUrl, false, -1, -1, 0, true, new GlideImageLoader())
                                            .show();
                                }
                            });
                            layoutGroup.addView(imgView);
                        }
                        layoutGroup.setVisibility(View.VISIBLE);
                    } else {
                        // Steps without images hide the grid instead of leaving an empty area.
                        layoutGroup.setVisibility(View.GONE);
                    }
                    stepLayout.addView(itemView);
                }
                stepTitleView.setVisibility(View.VISIBLE);
                stepLayout.setVisibility(View.VISIBLE);
            } else {
                stepTitleView.setVisibility(View.GONE);
                stepLayout.setVisibility(View.GONE);
            }
            // Called only when task is non-null, which updateButtonState needs because it reads
            // task.getSts().
            updateButtonState();
        }
    }

    //加载任务详情
    private void loadDetail() {
        // One progress dialog per load; both callbacks dismiss it.
        final ProgressMessageDialog dialog = ProgressMessageDialog.showCancelable(TaskDetailActivity.this, null, null, false);

        String url;
        Map<String, Object> params = new HashMap<>();
        // AppSettings.getTaskTokenData() must be non-null here or this line throws.
        int proid = AppSettings.getTaskTokenData().getProid();
        params.put("proid", proid);
        params.put("tid", taskId);
        params.put("audit", false);

        // The endpoint and the "q" field depend on the type. Sub-tasks encrypt sid, proid and
        // device id; retain encrypts sid, orid and device id; main tasks encrypt tid, proid and
        // device id. Each is joined as text and encrypted with the current time text as the second
        // argument. For example, sid 12 and proid 345 give "12345" followed by the device id.
        if (TYPE_SUB_TASK == taskType) { //子任务详情
            url = "https://api.taskservice.example/api/Task/SubDetails";
            params.put("sid", subTaskId);
            params.put("q", Crypto.encryptDes(subTaskId + String.valueOf(proid) + DeviceIdHelper.getDeviceId(), "" + TimeUtils.getCurrentTime()));
        } else if (TYPE_RETAIN == taskType) {//留存任务详情
            url = "https://api.taskservice.example/api/Task/RetainSubDetails";
            params.put("sid", subTaskId);
            params.put("orid", retainOrid);
            params.put("tm", retainTm);
            params.put("q", Crypto.encryptDes(subTaskId + String.valueOf(retainOrid) + DeviceIdHelper.getDeviceId(), "" + TimeUtils.getCurrentTime()));
        } else { //主任务详情
            url = "https://api.taskservice.example/api/Task/Details";
            params.put("q", Crypto.encryptDes(taskId + String.valueOf(proid) + DeviceIdHelper.getDeviceId(), "" + TimeUtils.getCurrentTime()));
        }
        // The body is the params map serialized to JSON by fastjson.
        HttpClient.postJsonWithFreshClient(url, JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int code, String message) {
                // On failure only a non-empty message is toasted; the views keep what they showed
                // before.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(message);
                }
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // An empty payload gives the generic server-error toast; any throw while parsing
                // or filling the views is caught and gives the same toast.
                if (ObjectUtils.isNotEmpty(response.getData())) {
                    try {
                        task = JSON.parseObject(response.getData(), MissionBean.class);
                        fillViews();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        ToastUtils.show(R.string.task_bind_error_server);
                    }
                } else {
                    ToastUtils.show(R.string.task_bind_error_server);
                }
            }
        }));
    }

    //开始捡豆/领取任务
    private void doTask() {
        String url;
        Map<String, Object> params = new HashMap<>();
        // Claim encrypts proid, tid and device id, in the reverse order of the main-task detail
        // request. Only sub-tasks use a separate endpoint and add "sid"; retain and main tasks
        // post to the same claim endpoint.
        int proid = AppSettings.getTaskTokenData().getProid();
        params.put("proid", proid);
        params.put("audit", false);
        params.put("tid", taskId);
        params.put("platform", 4);
        params.put("jb", 0);
        params.put("q", Crypto.encryptDes(proid + String.valueOf(taskId) + DeviceIdHelper.getDeviceId(), "" + TimeUtils.getCurrentTime()));
        if (TYPE_SUB_TASK == taskType) { //子任务
            url = "https://api.taskservice.example/api/Task/DoSubTask";
            params.put("sid", subTaskId);
        } else if (TYPE_RETAIN == taskType) { //留存任务
            url = "https://api.taskservice.example/api/Task/DoTask";
        } else {
            url = "https://api.taskservice.example/api/Task/DoTask";
        }
        submitRequest(url, params);
    }

    //显示取消任务弹框
    private void showCancelDialog() {
        // The confirm listener is null and the request is sent from the cancel listener, so the
        // button labeled task_cancel_confirm is the one that cancels the task;
        // task_cancel_continue only closes the dialog.
        new com.lxj.xpopup.XPopup.Builder(TaskDetailActivity.this)
                .asConfirm(getString(R.string.task_cancel_title), getString(R.string.task_cancel_content),
                        getString(R.string.task_cancel_confirm), getString(R.string.task_cancel_continue),
                        null, new com.lxj.xpopup.interfaces.OnCancelListener() { // 取消按钮放弃点击调用。
                            @Override
                            public void onCancel() {
                                Map<String, Object> params = new HashMap<>();
                                int proid = AppSettings.getTaskTokenData().getProid();
                                params.put("proid", proid);
                                // Needs task to be non-null, that is, a detail load must already
                                // have succeeded.
                                params.put("rid", task.getRid());
                                params.put("q", Crypto.encryptDes(proid + task.getRid() + DeviceIdHelper.getDeviceId(), "" + TimeUtils.getCurrentTime()));
                                submitRequest("https://api.taskservice.example/api/Task/Cancel", params);
                            }
                        }, false)
                .show();
    }

    //任务上报
    private void reportTask() {
        Map<String, Object> params = new HashMap<>();
        params.put("rid", task.getRid());
        // Report encrypts a fixed text prefix, the device id and rid, and unlike the other
        // requests sends no proid.
        params.put("q", Crypto.encryptDes("jpr" + DeviceIdHelper.getDeviceId() + task.getRid(), "" + TimeUtils.getCurrentTime()));
        submitRequest("https://api.taskservice.example/api/Task/Report", params);
    }

    //请求任务-领取、放弃、上报
    private void submitRequest(String url, Map<String, Object> params) {
        // Shared by claim, cancel and report; each success ends with a reload, so the buttons
        // always follow the server's new status.
        final ProgressMessageDialog dialog = ProgressMessageDialog.showCancelable(TaskDetailActivity.this, null, null, false);
        HttpClient.postJsonWithFreshClient(url, JSON.toJSONString(params), new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onFailure(int code, String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(message);
                } else {
                    ToastUtils.show(R.string.task_bind_error_server);
                }
                // After the toast, failure code 2 also opens TaskBindActivity with argument 1.
                if (2 == code) {
                    TaskBindActivity.start(TaskDetailActivity.this, 1);
                }
            }

            @Override
            public void onSuccess2(HttpResponse response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.show(response.getMessage());
                }
                // Stopping the timer first lets the reload's updateButtonState start a new one,
                // since startCountdown ignores calls while a timer exists.
                cancelCountdown();
                // The reload runs 1000 ms later on the handler, which onDestroy clears.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDetail();
                    }
                }, 1000);
            }
        }));
    }

    //开始倒计时
    private void startCountdown(long limitMillis) {
        // Only one timer exists at a time; while countDownTimer is non-null, later calls keep the
        // running timer and ignore the new limit. It ticks once per second, so st 90 gives 90000
        // ms and about 90 label updates through TaskUtils.formatDuration.
        if (null == countDownTimer) {
            countDownTimer = new CountDownTimer(limitMillis, DateUtils.SECOND_IN_MILLIS) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (doButton != null) {
                        doButton.setText(getString(R.string.task_status_submit_time_limit, TaskUtils.formatDuration(millisUntilFinished)));
                    }
                }

                @Override
                public void onFinish() {
                    // On expiry the cancel button is hidden, the claim label is shown, the timer
                    // is dropped and the detail reloads after 2000 ms to pick up the server's
                    // status.
                    try {
                        cancelButton.setVisibility(View.GONE);
                        doButton.setText(R.string.task_status_do);
                        doButton.setVisibility(View.VISIBLE);
                        cancelCountdown();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadDetail();
                            }
                        }, 2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    //取消倒计时
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    //根据任务的状态更新按钮的展示
    private void updateButtonState() {
        // Retain mode shows the time-limit text with an empty duration and starts no countdown.
        if (TYPE_RETAIN == taskType) {
            cancelButton.setVisibility(View.GONE);
            doButton.setText(getString(R.string.task_status_submit_time_limit, ""));
            doButton.setVisibility(View.VISIBLE);
        } else {
            switch (task.getSts()) {
                case 0: //可捡/领取
                    cancelButton.setVisibility(View.GONE);
                    doButton.setText(R.string.task_status_do);
                    doButton.setVisibility(View.VISIBLE);
                    break;
                case 1: // 已捡到
                    cancelButton.setVisibility(View.GONE);
                    doButton.setText(R.string.task_status_complete);
                    doButton.setVisibility(View.VISIBLE);
                    break;
                case 2: //待提交
                    cancelButton.setVisibility(View.VISIBLE);
                    if (TYPE_INTERVAL == taskType) {
                        doButton.setText(R.string.task_do);
                    } else {
                        if (0 < task.getSt()) { //有提交时限
                            // st is treated as seconds, so st 600 gives 600000 ms; the label first
                            // shows the full duration and then counts down.
                            long limitMillis = task.getSt() * 1000L;
                            doButton.setText(getString(R.string.task_status_submit_time_limit, TaskUtils.formatDuration(limitMillis)));
                            startCountdown(limitMillis);
                        } else {
                            doButton.setText(R.string.task_status_submit);
                        }
                    }
                    doButton.setVisibility(View.VISIBLE);
                    break;
                case 3: //待审核
                    cancelButton.setVisibility(View.GONE);
                    doButton.setText(R.string.task_status_check);
                    doButton.setVisibility(View.VISIBLE);
                    break;
                // For an unknown status both buttons are hidden, so no action can be taken.
                default: //错误
                    cancelButton.setVisibility(View.GONE);
                    doButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Image loader for XPopup's viewer. loadImage shows a placeholder and then the image at its
     * original size, since Glide treats Integer.MIN_VALUE as the original-size marker.
     * getImageFile downloads the file and returns null on any failure.
     */
    class GlideImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            Glide
                    .with(imageView)
                    .load(uri)
                    .apply(new RequestOptions().placeholder(R.drawable.place_img).override(Integer.MIN_VALUE))
                    .into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File file = null;
            try {
                // submit().get() blocks the calling thread until the download finishes or fails.
                file = Glide
                        .with(context)
                        .downloadOnly()
                        .load(uri)
                        .submit()
                        .get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }
}
