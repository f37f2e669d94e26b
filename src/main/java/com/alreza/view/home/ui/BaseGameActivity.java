/*
 * Runs the claw-machine game screen: it reads the room from the intent, builds a header view with
 * video, controls and room info above a list of game records, and sends user actions to a
 * RoomPresenter. Room detail arrives in showRoomInfo, which fills the header and starts a
 * background loop that reloads the room list every span seconds. Each polled status goes through
 * updateRoomInfo, which compares it with the previous poll through lastResult and lastPs to spot a
 * finished round or a claw drop. After a start, showPlayInfo charges tickets or coins locally and
 * starts a 2 s delay and then a 32 s countdown. Direction buttons send a press command on
 * touch-down, repeat it every 200 ms while held, and send a release command on touch-up. Inherited
 * state such as currentRoom, pageMode, canStart and loopRunning is shared with the superclass.
 */
package com.alreza.view.home.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ConfigUtil;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.LogUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.core.lib.util.ToastUtils;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.app.GameBehaviorApi;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.basics.ui.RefreshAndMoreDataActivity;
import com.alreza.bean.resp.MemberMessage;
import com.alreza.bean.resp.RoomDetailBean;
import com.alreza.bean.resp.RoomItem;
import com.alreza.bean.resp.GameRoomBean;
import com.alreza.bean.resp.CreatureBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.callback.TimerCallback;
import com.alreza.common.callback.TaskCallback;
import com.alreza.common.decoration.ImageItemDecoration;
import com.alreza.common.dialog.GameResultDialog;
import com.alreza.common.dialog.MagicPowerDialog;
import com.alreza.common.dialog.SelectDialog;
import com.alreza.common.dialog.SystemDialog;
import com.alreza.common.dialog.WifiSelectDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.RxStreamHelper;
import com.alreza.common.util.RxTimerHelper;
import com.alreza.view.home.adapter.GameRoomAdapter;
import com.alreza.view.home.adapter.ImageAdapter;
import com.alreza.view.home.adapter.UserIconAdapter;
import com.alreza.view.home.adapter.VideoAdapter;
import com.alreza.view.home.presenter.RoomPresenter;
import com.alreza.view.home.contract.HomeView;
import com.alreza.view.im.friend.ui.UserDataActivity;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.UserListActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.FlowableEmitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Handles clicks, touches and HomeView callbacks in one activity; subclasses can replace the
 * presenter and the list adapter through createGamePresenter and createGameAdapter.
 */
public class BaseGameActivity extends RefreshAndMoreDataActivity implements View.OnClickListener, View.OnTouchListener, HomeView {
    //view

    protected TextView myCoinView;
    /**
     * Ticket count label (getFtc), refreshed at the same points as myCoinView.
     */
    protected TextView securitiesView;
    private TextView roomNumView;//房间列表数量
    private TextView countdownView; //倒计时
    private TextView hasCoinView;//需要多少游戏币
    private ImageView progressBgView;
    private TextView progressNameView;
    private TextView currentNameView;
    private View gameLeftButton;
    private View gameRightButton;
    private View upperButton;
    private View belowButton;
    private View clawsButton;
    private View gameLayout;
    private View progressLayout;
    private View moneyLayout;
    private View wifiStateView;//网络状态
    private ProgressBar progressBar;
    private View bgView;
    private View topView;
    private View exclusiveView;
    private GameResultDialog resultDialog;
    private SelectDialog confirmDialog;
    private SystemDialog tipDialog;
    private MagicPowerDialog problemDialog;
    private View gameSelectView;
    //data
    protected UserProfile currentUser;
    /**
     * Length of one round in seconds. The countdown label starts at this value, and
     * startCountdownTick stops input once the tick count reaches it.
     */
    private static final int countdownSeconds = 32;//游戏时长
    private static final int maxSeats = 4;
    /**
     * Intent extra key under which readIntentData expects a serialized RoomItem.
     */
    protected static final String roomExtraKey = "ROOM";
    /**
     * Room passed in through the intent. When the extra is absent it stays null, so
     * loadInitialData requests no room detail and showRoomList sets no cover on the current-room
     * entry.
     */
    private RoomItem roomData;
    private ImageAdapter imageAdapter;
    /**
     * Created by the first non-empty showRoomList. Until then the polling loop passes null instead
     * of the previous list.
     */
    private GameRoomAdapter roomAdapter;

    /**
     * Seconds elapsed in the running countdown. startCountdownTick resets it to 1 before the first
     * tick.
     */
    private int countdownTick;
    /**
     * Non-null while the user's own round is running. onBackKey uses it to choose between asking
     * before leaving and leaving at once, and stopPendingTimers and the confirm dialog pass its
     * getCrId to endGame before it is cleared.
     */
    private CreatureBean gameStartInfo;
    /**
     * Subscription of the 1 s countdown; hideLoading disposes it and sets it back to null.
     */
    private Disposable countdownDisposable;
    /**
     * Seconds between room-list reloads, taken from the room detail. It is 0 until showRoomInfo
     * sets it, and with 0 the loop's sleep lasts no time at all.
     */
    private int span = 0;
    /**
     * Result from the previous poll. Its -1 start value matches neither 2 nor 3, so the
     * end-of-round check in updateRoomInfo cannot fire on the first status.
     */
    private int lastResult = -1;
    /**
     * Ps value from the previous poll. The -1 start value keeps the 0-to-1 claw check from firing
     * on the first poll.
     */
    private int lastPs = -1;
    /**
     * Counts consecutive polls in which a finished result stays while resultDialog is hidden. At
     * 4, updateRoomInfo stops the timers and clears the busy state.
     */
    private int idleCount = 0;
    /**
     * Null whenever no repeat timer runs; startRepeatPress relies on that to avoid starting a
     * second interval.
     */
    private Disposable tickDisposable;
    /**
     * View id of the control last touched; the repeat timer resends the command for this id. The
     * claw id falls to the timer's default branch.
     */
    private int pressedId = -1;
    /**
     * Repeat period for held direction buttons. Holding for 1 s sends the first command at once
     * plus about five repeats.
     */
    private long tickIntervalMs = 200;
    /**
     * Gates loadData and the result dialog. It is cleared when a result dialog opens and set again
     * by onLoadMore and by the dialog's replay actions.
     */
    protected boolean ready = true;
    /**
     * Set by showPlayInfo so the next finished result of this user's round opens the result
     * dialog; it is cleared when the dialog is shown.
     */
    protected boolean resultPending = false;
    /**
     * Read by the confirm dialog's OK handler when it runs: true leaves the room, false sends the
     * user to recharge or to login.
     */
    protected boolean canLeave = true;
    /**
     * False during the 2 s delay after a start; onTouch ignores every control event while it is
     * false.
     */
    protected boolean touchEnabled = false;//可以点击任何按钮
    protected boolean currentExpanded = true;//当前玩家全部展开
    protected boolean hasRoomList = true;
    /**
     * True from showPlayInfo until updateRoomInfo handles the first finished result that belongs
     * to this user.
     */
    protected boolean gameStarted = false;//开始游戏
    /**
     * True when no start report is open. showPlayInfo reports a start and clears it, and
     * logStartResult reports the end and sets it again, so each start report is followed by at
     * most one end report.
     */
    protected boolean startLogged = true;

    @Override
    protected BasePresenter2 createPresenter() {
        // The RoomPresenter casts throughout this class depend on the presenter being a
        // RoomPresenter, so an override of createGamePresenter must keep that type.
        return createGamePresenter();
    }

