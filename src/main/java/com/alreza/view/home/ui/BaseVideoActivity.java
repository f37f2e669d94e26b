package com.alreza.view.home.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ConfigUtil;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.dialog.ListView2;
import com.alreza.bean.resp.RoomItem;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.util.DialogHelper;
import com.alreza.data.event.NetworkChangeEvent;

import live.VoiceEngine;

/**
 * The room's live video and game stages. It shows the machine's camera streams through the live
 * video service, follows the game stages with sounds, music and the catch's recording, runs the
 * start sequence (a clip is asked for, then the start is sent) and the leave and room-switch flow
 * through the live channel.
 */
public abstract class BaseVideoActivity<V extends ListView2, P extends BasePresenter2> extends BaseMp4Activity<V, P> {

    /**
     * Game stages passed to setGameStage: the claw drops, the last seconds, a lost catch, a move, the
     * game started, a won catch.
     */
    protected static final int STAGE_CLAW = 1;
    protected static final int STAGE_COUNTDOWN = 2;
    protected static final int STAGE_FAIL = 3;
    protected static final int STAGE_MOVE = 4;
    protected static final int STAGE_START = 5;
    protected static final int STAGE_SUCCESS = 6;

    //视频区域
    protected View videoContainer;
    //当前玩家框
    protected View currentView;
    protected ImageView currentImageView;
    //视图切换按钮
    protected View switchButton;
    /**
     * The background behind the catch records.
     */
    protected View itemBgView;
    /**
     * The page's loading icon, shown while the room's details load.
     */
    protected View loadingView;
    /**
     * The room picked in the room row; the screen moves to it once the live channel is left.
     */
    protected RoomItem pendingRoom;
    /**
     * Keeps the room's status poll going.
     */
    protected boolean loopRunning = false;
    /**
     * True while the current player's box is in use (showOwner sets it, hideOwner clears it).
     */
    protected boolean currentShown = false;
    /**
     * Whether the camera screenshots are there to show, one flag per camera.
     */
    protected boolean hasScreenshotOne = false;
    protected boolean hasScreenshotTwo = false;
    /**
     * When on, a few quiet status polls after a finished game release the busy state.
     */
    protected boolean autoExit = true;
    /**
     * Play tips are on in the settings; tipShown stays true until the room's first start has shown
     * the tip.
     */
    protected boolean tipEnabled = AppSettings.isHasTip();
    protected boolean tipShown = true;
    /**
     * Set once the room's stream has been asked for (the presenter reports StartPush through
     * showError), so a rejoin after a restart does not ask again.
     */
    protected boolean roomErrorShown = false;

    private VoiceEngine voiceEngine;
    private View liveView;
    private boolean busy = false;
    /**
     * True once the clip step of the pending start is over; the next resetPendingState sends the
     * start.
     */
    private boolean clipAsked = false;
    private ProgressDialog waitingDialog;

