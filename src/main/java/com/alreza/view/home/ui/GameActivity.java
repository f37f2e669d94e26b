/*
 * Game-room screen. Static entry points start it with the chosen RoomItem in a "ROOM" bundle
 * extra, and the running instance reacts to bus events by refreshing the coin balance, offering an
 * invitation dialog or asking for leave confirmation. enterRoom, startGame and replaceGame share
 * DollApplication.lastUpdateTime as a 300 ms debounce. enterRoom asks before using a non-Wi-Fi
 * connection unless the user has allowed that. The permission callbacks pass straight through to
 * the base class, under the request codes that the proxy dispatches.
 */
package com.alreza.view.home.ui;

import android.app.Activity;
import android.os.Bundle;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ActivityStack;
import com.core.lib.util.ConfigUtil;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.bean.event.GiftEvent;
import com.alreza.bean.event.RedEnvelopeEvent;
import com.alreza.bean.event.ReportEvent;
import com.alreza.bean.resp.RoomItem;
import com.alreza.common.dialog.InvitationDialog;
import com.alreza.common.dialog.WifiSelectDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

/**
 * 游戏房间页面
 */
public class GameActivity extends BaseGameActivity {

    /**
     * Set to true by startGame and to false by replaceGame; nothing in this class reads it.
     */
    public static boolean shouldRefresh = true;

    /**
     * The bus subscription comes after the base data setup, and from then on onEvent below
     * receives events; 1001 and 1002 are handed to setPageIds.
     */
    @Override
    protected void initData() {
        super.initData();
        subscribeRxBus();
        setPageIds(1001,1002);
    }

    @Override
    protected boolean shouldReportPage() {
        return true;
    }


    /**
     * Synchronized on the class, so overlapping calls run one at a time. Nothing happens within
     * 300 ms of the last recorded launch: with lastUpdateTime 1000 and now 1250, deltaTime is 250,
     * which fails the check.
     */
    public static synchronized void enterRoom(final Activity activity, final RoomItem room) {
        final long currentTimeMillis = System.currentTimeMillis();
        final long deltaTime = currentTimeMillis - DollApplication.lastUpdateTime;
        if (300L < deltaTime) {
            // Off Wi-Fi with the setting disabled, a dialog asks first. The timestamp is recorded
            // when the dialog shows, so pressing OK within 300 ms of that makes startGame's own
            // check skip the launch.
            if (!ConfigUtil.isWifiConnected(activity) && !AppSettings.isUseWifi()) {
                final WifiSelectDialog dialog = new WifiSelectDialog(activity);
                dialog.setListener(new WifiSelectDialog.WifiSelectListener() {
                    @Override
                    public void onOk() {
                        startGame(activity, room);
                        DialogHelper.dismissIfShowing(dialog);
                    }

                    @Override
                    public void onCancel() {
                        DialogHelper.dismissIfShowing(dialog);
                    }
                });
                dialog.show();
                DollApplication.lastUpdateTime = currentTimeMillis;
            } else {
                // On Wi-Fi, or with the setting on, the game launches directly. lastUpdateTime
                // still holds the old value here, so startGame's re-check passes too. The
                // analytics event id logged afterwards depends on whether the user type is 4.
                startGame(activity, room);
                switch (AppSettings.getUserType()) {
                    case 4:
                        AnalyticsLogger.logEvent("30001");
                        break;
                    default:
                        AnalyticsLogger.logEvent("50001");
                        break;
                }
            }
        }
    }

    /**
     * Launches a fresh game screen with the room in the "ROOM" extra. It applies the same 300 ms
     * gate and records the launch time only when it actually launches.
     */
    protected static void startGame(Activity activity, RoomItem room) {
        shouldRefresh = true;
        final long currentTimeMillis = System.currentTimeMillis();
        final long deltaTime = currentTimeMillis - DollApplication.lastUpdateTime;
        if (300L < deltaTime) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ROOM", room);
            ActivityLauncher.launchWithBundle(activity, GameActivity.class, bundle, false);
            DollApplication.lastUpdateTime = currentTimeMillis;
        }
    }

    /**
     * Swaps the current room for another. The 300 ms gate is the same, but shouldRefresh is
     * cleared, and the calling activity is finished after the new one starts, so the old room is
     * not left underneath.
     */
    protected static void replaceGame(Activity activity, RoomItem room) {
        final long currentTimeMillis = System.currentTimeMillis();
        final long deltaTime = currentTimeMillis - DollApplication.lastUpdateTime;
        if (300L < deltaTime) {
            shouldRefresh = false;
            switch (AppSettings.getUserType()) {
                case 4:
                    AnalyticsLogger.logEvent("30013");
                    break;
                default:
                    AnalyticsLogger.logEvent("50010");
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("ROOM", room);
            ActivityLauncher.launchWithBundle(activity, GameActivity.class, bundle, false);
            DollApplication.lastUpdateTime = currentTimeMillis;
            activity.finish();
        }
    }


    @Override
    protected void onEvent(BaseEvent event) {
        super.onEvent(event);

        // Both event types re-read the stored user. The coin label changes only when both the view
        // and the user are present.
        if (event instanceof RedEnvelopeEvent || event instanceof ReportEvent) {//更新余额
            currentUser = AppSettings.getUserData();
            if (ObjectUtils.isNotNull(myCoinView) && ObjectUtils.isNotNull(currentUser)) {
                myCoinView.setText(getString(R.string.my_doll_coin_num, currentUser.getCoin()));
            }
            if (event instanceof RedEnvelopeEvent && ActivityStack.getInstance().isTopActivity(GameActivity.class)) {//当前最上层的是游戏
                final RedEnvelopeEvent redEnvelopeEvent = (RedEnvelopeEvent) event;
                // The dialog needs a non-empty token list on the bean; a null event, a null bean
                // or an empty list skips it.
                if (ObjectUtils.isNotNull(redEnvelopeEvent) && ObjectUtils.isNotNull(redEnvelopeEvent.getRedEnvelopeBean()) && ObjectUtils.isNotEmpty(redEnvelopeEvent.getRedEnvelopeBean().getTks())) {
                    new InvitationDialog(this, redEnvelopeEvent.getRedEnvelopeBean(), getString(R.string.input_code), true).show();
                }
            }
        } else if (event instanceof GiftEvent) {
            // A gift event blocks leaving and asks for confirmation with the abandon wording; this
            // method never sets canLeave back to true.
            canLeave = false;
            showConfirmDialog(getString(R.string.this_doll_no), getString(R.string.cruel_abandoned), getString(R.string.cancel));
        }
    }

    /**
     * Each permission override only calls the base implementation. Its annotation ties it to a
     * request code (105 here), and GameActivity$$PermissionProxy calls it directly for that code.
     */
    @Override
    @PermissionGrant(105)
    public void onPermission105Granted() {
        super.onPermission105Granted();
    }

    @Override
    @PermissionDenied(105)
    public void onPermission105Denied() {
        super.onPermission105Denied();
    }

    @Override
    @PermissionGrant(106)
    public void onPermission106Granted() {
        super.onPermission106Granted();
    }

    @Override
    @PermissionDenied(106)
    public void onPermission106Denied() {
        super.onPermission106Denied();
    }

    @Override
    @PermissionGrant(107)
    public void onPermission107Granted() {
        super.onPermission107Granted();
    }

    @Override
    @PermissionDenied(107)
    public void onPermission107Denied() {
        super.onPermission107Denied();
    }
}