    @Override
    protected BaseListAdapter createDataSource() {
        // The item click listener in initView casts the data source to VideoAdapter, so
        // createGameAdapter must return one.
        return createGameAdapter();
    }

    /**
     * initView calls this before super.initView, so roomData and currentUser are set before the
     * superclass setup runs.
     */
    private void readIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isNotNull(bundle)) {
            if (bundle.containsKey(roomExtraKey)) {
                roomData = (RoomItem) bundle.getSerializable(roomExtraKey);
            }
        }
        // The stored profile can be null, and later code checks currentUser for null before using
        // it.
        currentUser = AppSettings.getUserData();
    }
    //set content

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(com.alreza.R.layout.activity_game);
    }

    //wifi

    @Override
    protected void setNetworkState(final boolean connected) {
        // runOnUiThread lets this be called from any thread. The banner is hidden while connected
        // and shown while disconnected.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wifiStateView.setVisibility(connected ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void initView() {
        readIntentData();
        super.initView();
        setTitleRes(com.alreza.R.string.app_name);
        setLeftIcon(com.alreza.R.drawable.nav_back);
        //find

        bgView = findViewById(com.alreza.R.id.fl_bg);
        // The game header is inflated on its own and later added as the list's header view, so the
        // views below are looked up on topView rather than on the activity.
        topView = DensityUtils.inflate(this, com.alreza.R.layout.activity_game_top);
        topView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Available height is the screen minus the 48 dp title bar and the status bar. Example: a
        // 1920 px screen at density 3 with a 72 px status bar gives 1920 - 144 - 72 = 1704 px, and
        // the video then gets 1704 - 270 = 1434 px.
        int height = ScreenUtil.getScreenHeight()
                - DensityUtils.dp2px(48)
                - DensityUtils.getStatusBarHeight();
        // Leaves 90 dp of the available height below the video area.
        int videoHeight = height - DensityUtils.dp2px(90);
        View allVideoLayout = topView.findViewById(com.alreza.R.id.fl_all_video);
        allVideoLayout.getLayoutParams().height = videoHeight;
        allVideoLayout.setOnClickListener(this);
        // messageList, messageAdapter, the danmaku views and the other unqualified fields set here
        // are inherited and used by the superclass.
        messageList = topView.findViewById(com.alreza.R.id.rcv_user);
        messageAdapter = new UserIconAdapter(this);
        messageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        messageList.setAdapter(messageAdapter);
        danmakuTop = topView.findViewById(com.alreza.R.id.dm_user);
        danmakuBottom = topView.findViewById(com.alreza.R.id.dm_game);
        roomNumView = topView.findViewById(com.alreza.R.id.tv_room_num);
        gameSelectView = topView.findViewById(com.alreza.R.id.fl_game_select);
        gameSelectView.getLayoutParams().height = height;
        countdownView = topView.findViewById(com.alreza.R.id.tv_countdown);
        gameLeftButton = topView.findViewById(com.alreza.R.id.ib_game_left);
        gameRightButton = topView.findViewById(com.alreza.R.id.ib_game_right);
        upperButton = topView.findViewById(com.alreza.R.id.ib_upper);
        belowButton = topView.findViewById(com.alreza.R.id.ib_below);
        clawsButton = topView.findViewById(com.alreza.R.id.ib_claws);
        moneyLayout = topView.findViewById(com.alreza.R.id.rl_money);
        // Touch listeners are used instead of click listeners because press and release must be
        // handled separately: a press starts movement and a release ends it.
        gameLeftButton.setOnTouchListener(this);
        gameRightButton.setOnTouchListener(this);
        upperButton.setOnTouchListener(this);
        belowButton.setOnTouchListener(this);
        clawsButton.setOnTouchListener(this);
        //魔力进度条
        progressBar = topView.findViewById(com.alreza.R.id.pb_progress);
        progressBgView = topView.findViewById(com.alreza.R.id.iv_progress_bg);
        progressNameView = topView.findViewById(com.alreza.R.id.tv_progress_name);
        wifiStateView = topView.findViewById(com.alreza.R.id.tv_wifi_state);
        currentView = topView.findViewById(com.alreza.R.id.fl_current);
        currentImageView = topView.findViewById(com.alreza.R.id.iv_current_image);
        currentNameView = topView.findViewById(com.alreza.R.id.iv_current_name);
        startGameView = topView.findViewById(com.alreza.R.id.ll_start_game);
        hasCoinView = topView.findViewById(com.alreza.R.id.tv_has_coin);
        myCoinView = topView.findViewById(com.alreza.R.id.tv_my_coin);
        securitiesView = topView.findViewById(com.alreza.R.id.tv_securities);
        videoContainer = topView.findViewById(com.alreza.R.id.fl_video);
        gameLayout = topView.findViewById(com.alreza.R.id.rl_game);
        exclusiveView = topView.findViewById(com.alreza.R.id.tv_exclusive);
        progressLayout = topView.findViewById(com.alreza.R.id.ll_progress);
        coverImage = topView.findViewById(com.alreza.R.id.iv_live_loading);
        loadingContainer = topView.findViewById(com.alreza.R.id.fl_live_loading);
        messageText = topView.findViewById(com.alreza.R.id.tv_no_push_tip);
        imageOneView = topView.findViewById(com.alreza.R.id.iv_one);
        imageTwoView = topView.findViewById(com.alreza.R.id.iv_two);
        // click
        startGameView.setOnClickListener(this);
        topView.findViewById(com.alreza.R.id.iv_problem).setOnClickListener(this);
        topView.findViewById(com.alreza.R.id.ib_add_message).setOnClickListener(this);
        topView.findViewById(com.alreza.R.id.tv_all_doll).setOnClickListener(this);
        switchButton = topView.findViewById(com.alreza.R.id.ib_switch);
        switchButton.setOnClickListener(this);
        topView.findViewById(com.alreza.R.id.ib_doll_coin).setOnClickListener(this);
        //adapter
        getAdapter().addHeaderView(topView);
        itemBgView.setBackgroundResource(com.alreza.R.drawable.game_item_bg);
        ((VideoAdapter) getDataSource()).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //打开个人中心
                if (!isBusy()) {
                    UserDataActivity.openWithSource(BaseGameActivity.this, false, ((VideoAdapter) getDataSource()).getDatas().get(position - getAdapter().getHeadersCount()).getUid(), 1);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (span == 0 || loopRunning) {
        }
    }

    @Override
    protected void onDestroy() {
        // Stops everything that could call back into the activity: the countdown (through
        // hideLoading), the polling loop flag, the RxTimerHelper timer, the press repeater and all
        // four dialogs.
        super.onDestroy();
        hideLoading();
        // The refresh loop checks this flag after each sleep, so it exits within one span and
        // skips the reload.
        loopRunning = false;
        RxTimerHelper.cancelTimer();
        stopRepeatPress();
        DialogHelper.dismissIfShowing(confirmDialog);
        DialogHelper.dismissIfShowing(resultDialog);
        DialogHelper.dismissIfShowing(tipDialog);
        DialogHelper.dismissIfShowing(problemDialog);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes a visible result dialog and closes any open start report when the screen leaves
        // the foreground.
        if (ObjectUtils.isNotNull(resultDialog)) {
            if (resultDialog.isShowing()) {
                resultDialog.dismissIfRunning();
            }
        }
        logStartResult();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs a blocking loop inside the stream's subscribe. It sleeps span * 1000 ms, so a span of 3
     * reloads the room list about every 3 s, and it calls onNext directly rather than through the
     * emitter. loopRunning is checked both before the sleep and after it, so clearing the flag
     * during a sleep stops the loop without one more reload.
     */
    private void startRefreshLoop() {
        new RxStreamHelper<>().subscribeWithCallback(new TaskCallback() {
            @Override
            public void subscribe(FlowableEmitter emitter) throws Exception {
                while (loopRunning) {
                    Thread.sleep(span * 1000);
                    if (loopRunning) {
                        onNext(null);
                    }
                }
                onComplete();
            }

            @Override
            public void onNext(Object o) {
                // currentRoom is null until showRoomInfo has run, so polls before that do nothing.
                if (ObjectUtils.isNotNull(currentRoom)) {
                    //房间列表
                    ((RoomPresenter) getPresenter()).loadRoomList(BaseGameActivity.this, currentRoom.getId(), hasRoomList, ObjectUtils.isNull(roomAdapter) ? null : roomAdapter.getDatas());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void startPressTimer() {
        // Emits every tickIntervalMs on the main thread. The first emission comes one interval
        // after subscribing, so the first repeat follows the immediate command in onTouch by 200
        // ms.
        Observable.interval(tickIntervalMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        tickDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        onTick((Long) o);
                    }

                    public void onTick(@NonNull Long i) {
                        //点击后动作
                        switch (pressedId) {
                            case com.alreza.R.id.ib_game_left:
                                ((RoomPresenter) getPresenter()).sendControl(currentRoom.getId(), !isReversed() ? 2 : 0, 1);
                                break;
                            case com.alreza.R.id.ib_game_right:
                                ((RoomPresenter) getPresenter()).sendControl(currentRoom.getId(), isReversed() ? 1 : 3, 1);
                                break;
                            case com.alreza.R.id.ib_upper:
                                ((RoomPresenter) getPresenter()).sendControl(currentRoom.getId(), !isReversed() ? 0 : 3, 1);
                                break;
                            case com.alreza.R.id.ib_below:
                                ((RoomPresenter) getPresenter()).sendControl(currentRoom.getId(), !isReversed() ? 1 : 2, 1);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }


    /**
     * The null check keeps a second press from starting a second interval on top of the first.
     */
    private void startRepeatPress() {
        if (ObjectUtils.isNull(tickDisposable)) {
            startPressTimer();
        }
    }

    /**
     * Setting the field to null even when it is already disposed lets the next press start a fresh
     * timer.
     */
    private void stopRepeatPress() {
        if (ObjectUtils.isNotNull(tickDisposable) && !tickDisposable.isDisposed()) {
            tickDisposable.dispose();
        }
        tickDisposable = null;
    }

    /**
     * Acts only on DOWN, UP and CANCEL; MOVE events are ignored. DOWN sends the button's code with
     * state 1 and starts repeating, while UP or CANCEL sends the same code with state 0 and stops
     * repeating. Returning false leaves the event to the view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!ObjectUtils.isNull(currentRoom)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
                if (touchEnabled) {
                    // Recorded for any of the three events, because the repeat timer reads it on
                    // every tick.
                    pressedId = v.getId();
                    switch (v.getId()) {
                        case com.alreza.R.id.ib_game_left://向左
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                ((RoomPresenter) getPresenter()).sendControl(currentRoom.getId(), isReversed() ? 0 : 2, 1);
                                startRepeatPress();
                            } else {
                                ((RoomPresenter) getPresenter()).sendControl(currentRoom.getId(), isReversed() ? 0 : 2, 0);
                                stopRepeatPress();
                            }
                            break;
                        case com.alreza.R.id.ib_game_right://向右
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                ((RoomPresenter) getPresenter()).sendControl(currentRoom.getId(), isReversed() ? 1 : 3, 1);
                                startRepeatPress();
                            } else {
                                ((RoomPresenter) getPresenter()).sendControl(currentRoom.getId(), isReversed() ? 1 : 3, 0);
                                stopRepeatPress();
                            }
                            break;
                        case com.alreza.R.id.ib_upper://前
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                ((RoomPresenter) getPresenter()).sendControl(currentRoom.getId(), !isReversed() ? 0 : 3, 1);
                                startRepeatPress();
                            } else {
                                ((RoomPresenter) getPresenter()).sendControl(currentRoom.getId(), !isReversed() ? 0 : 3, 0);
                                stopRepeatPress();
                            }
                            break;
                        case com.alreza.R.id.ib_below://后
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                ((RoomPresenter) getPresenter()).sendControl(currentRoom.getId(), !isReversed() ? 1 : 2, 1);
                                startRepeatPress();
                            } else {
                                ((RoomPresenter) getPresenter()).sendControl(currentRoom.getId(), !isReversed() ? 1 : 2, 0);
                                stopRepeatPress();
                            }
                            break;
                        case com.alreza.R.id.ib_claws:
                            // The claw acts on release only. It stops repeating and disables all
                            // controls before calling grab, so no more input goes out until the
                            // controls are enabled again; the analytics event is skipped in page
                            // mode 4.
                            if (MotionEvent.ACTION_UP == event.getAction()) {
                                stopRepeatPress();
                                setControlsEnabled(false);
                                ((RoomPresenter) getPresenter()).grab(currentRoom.getId());
                                if (4 != pageMode) {
                                    AnalyticsLogger.logEvent("90002");
                                }
                            }
                            break;
                    }
                    // A press on the claw sets the claw stage; a press on any other button the move stage.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        setGameStage(v.getId() != com.alreza.R.id.ib_claws ? STAGE_MOVE : STAGE_CLAW);
                        playTouchFeedback();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Switches all five game buttons together. showPlayInfo disables them, and the end of the 2 s
     * delay enables them again.
     */
    private void setControlsEnabled(boolean enabled) {
        gameLeftButton.setEnabled(enabled);
        gameRightButton.setEnabled(enabled);
        upperButton.setEnabled(enabled);
        belowButton.setEnabled(enabled);
        clawsButton.setEnabled(enabled);
    }

    @Override
    protected void updateScreenshots() {
        // Shows images only when the detail has a screenshot under key "2" and hasScreenshots is
        // set. roomMode 0 shows image one and roomMode 1 shows image two, with tablets also
        // checking the per-image flags; any other roomMode hides both. Without images, tablets
        // hide both views directly and phones call hideScreenshotViews.
        if (ObjectUtils.isNotNull(gameDetail) && ObjectUtils.isNotNull(gameDetail.getScreenshots()) && gameDetail.getScreenshots().containsKey("2") && hasScreenshots) {
            if (ConfigUtil.isTablet()) {
                imageOneView.setVisibility(hasScreenshotOne && roomMode == 0 ? View.VISIBLE : View.GONE);
                imageTwoView.setVisibility(1 == roomMode && hasScreenshotTwo ? View.VISIBLE : View.GONE);
            } else {
                imageOneView.setVisibility(roomMode == 0 ? View.VISIBLE : View.GONE);
                imageTwoView.setVisibility(1 == roomMode ? View.VISIBLE : View.GONE);
            }
            LogUtils.d("有图" + roomMode + "   " + hasScreenshotOne + "   " + hasScreenshotTwo);
        } else {
            LogUtils.d("无图");
            if (ConfigUtil.isTablet()) {
                imageOneView.setVisibility(View.GONE);
                imageTwoView.setVisibility(View.GONE);
            } else {
                hideScreenshotViews();
            }
        }
    }


    private void toggleCurrentVisible() {
        if (currentExpanded) {
        }
        // Flips the expanded flag on each tap of the current-player frame.
        currentExpanded = !currentExpanded;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.alreza.R.id.fl_current://当前玩家框
                toggleCurrentVisible();
                break;
            case com.alreza.R.id.fl_all_video:
                toggleDanmaku();
                break;
            case com.alreza.R.id.ib_switch://视图切换
                // The screenshot views and the view state are refreshed right after toggleView so
                // they match the new roomMode.
                toggleView();
                updateScreenshots();
                refreshViewState();
                break;
            case com.alreza.R.id.iv_problem:
                if (!isBusy() && ObjectUtils.isNotNull(currentRoom)) {
                    if (ObjectUtils.isNull(problemDialog)) {
                        // Built once, with the em value of the room at the first tap; later taps
                        // reuse this dialog even after currentRoom has changed.
                        problemDialog = new MagicPowerDialog(this, currentRoom.getEm());
                    }
                    problemDialog.show();
                }
                break;
            case com.alreza.R.id.ib_add_message://打开输入框
                if (canStart) {
                    showInputBar();
                }
                break;
            case com.alreza.R.id.ib_doll_coin:
                if (canStart) {
                    openUserListOrLogin(false);
                }
                break;
            case com.alreza.R.id.ll_start_game:
                // The analytics event depends on pageMode 4 and on GameActivity.shouldRefresh; it
                // is sent before the canStart check, so it is logged even when the start is
                // refused.
                switch (pageMode) {
                    case 4:
                        AnalyticsLogger.logEvent(GameActivity.shouldRefresh ? "30002" : "30014");
                        break;
                    default:
                        AnalyticsLogger.logEvent(GameActivity.shouldRefresh ? "50002" : "50011");
                        break;
                }
                //开始游戏
                if (canStart) {
                    // Debounce: a start happens only if more than 300 ms have passed since the
                    // previous tap. The shared DollApplication timestamp is updated on every tap,
                    // so taps at 0, 200 and 400 ms start at 0 only, because each later tap is 200
                    // ms after the one before.
                    long currentTimeMillis = System.currentTimeMillis();
                    if (300L < (currentTimeMillis - DollApplication.lastUpdateTime)) {
                        tryStartGame();
                    }
                    DollApplication.lastUpdateTime = currentTimeMillis;
                }
                break;
            case com.alreza.R.id.tv_all_doll://所有娃娃
                if (!isBusy()) {
                    if (4 == AppSettings.getUserType()) {
                        LoginActivity.startForBinding(BaseGameActivity.this);
                    } else {
                        UserListActivity.startWithType(BaseGameActivity.this, UserListActivity.TYPE_CAUGHT);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clearing canStart makes onClick ignore start, input and coin taps until something sets it
     * again, for example showDanmakuMessage.
     */
    private void lockStart() {
        canStart = false;
        startGameView.setEnabled(false);
        clearPendingStart();
    }

    private void tryStartGame() {
        // Locks the start at once on Wi-Fi or when AppSettings.isGameWifi returns true. Otherwise
        // it asks first, and cancelling leaves canStart and the start button as they were.
        if (ConfigUtil.isWifi(this) || AppSettings.isGameWifi()) {
            lockStart();
        } else {
            final WifiSelectDialog wifiDialog = new WifiSelectDialog(this, true);
            wifiDialog.setListener(new WifiSelectDialog.WifiSelectListener() {
                @Override
                public void onOk() {
                    lockStart();
                    DialogHelper.dismissIfShowing(wifiDialog);
                }

                @Override
                public void onCancel() {
                    DialogHelper.dismissIfShowing(wifiDialog);
                }
            });
            wifiDialog.show();
        }
    }


    @Override
    protected void refreshGameState() {
        // Refreshing the game state only clears the pending start through resetPendingState.
        clearPendingStart();
    }


    @Override
    public void showMessages(List<MemberMessage> messages) {
        updateMessageList(messages);
    }

    @Override
    public void showLoading() {
        // Re-enables all game controls.
        setControlsEnabled(true);
    }

    @Override
    public void showError() {
        // Calls the superclass's showLoading(boolean) overload and marks the room error as shown.
        showLoading(true);
        roomErrorShown = true;
    }

    @Override
    public void hideLoading() {
        // Stops the countdown. startCountdownTick calls it to drop any earlier countdown before
        // starting a new one, and the last tick and onDestroy call it as well.
        if (ObjectUtils.isNotNull(countdownDisposable)) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    @Override
    protected boolean useCustomHeader() {
        return false;
    }

    /**
     * Colours a fixed range measured from the name length: for name "Amy" and count 12 the span
     * runs from 7 to 10. The range therefore depends on where the user_has_doll text places the
     * count.
     */
    private SpannableString buildDollText(String name, int dollCount) {
        SpannableString spannableString = new SpannableString(getString(com.alreza.R.string.user_has_doll, name, dollCount));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.alreza.R.color.user_dot)), name.length() + 4, name.length() + 5 + String.valueOf(dollCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void loadInitialData() {
        super.loadInitialData();
        // Fills balance, tickets and caught count from the cached profile when one exists.
        if (ObjectUtils.isNotNull(currentUser)) {
            myCoinView.setText(getString(com.alreza.R.string.my_doll_coin_num, currentUser.getCoin()));
            securitiesView.setText(getString(com.alreza.R.string.chang_play_coupon, currentUser.getFtc()));
            ((TextView) topView.findViewById(com.alreza.R.id.tv_all_doll)).setText(buildDollText(currentUser.getName(), currentUser.getCatched()));
        }
        // The room detail request goes out only when the intent carried a room; its answer fills
        // the header in showRoomInfo.
        if (ObjectUtils.isNotNull(roomData)) {
            //加粗
            ((TextView) topView.findViewById(com.alreza.R.id.tv_doll_name)).getPaint().setFakeBoldText(true);
            ((TextView) topView.findViewById(com.alreza.R.id.tv_other_room)).getPaint().setFakeBoldText(true);
            //获取房间详情
            ((RoomPresenter) getPresenter()).loadRoomDetail(roomData.getId());
        }
        updateRoomDisplay();
        // tipEnabled and tipShown are inherited; the event is logged only when both are true.
        if (tipEnabled && tipShown) {
            AnalyticsLogger.logEvent("21001");
        }
    }

    @Override
    protected void onBeforeRefresh() {
        // Before a refresh during a started game, the superclass loading state is marked complete.
        if (gameStarted) {
            hideLoadingComplete();
        }
    }

    protected VideoAdapter createGameAdapter() {
        return new VideoAdapter(this);
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void showRoomStatus(RoomDetailBean bean, boolean auto) {
        updateRoomInfo(bean, auto);
    }

    @Override
    protected void openGameOrLeave() {
        // Re-enables the controls and asks for the room state again; nothing happens before
        // currentRoom is known.
        if (ObjectUtils.isNotNull(currentRoom)) {
            setControlsEnabled(true);
            ((RoomPresenter) getPresenter()).requestRoomState(currentRoom.getId());
        }
    }

    //魔力值
    private void setCurrentUserIdView(int magic) {
        // Rounds a positive value up to the next multiple of 5 strictly above it: 42 becomes 45,
        // 45 becomes 50, and 0 stays 0.
        if (magic > 0) {
            magic = ((magic / 5) + 1) * 5;
        }
        if (ObjectUtils.isNotNull(progressBar)) {
            // At 100 or more the bar is full with no secondary part. Below 100 the primary part
            // trails the secondary by 10: for 45, progress is 35 and secondary is 45.
            if (100 <= magic) {
                progressBar.setProgress(magic);
                progressBar.setSecondaryProgress(0);
            } else {
                progressBar.setProgress(magic - 10);
                progressBar.setSecondaryProgress(magic);
            }
        }
    }

    @Override
    public void showRoomInfo(RoomDetailBean bean) {
        // Sets currentRoom, then fills the header, requests users and records, and starts the
        // polling loop and the live stream; a null bean changes nothing.
        if (!ObjectUtils.isNull(bean)) {
            hideLoadingIcons();
            currentRoom = bean;
            // sm 1 shows the magic bar, and em 1 switches its label, background and progress
            // drawable to the room-specific variant.
            if (1 == currentRoom.getSm()) {
                //魔力
                progressLayout.setVisibility(View.VISIBLE);
                if (1 == currentRoom.getEm()) {
                    progressNameView.setText(getString(com.alreza.R.string.game_my_magic_power, currentRoom.getNa()));
                    progressBgView.setBackgroundResource(com.alreza.R.drawable.my_bg_progress);
                    progressBar.setProgressDrawable(getResources().getDrawable(com.alreza.R.drawable.bg_progress_home));
                } else {
                    progressNameView.setText(com.alreza.R.string.my_magic_power);
                    progressBgView.setBackgroundResource(com.alreza.R.drawable.home_bg_progress);
                    progressBar.setProgressDrawable(getResources().getDrawable(com.alreza.R.drawable.bg_progress_my));
                }
                // Percentage from float division: mc 3 over mt 8 gives 37.5, cast to 37, which
                // setCurrentUserIdView rounds up to 40.
                setCurrentUserIdView((int) (((float) currentRoom.getMc() / (float) currentRoom.getMt()) * 100));
            } else {
                progressLayout.setVisibility(View.GONE);
            }

            // em also switches the money area background and the exclusive label.
            if (1 == currentRoom.getEm()) {
                moneyLayout.setBackgroundColor(getResources().getColor(com.alreza.R.color.obsessive_dot_money));
                exclusiveView.setVisibility(View.VISIBLE);
            } else {
                moneyLayout.setBackgroundResource(com.alreza.R.drawable.game_item_bg);
                exclusiveView.setVisibility(View.GONE);
            }
            if (ObjectUtils.isNotNull(currentUser)) {
                // Joins the room's group under the current user's name, id and avatar when a
                // profile exists.
                joinGroup(currentRoom.getGd(), currentUser.getName(), currentUser.getId(), currentUser.getHeader());
            }
            ((RoomPresenter) getPresenter()).loadRoomUsers(currentRoom.getId());
            ((RoomPresenter) getPresenter()).loadGameRecords(currentPage, currentRoom.getId());

            //房间信息
            ((TextView) topView.findViewById(com.alreza.R.id.tv_doll_name)).setText(currentRoom.getNa());
            hasCoinView.setText(getString(com.alreza.R.string.room_has_coin_game, currentRoom.getCo()));
            // The room counts as having no current player when cU is null, its id is empty, or its
            // id is "0".
            if (ObjectUtils.isNull(bean.getcU()) || ObjectUtils.isEmpty(bean.getcU().getId()) || bean.getcU().getId().equals("0")) {
                hideOwner();
            } else {
                showOwner();
            }
            ((TextView) topView.findViewById(com.alreza.R.id.tv_doll_dimension)).setText(bean.getDe());
            RecyclerView imageList = topView.findViewById(com.alreza.R.id.rcv_image);
            // imageAdapter is null only on the first call, so the item decoration is added once
            // even though a new adapter is made on every call.
            if (ObjectUtils.isNull(imageAdapter)) {
                imageList.addItemDecoration(new ImageItemDecoration());
            }
            imageAdapter = new ImageAdapter(this);
            imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            imageList.setAdapter(imageAdapter);
            List<String> images = new ArrayList<>();
            // Copies the image URLs into a new list before handing them to the adapter.
            for (String url : bean.getImages()) {
                images.add(url);
            }
            imageAdapter.replaceData(images);
            //刷新
            boolean loopStarted = loopRunning;
            loopRunning = true;
            span = bean.getSpan();
            if (!loopStarted) {
                startRefreshLoop();
            }
            startLive();
        }
    }

    private void updateRoomInfo(RoomDetailBean bean, boolean auto) {
        // Stores each polled status as gameDetail before the null check; camera ids are kept from
        // the first status that carries them.
        gameDetail = bean;
        if (ObjectUtils.isNull(cameraIds)) {
            cameraIds = bean.getCids();
        }
        if (ObjectUtils.isNotNull(bean)) {
            // Status 2 opens the tip dialog, which showTipDialog shows only once.
            if (2 == bean.getStatus()) {
                showTipDialog();
            }

            if (ObjectUtils.isNotNull(bean.getScreenshots())) {
                if (bean.getScreenshots().containsKey("1")) {
                    ImageLoader.loadImageFast(this, bean.getScreenshots().get("1"), imageOneView);
                }
                if (bean.getScreenshots().containsKey("2")) {
                    ImageLoader.loadImageFast(this, bean.getScreenshots().get("2"), imageTwoView);
                }
            }
            if (ObjectUtils.isNull(bean.getcU()) || ObjectUtils.isEmpty(bean.getcU().getId()) || bean.getcU().getId().equals("0")) {
                // Without a current player, the frame is hidden when not busy. With auto true the
                // owner views are left as they are; with auto false they are hidden.
                if (!isBusy() && currentShown) {
                    currentView.setVisibility(View.GONE);
                }
                if (currentShown && !auto) {
                    hideOwner();
                }
            } else {
                if (currentShown && !auto) {
                    showOwner();
                    currentView.setVisibility(View.VISIBLE);
                }
                currentNameView.setText(bean.getcU().getName());
                ImageLoader.loadImageFade(this, bean.getcU().getHeader(), currentImageView);
            }
            // Integer.valueOf needs a numeric user id, and currentUser must not be null here.
            if (isInChannel()) {
                bindRoomStatus(bean.getId(), bean.getCids(), Integer.valueOf(currentUser.getId()));
            }
            // While the user may start, the start button is enabled only when the polled status is
            // 4.
            if (canStart) {
                startGameView.setEnabled(bean.getStatus() == 4);
            }
            // A round counts as finished when this poll's result is 0 or 1 and the previous one
            // was 2 or 3. Polls 3, 3, 1 fire once on the third; a following 1 does not fire again,
            // because lastResult is then 1.
            if ((1 == bean.getResult() || bean.getResult() == 0) && (3 == lastResult || 2 == lastResult)) {
                //游戏结果
                setGameStage(1 == bean.getResult() ? STAGE_SUCCESS : STAGE_FAIL);
                switch (pageMode) {
                    case 4:
                        AnalyticsLogger.logEvent(1 == bean.getResult() ? "18003" : "18004");
                        break;
                    default:
                        AnalyticsLogger.logEvent(1 == bean.getResult() ? "90003" : "90004");
                        break;
                }
                // The result is handled as the user's own only when this activity started a game
                // and the current player's id equals the user's id.
                if (gameStarted
                        && ObjectUtils.isNotNull(bean.getcU()) && ObjectUtils.isNotEmpty(bean.getcU().getId())
                        && ObjectUtils.isNotNull(currentUser) && currentUser.getId().equals(bean.getcU().getId())) {
                    switch (bean.getResult()) {
                        case 0:
                            sendMessage(3, getString(com.alreza.R.string.user_fail, currentUser.getName()));
                            AnalyticsLogger.logEventWithParam("22003", "click", String.valueOf(bean.getId()));
                            break;
                        case 1:
                            sendMessage(3, getString(com.alreza.R.string.user_success, currentUser.getName()));
                            AnalyticsLogger.logEventWithParam("22002", "click", String.valueOf(bean.getId()));
                            break;
                    }
                    // The result dialog and its listener are created once and reused for later
                    // rounds.
                    if (ObjectUtils.isNull(resultDialog)) {
                        resultDialog = new GameResultDialog(this, currentRoom);
                        resultDialog.setListener(new GameResultDialog.Callback() {
                            @Override
                            public void onShare() {
                                // Sharing stops the timers and marks the screen busy;
                                // stopPendingTimers also ends the round if one is still recorded.
                                stopPendingTimers();
                                setBusy(true);
                            }

                            @Override
                            public void onKnown() {
                                stopPendingTimers();
                                setBusy(false);
                                logStartResult();
                            }

                            @Override
                            public void onDialogClosed(boolean busy) {
                                stopPendingTimers();
                                setBusy(false);
                                if (busy) {
                                    // With canLeave false, the confirm dialog's OK leads to
                                    // recharge or login rather than leaving.
                                    canLeave = false;
                                    showConfirmDialog(getString(com.alreza.R.string.this_doll_no), getString(com.alreza.R.string.cruel_abandoned), getString(com.alreza.R.string.cancel));
                                }
                            }

                            @Override
                            public void onResultAction(int type) {
                                // Another try returns to the playing layout and goes through the
                                // Wi-Fi check in tryStartGame again.
                                setBusy(false);
                                ready = true;
                                showPlayingState();
                                currentView.setVisibility(View.GONE);
                                tryStartGame();
                                switch (pageMode) {
                                    case 4:
                                        AnalyticsLogger.logEvent("18005");
                                        break;
                                    default:
                                        switch (type) {
                                            case 0:
                                                AnalyticsLogger.logEvent("90006");
                                                break;
                                            case 1:
                                                AnalyticsLogger.logEvent("90005");
                                                break;
                                        }
                                        break;

                                }
                            }

                            @Override
                            public void onPlayAgain(final String uid) {
                                setBusy(false);
                                // A non-empty uid starts another try; an empty one sends the user
                                // to login and stops the timers.
                                if (ObjectUtils.isNotEmpty(uid)) {
                                    ready = true;
                                    showPlayingState();
                                    currentView.setVisibility(View.GONE);
                                    tryStartGame();
                                } else {
                                    AnalyticsLogger.logEvent("19001");
                                    LoginActivity.startForMyDoll(BaseGameActivity.this, true);
                                    stopPendingTimers();
                                }
                            }
                        });
                    }
                    // Updates the magic bar from getNe over the room's mt total, then asks for
                    // fresh user info.
                    setCurrentUserIdView((int) (((float) bean.getNe() / (float) currentRoom.getMt()) * 100));
                    ((RoomPresenter) getPresenter()).refreshUserInfo();
                    // Needs both flags, and clears both, so later polls with the same result do
                    // not open the dialog again.
                    if (ready && resultPending) {
                        ready = false;
                        resultPending = false;
                        // For a win by user type 4, the dialog gets -1000 in place of the result.
                        if (1 == bean.getResult() && 4 == AppSettings.getUserType()) {
                            resultDialog.showResult(-1000, bean.getGr(), bean.getGri());
                        } else {
                            resultDialog.showResult(bean.getResult(), bean.getGr(), bean.getGri());
                        }
                        resultDialog.show();
                    }
                    gameStarted = false;
                }
            }

            // Reduces to autoExit && (result changed since the last poll || idleCount > 0), plus a
            // finished result and a hidden dialog. For results 3, 1, 1, 1, 1 with the dialog
            // hidden, idleCount goes 1, 2, 3, 4, and the fourth poll stops the timers and clears
            // busy.
            if (!(!autoExit || (lastResult == bean.getResult() && idleCount <= 0)) && (1 == bean.getResult() || bean.getResult() == 0) && ObjectUtils.isNotNull(resultDialog) && !resultDialog.isShowing()) {
                idleCount++;
                if (4 <= idleCount) {
                    stopPendingTimers();
                    setBusy(false);
                    idleCount = 0;
                }
            } else {
                idleCount = 0;
            }
            // Status 4 with another user as current player: timers stop, busy is cleared unless
            // this user's game has started, and the idle count resets.
            if (4 == bean.getStatus() && ObjectUtils.isNotNull(bean.getcU()) && ObjectUtils.isNotEmpty(bean.getcU().getId()) && ObjectUtils.isNotNull(currentUser) && !currentUser.getId().equals(bean.getcU().getId())) {
                stopPendingTimers();
                if (!gameStarted) {
                    setBusy(false);
                }
                idleCount = 0;
            }
            // Stored only after all checks above, which need the previous poll's value.
            lastResult = bean.getResult();
            // The claw stage is set only when getPs() changes from 0 to 1 between polls. The -1 start
            // value keeps the first poll from triggering it.
            if (lastPs == 0 && 1 == bean.getPs() && !isBusy()) {
                setGameStage(STAGE_CLAW);
            }
            lastPs = bean.getPs();
        }
    }

    /**
     * Clears timers, ends the recorded round with code 1 if one exists, returns to the playing
     * layout and hides the current-player frame.
     */
    private void stopPendingTimers() {
        clearTimers();
        RxTimerHelper.cancelTimer();
        if (ObjectUtils.isNotNull(gameStartInfo) && ObjectUtils.isNotNull(currentRoom)) {
            ((RoomPresenter) getPresenter()).endGame(currentRoom.getId(), gameStartInfo.getCrId(), 1);
        }
        showPlayingState();
        gameStartInfo = null;
        if (ObjectUtils.isNotNull(currentView)) {
            currentView.setVisibility(View.GONE);
        }
    }

    private void showTipDialog() {
        // Created and shown once. When its countdown finishes, gameStartInfo is cleared first, so
        // onBackKey takes the leave path without asking.
        if (ObjectUtils.isNull(tipDialog)) {
            tipDialog = new SystemDialog(this);
            tipDialog.setCompleteListener(new SystemDialog.CountdownListener() {
                @Override
                public void onFinished() {
                    gameStartInfo = null;
                    BaseGameActivity.this.onBackKey(-1, null);
                }
            });
            tipDialog.show();
        }
    }

    //房间列表
    @Override
    public void showRoomList(List list) {
        // An empty list hides the room section and sets hasRoomList false, which later polls pass
        // to loadRoomList.
        if (ObjectUtils.isEmpty(list)) {
            topView.findViewById(com.alreza.R.id.ll_room).setVisibility(View.GONE);
            hasRoomList = false;
        } else {
            // The section, its decoration and the click listener are set up on the first non-empty
            // list.
            if (ObjectUtils.isNull(roomAdapter)) {
                topView.findViewById(com.alreza.R.id.ll_room).setVisibility(View.VISIBLE);
                RecyclerView roomList = topView.findViewById(com.alreza.R.id.rcv_room);
                roomList.addItemDecoration(new ImageItemDecoration());
                roomList.setLayoutManager(new LinearLayoutManager(BaseGameActivity.this, LinearLayoutManager.HORIZONTAL, false));
                roomAdapter = new GameRoomAdapter(BaseGameActivity.this);
                roomList.setAdapter(roomAdapter);
                roomAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    // 切换房间
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        if (!isBusy()) {
                            // A switch is allowed only when not busy, to a room with status 1 or 4
                            // that differs from the current one; tapping another room that fails
                            // the status check shows a toast instead.
                            if (ObjectUtils.isNotNull(roomAdapter) && ObjectUtils.isNotEmpty(roomAdapter.getDatas())
                                    && ObjectUtils.isNotNull(roomAdapter.getDatas().get(position))
                                    && (1 == roomAdapter.getDatas().get(position).getStatus() || 4 == roomAdapter.getDatas().get(position).getStatus())
                                    && ObjectUtils.isNotNull(currentRoom) && !roomAdapter.getDatas().get(position).getId().equals("" + currentRoom.getId())) {
                                GameRoomBean bean = roomAdapter.getDatas().get(position);
                                // Records the target room and marks a switch as pending;
                                // openGameOrLeaveFlow later opens pendingRoom.
                                pendingRoom = new RoomItem();
                                pendingRoom.setId(bean.getId());
                                pendingRoom.setCover(bean.getCover());
                                pendingRoom.setStatus(bean.getStatus());
                                setSwitchPending(true);
                            } else if (!isBusy() && ObjectUtils.isNotNull(currentRoom) && !roomAdapter.getDatas().get(position).getId().equals("" + currentRoom.getId())) {
                                ToastUtils.show(com.alreza.R.string.game_back_tip);
                            }
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }
            // Adds the current room at the front of the received list itself, with its status from
            // the latest poll when one exists and otherwise from the room detail.
            if (ObjectUtils.isNotNull(currentRoom)) {
                GameRoomBean bean = new GameRoomBean();
                bean.setId("" + currentRoom.getId());
                if (ObjectUtils.isNull(gameDetail)) {
                    bean.setStatus(currentRoom.getStatus());
                } else {
                    bean.setStatus(gameDetail.getStatus());
                }
                if (ObjectUtils.isNotNull(roomData)) {
                    bean.setCover(roomData.getCover());
                }
                list.add(0, bean);
            }
            // Entries whose id matches one in the previous list take its cover, so covers set once
            // are kept across reloads; the inner loop stops at the first match.
            List<GameRoomBean> old = roomAdapter.getDatas();
            if (ObjectUtils.isNotEmpty(old)) {
                for (GameRoomBean oldRoom : old) {
                    for (GameRoomBean newRoom : (List<GameRoomBean>) list) {
                        if (oldRoom.getId().equals(newRoom.getId())) {
                            newRoom.setCover(oldRoom.getCover());
                            break;
                        }
                    }
                }
            }
            // The count includes the current room added above.
            roomNumView.setText(getString(com.alreza.R.string.all_room_num, list.size()));
            roomAdapter.replaceData(list);
            roomAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void openGameOrLeaveFlow() {
        // Inside a channel, the game is replaced with the pending room; otherwise the voice engine
        // leaves its channel.
        if (isInChannel()) {
            GameActivity.replaceGame(this, pendingRoom);
        } else {
            getVoiceEngine().leaveChannel();
        }
    }

    @Override
    public void onRefreshEnd() {
        // Reloads the stored profile, replacing the locally charged balances from showPlayInfo.
        UserProfile userProfile = AppSettings.getUserData();
        if (ObjectUtils.isNotNull(userProfile)) {
            currentUser = userProfile;
            myCoinView.setText(getString(com.alreza.R.string.my_doll_coin_num, currentUser.getCoin()));
            securitiesView.setText(getString(com.alreza.R.string.chang_play_coupon, currentUser.getFtc()));
        }
    }

    @Override
    public void onLoadMore() {
        ready = true;
    }


    private void clearPendingStart() {
        resetPendingState();
    }

    @Override
    protected void loadData() {
        // A start request goes out only while ready is set and the room is known; it cancels the
        // RxTimerHelper timer first and resets the countdown label to 32.
        if (ready) {
            RxTimerHelper.cancelTimer();
            if (ObjectUtils.isNotNull(currentRoom)) {
                setControlsEnabled(true);
                countdownView.setText(getString(com.alreza.R.string.count_down, countdownSeconds));
                ((RoomPresenter) getPresenter()).startGame(currentRoom.getId());
            }
        }
    }

    @Override
    protected void loadData(int start, int last) {
        // Loads game records for the requested page start of the current room.
        if (ObjectUtils.isNotNull(currentRoom)) {
            //获取游戏记录
            ((RoomPresenter) getPresenter()).loadGameRecords(start, currentRoom.getId());
        }
    }

    //set no network

    @Override
    public void onDataChanged() {
        // Shows the no-network screen: white background, loading view hidden, content cleared, and
        // a retry button.
        bgView.setBackgroundColor(Color.WHITE);
        loadingView.setVisibility(View.GONE);
        clearContent();
        hideLoadingIcons();
        showLoadingComplete();
        setLoadingIcon(com.alreza.R.drawable.no_net);
        setLoadingTextRes(com.alreza.R.string.no_network_new_load);
        setConfirmButtonTextRes(com.alreza.R.string.go_new_load);
    }

    @Override
    protected void onConfirmClick(View view) {
        // Retry restores the background and loading view and asks for the room detail again;
        // without an intent room it does nothing.
        if (ObjectUtils.isNotNull(roomData)) {
            bgView.setBackgroundColor(getResources().getColor(com.alreza.R.color.colorPrimary));
            loadingView.setVisibility(View.VISIBLE);
            ((RoomPresenter) getPresenter()).loadRoomDetail(roomData.getId());
        }
    }


    protected RoomPresenter createGamePresenter() {
        return new RoomPresenter();
    }

    @Override
    public void showDanmakuMessage(int status, String message, boolean fromStartButton) {
        // Closes any open start report and sets canStart again. Status 2 sets canLeave false, so
        // the dialog's OK leads to recharge; other statuses only show a toast.
        logStartResult();
        hideWaitingView();
        canStart = true;
        if (fromStartButton) {
            LogUtils.d("打开可以点击游戏推流");
            showTipToast();
        }
        if (2 == status) {
            canLeave = false;
            showConfirmDialog(message, getString(com.alreza.R.string.cancel), getString(com.alreza.R.string.go_to_prepaid));
        } else {
            ToastUtils.show(message);
        }
    }

    private void logStartResult() {
        // Sends the end report only when a start report is open, then marks none open.
        if (!startLogged) {
            GameBehaviorApi.reportBehaviorEnd(1004, 1003, -1);
        }
        startLogged = true;
    }

    @Override
    public void showPlayInfo(CreatureBean bean) {
        // Reports a start only if no start report is already open.
        if (startLogged) {
            //开始游戏成功，上报用户行为
            GameBehaviorApi.reportBehavior(1003, -1);
            startLogged = false;
        }
        gameStarted = true;
        switch (pageMode) {
            case 4:
                AnalyticsLogger.logEvent("18001");
                break;
            default:
                AnalyticsLogger.logEvent("90001");
                break;
        }
        gameStartInfo = bean;
        // The countdown starts before the profile is charged; the controls are disabled at the end
        // of this method and enabled again when the 2 s delay ends.
        startCountdown();
        currentView.setVisibility(View.VISIBLE);
        if (ObjectUtils.isNotNull(currentRoom) && ObjectUtils.isNotNull(currentUser)) {
            sendMessage(3, getString(com.alreza.R.string.user_start_game_success, currentUser.getName()));
            //新的操作者
            currentNameView.setText(currentUser.getName());
            ImageLoader.loadImageFade(this, currentUser.getHeader(), currentImageView);
            // Tickets are used when the user has more than zero, the room's st is 1, and the user
            // has at least tc. With ftc 2 and tc 1 this leaves 1 ticket and the coins unchanged;
            // with ftc 0 the coins drop by co.
            if ((0 < currentUser.getFtc()) && 1 == currentRoom.getSt() && currentUser.getFtc() >= currentRoom.getTc()) {
                currentUser.setFtc(currentUser.getFtc() - currentRoom.getTc());
            } else {
                currentUser.setCoin(currentUser.getCoin() - currentRoom.getCo());
            }
            AppSettings.setUserData(currentUser);
            myCoinView.setText(getString(com.alreza.R.string.my_doll_coin_num, currentUser.getCoin()));
            securitiesView.setText(getString(com.alreza.R.string.chang_play_coupon, currentUser.getFtc()));
            // Integer.valueOf needs a numeric user id.
            setCurrentUserId(Integer.valueOf(currentUser.getId()));
            showOwner();
            setGameStage(STAGE_START);
            notifyCatchId(gameStartInfo.getCrId());
        }
        // Arms the result dialog for this round's outcome in updateRoomInfo.
        resultPending = true;
        hideWaitingView();
        showReadyState();
        LogUtils.d("打开可以点击游戏成功");
        showTipToast();
        setControlsEnabled(false);
        setStartVisible(false);
    }

    private void startCountdown() {
        // Resets the label to 32 and blocks touches; after 2000 ms touches are allowed, the
        // ticking begins and the controls are enabled.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownView.setText(getString(com.alreza.R.string.count_down, countdownSeconds));
                touchEnabled = false;
                RxTimerHelper.startMainTimer(2000, new TimerCallback() {
                    @Override
                    public void onComplete() {
                        touchEnabled = true;
                        super.onComplete();
                        startCountdownTick();
                        setControlsEnabled(true);
                    }
                });
            }
        });

    }

    private void startCountdownTick() {
        // Disposes any previous countdown so that two intervals never update the label at once.
        hideLoading();
        // The first tick arrives after 1 s and shows 31. The countdown stage is set on every tick once 5 or
        // fewer seconds remain, from tick 27 on. Tick 32 shows 0, disables the controls, stops
        // repeating and disposes the countdown itself.
        countdownTick = 1;
        Observable.interval(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        onTick((Long) o);
                    }

                    public void onTick(@NonNull Long i) {
                        countdownView.setText(getString(com.alreza.R.string.count_down, countdownSeconds - countdownTick));
                        if (5 >= countdownSeconds - countdownTick) {
                            setGameStage(STAGE_COUNTDOWN);
                        }
                        if (countdownTick >= countdownSeconds) {
                            //停止倒计时
                            setControlsEnabled(false);
                            hideLoading();
                            stopRepeatPress();
                        }
                        countdownTick++;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }

    @Override
    protected void onLoadingShow() {
        super.onLoadingShow();
        // While the current-player frame is meant to be shown, it follows the loading view:
        // visible with it and hidden with it.
        if (currentShown) {
            currentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLoadingHide() {
        if (currentShown) {
            currentView.setVisibility(View.GONE);
        }
    }

    private void showReadyState() {
        // Shows the switch button and the game-select view; the game layout becomes INVISIBLE,
        // keeping its space, while the money area is removed from layout.
        switchButton.setVisibility(View.VISIBLE);
        gameSelectView.setVisibility(View.VISIBLE);
        gameLayout.setVisibility(View.INVISIBLE);
        moneyLayout.setVisibility(View.GONE);
    }

    private void showPlayingState() {
        // Reverses showReadyState. When roomMode is not 0 it calls toggleView and refreshes
        // screenshots and view state, then shows the start button again.
        switchButton.setVisibility(View.GONE);
        gameSelectView.setVisibility(View.GONE);
        gameLayout.setVisibility(View.VISIBLE);
        moneyLayout.setVisibility(View.VISIBLE);
        if (roomMode != 0) {
            toggleView();
            updateScreenshots();
            refreshViewState();
        }
        setStartVisible(true);
    }


    private void showLeaveDialog() {
        // Sets canLeave true so the dialog's OK leaves the room.
        canLeave = true;
        showConfirmDialog(getString(com.alreza.R.string.leave_the_room), getString(com.alreza.R.string.cancel), getString(com.alreza.R.string.ok));
    }

    protected void showConfirmDialog(String des, String cancelMsg, String okMsg) {
        // A single dialog is reused, with its listener created once; the listener reads canLeave
        // when OK is pressed, so callers set canLeave before calling this.
        if (ObjectUtils.isNull(confirmDialog)) {
            confirmDialog = new SelectDialog(this);
            confirmDialog.setListener(new SelectDialog.SelectListener() {
                @Override
                public void onOk() {
                    // Leaving ends a recorded round with code 2 and clears the pending switch.
                    // With a voice engine it leaves the channel; without one it clears the game,
                    // then opens pendingRoom or finishes.
                    if (canLeave) {
                        setBusy(false);
                        if (ObjectUtils.isNotNull(gameStartInfo) && ObjectUtils.isNotNull(currentRoom)) {
                            ((RoomPresenter) getPresenter()).endGame(currentRoom.getId(), gameStartInfo.getCrId(), 2);
                        }
                        setSwitchPending(false);
                        if (ObjectUtils.isNotNull(getVoiceEngine())) {
                            getVoiceEngine().leaveChannel();
                        } else {
                            clearCurrentGame();
                            if (ObjectUtils.isNotNull(pendingRoom)) {
                                GameActivity.replaceGame(BaseGameActivity.this, pendingRoom);
                            } else {
                                finish();
                            }

                        }
                    } else {
                        // Without leave permission, the recorded round and timers are dropped and
                        // the user goes to login (type 4) or to recharge.
                        gameStartInfo = null;
                        clearTimers();
                        if (4 == AppSettings.getUserType()) {
                            LoginActivity.startForMyDoll(BaseGameActivity.this, true);
                        } else {
                            openUserListOrLogin(true);
                        }
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
            confirmDialog.disableCancel(false);
        }
        confirmDialog.setContent(des);
        confirmDialog.setCancelText(cancelMsg);
        confirmDialog.setOkText(okMsg);
        confirmDialog.show();
    }

    private void openUserListOrLogin(boolean keyBack) {
        // User type 4 goes to account binding; others open the recharge list, with the event
        // chosen by whether the dialog asked for it.
        if (4 == AppSettings.getUserType()) {
            AnalyticsLogger.logEvent("19002");
            LoginActivity.startForBinding(BaseGameActivity.this);
        } else {
            AnalyticsLogger.logEvent(keyBack ? "60004" : "60001");
            UserListActivity.startWithType(BaseGameActivity.this, UserListActivity.TYPE_RECHARGE);
        }
    }

    @Override
    protected void clearCurrentGame() {
        gameStartInfo = null;
    }


    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
        // While a round is recorded, the back key asks for confirmation. Otherwise it clears the
        // pending switch and either runs the superclass back handling inside a channel or leaves
        // the voice channel.
        if (ObjectUtils.isNotNull(gameStartInfo)) {
            //展示取消对话框，确认是否离开房间。
            showLeaveDialog();
        } else {
            setSwitchPending(false);
            if (isInChannel()) {
                super.onBackKey(keyCode, event);
            } else {
                getVoiceEngine().leaveChannel();
            }
        }
    }
}