    @Override
    protected void initView() {
        super.initView();
        loadingView = findView(R.id.ic_loading);
        itemBgView = findView(R.id.fl_item_bg);
        voiceEngine = new VoiceEngine(new VoiceEngine.Listener() {
            @Override
            public void onJoinChannelSuccess() {
                // The room's stream is asked for once per screen.
                if (!roomErrorShown) {
                    openGameOrLeave();
                }
            }

            @Override
            public void onLeaveChannel() {
                // Leaving ends here: on to the picked room, or out of the room.
                clearCurrentGame();
                if (ObjectUtils.isNotNull(pendingRoom)) {
                    GameActivity.replaceGame(BaseVideoActivity.this, pendingRoom);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initSounds();
        loadInitialData();
    }

    /**
     * The room's own start-up data; subclasses load the room on top of it.
     */
    protected void loadInitialData() {
        setNetworkState(ConfigUtil.isNetworkConnected());
    }

    /**
     * Shows whether the network is there. May be called from any thread.
     */
    protected abstract void setNetworkState(boolean connected);

    @Override
    protected void onEvent(BaseEvent event) {
        super.onEvent(event);
        if (event instanceof NetworkChangeEvent) {
            setNetworkState(ConfigUtil.isNetworkConnected());
        }
    }

    //直播

    /**
     * Puts the live video view in the video area and joins the room's live channel once its
     * permissions are answered.
     */
    protected void startLive() {
        if (ObjectUtils.isNull(liveView)) {
            liveView = voiceEngine.createVideoView(this);
            ((ViewGroup) videoContainer).addView(liveView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        liveView.setVisibility(View.VISIBLE);
        requestLivePermissions();
    }

    @Override
    protected void onLivePermissionsChecked() {
        if (ObjectUtils.isNotNull(currentRoom) && ObjectUtils.isNotNull(voiceEngine)) {
            voiceEngine.joinChannel(currentRoom.getId(), !audioGranted);
        }
    }

    public VoiceEngine getVoiceEngine() {
        return voiceEngine;
    }

    public boolean isInChannel() {
        return ObjectUtils.isNotNull(voiceEngine) && voiceEngine.isInChannel();
    }

    /**
     * Shows the stream of the camera in view (cids[roomMode]) for the given user.
     */
    protected void bindRoomStatus(String id, int[] cids, Integer userId) {
        if (ObjectUtils.isNotNull(cids) && roomMode < cids.length) {
            voiceEngine.showStream(id, cids[roomMode], userId);
        }
        refreshViewState();
    }

    /**
     * This user now operates the machine: the stream is bound to them.
     */
    protected void setCurrentUserId(Integer userId) {
        if (isInChannel() && ObjectUtils.isNotNull(currentRoom)) {
            bindRoomStatus(currentRoom.getId(), cameraIds, userId);
        }
    }

    @Override
    protected void stopLoading() {
        clearPreviewFlag();
        if (ObjectUtils.isNotNull(liveView)) {
            liveView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void showLoading(boolean needsTimeout) {
        super.showLoading(needsTimeout);
        onLoadingShow();
    }

    @Override
    protected void hideStartLoading() {
        super.hideStartLoading();
        updateScreenshots();
        onLoadingHide();
    }

    /**
     * The live loading cover has been shown.
     */
    protected void onLoadingShow() {
    }

    /**
     * The live loading cover has been hidden.
     */
    protected void onLoadingHide() {
    }

    /**
     * Asks the server for the room's stream once the live channel is joined.
     */
    protected abstract void openGameOrLeave();

    //视图

    /**
     * Switches to the other camera.
     */
    protected void toggleView() {
        roomMode = 0 == roomMode ? 1 : 0;
        if (isInChannel() && ObjectUtils.isNotNull(cameraIds) && roomMode < cameraIds.length) {
            voiceEngine.showStream(currentRoom.getId(), cameraIds[roomMode], null);
        }
    }

    /**
     * Seen from the second camera the machine is turned, so the direction buttons are too.
     */
    protected boolean isReversed() {
        return 1 == roomMode;
    }

    /**
     * Brings the switch button and the screenshot flags in line with the camera in view.
     */
    protected void refreshViewState() {
        if (ObjectUtils.isNotNull(switchButton)) {
            switchButton.setSelected(1 == roomMode);
        }
        boolean hasShots = ObjectUtils.isNotNull(gameDetail) && ObjectUtils.isNotNull(gameDetail.getScreenshots());
        hasScreenshotOne = hasShots && !cam1Disabled && gameDetail.getScreenshots().containsKey("1");
        hasScreenshotTwo = hasShots && !cam2Disabled && gameDetail.getScreenshots().containsKey("2");
    }

    /**
     * Shows the screenshot of the camera in view.
     */
    protected void updateScreenshots() {
        imageOneView.setVisibility(hasScreenshotOne && 0 == roomMode ? View.VISIBLE : View.GONE);
        imageTwoView.setVisibility(hasScreenshotTwo && 1 == roomMode ? View.VISIBLE : View.GONE);
    }

    protected void hideScreenshotViews() {
        hasScreenshotOne = false;
        hasScreenshotTwo = false;
        imageOneView.setVisibility(View.GONE);
        imageTwoView.setVisibility(View.GONE);
    }

    /**
     * The room's view as it starts: camera in view and its screenshot.
     */
    protected void updateRoomDisplay() {
        refreshViewState();
        updateScreenshots();
    }

    /**
     * Nothing to show for the room: the live view is taken away.
     */
    protected void clearContent() {
        if (ObjectUtils.isNotNull(liveView)) {
            ((ViewGroup) videoContainer).removeView(liveView);
            liveView = null;
        }
        loadingContainer.setVisibility(View.GONE);
    }

    //当前玩家

    protected void showOwner() {
        currentShown = true;
        currentView.setVisibility(View.VISIBLE);
    }

    protected void hideOwner() {
        currentShown = false;
        currentView.setVisibility(View.GONE);
    }

    //游戏

    /**
     * While busy (a clip is being shared) taps on players, rooms and the help are ignored. Sharing
     * keeps the catch's clip and shows its upload; the end of it drops the clip.
     */
    protected void setBusy(boolean busy) {
        this.busy = busy;
        stopRecording(busy);
    }

    protected boolean isBusy() {
        return busy;
    }

    /**
     * Sounds, music and vibration for each stage. A lost catch stops the clip; a won one keeps it
     * for sharing.
     */
    protected void setGameStage(int stage) {
        switch (stage) {
            case STAGE_CLAW:
                playSound(SOUND_CLAW);
                break;
            case STAGE_COUNTDOWN:
                playSound(SOUND_COUNTDOWN);
                break;
            case STAGE_FAIL:
                playSound(SOUND_FAIL);
                playNoStartMusic();
                stopRecording(false);
                break;
            case STAGE_MOVE:
                playSound(SOUND_LOCOMOTION);
                break;
            case STAGE_START:
                playSound(SOUND_START_GAME);
                playStartGameMusic();
                break;
            case STAGE_SUCCESS:
                playSound(SOUND_SUCCESS);
                vibrate();
                playNoStartMusic();
                break;
        }
    }

    protected void playTouchFeedback() {
        vibrate();
    }

    /**
     * The game's catch id is known: the catch is recorded under it.
     */
    protected void notifyCatchId(int catchId) {
        startRecording(catchId);
    }

    protected void setStartVisible(boolean visible) {
        startGameView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A start was asked for. The first call asks for the catch's clip; once that step is over
     * (onProjectionReady or onCaptureCancelled, through refreshGameState) the next call sends the
     * start.
     */
    protected void resetPendingState() {
        if (clipAsked) {
            clipAsked = false;
            loadData();
        } else {
            clipAsked = true;
            waitingDialog = DialogHelper.showDialogRes(this, waitingDialog, R.string.game_starting);
            requestClipPermission();
        }
    }

    /**
     * Carries on with the pending start.
     */
    protected abstract void refreshGameState();

    /**
     * Sends the start.
     */
    protected abstract void loadData();

    @Override
    protected void onProjectionReady() {
        refreshGameState();
    }

    @Override
    protected void onCaptureCancelled() {
        refreshGameState();
    }

    protected void hideWaitingView() {
        DialogHelper.dismissDialog(waitingDialog);
    }

    /**
     * Shows the play tip on the room's first start, when tips are on.
     */
    protected void showTipToast() {
        if (tipEnabled && tipShown) {
            tipShown = false;
            ToastUtils.show(R.string.game_play_tip);
        }
    }

    /**
     * Stops the page's loading icon and the wait for a start.
     */
    protected void clearTimers() {
        cancelIconLoading();
        hideWaitingView();
    }

    //离开

    /**
     * A picked room waits for the live channel to be left; false drops it.
     */
    protected void setSwitchPending(boolean pending) {
        if (pending) {
            openGameOrLeaveFlow();
        } else {
            pendingRoom = null;
        }
    }

    /**
     * Moves to the picked room, leaving the live channel first when needed.
     */
    protected abstract void openGameOrLeaveFlow();

    /**
     * The running game is dropped as the room is left.
     */
    protected abstract void clearCurrentGame();

    @Override
    protected void onDestroy() {
        hideWaitingView();
        stopRecording(false);
        if (ObjectUtils.isNotNull(voiceEngine)) {
            voiceEngine.release();
        }
        super.onDestroy();
    }
}
