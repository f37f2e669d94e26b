package com.alreza.view.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.compat.Compatibility;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alreza.AppHost;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.resp.GrabRecord;
import com.alreza.app.ServerApi;
import com.alreza.common.dialog.ShareDialog;
import com.alreza.common.service.UploadService;
import com.alreza.view.user.information.ui.UserListActivity;
import com.alreza.view.user.question.ui.GrabDetailActivity;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;

/**
 * The game room, entered from the lobby as a player does. Each test starts
 * from the back end's seed data, so coins, the machines and the every-third-catch count start fresh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRoomTest {

    /** The tests after these find the seed data, not the coins these tests spent. */
    @AfterClass
    public static void seedBackend() {
        AppHost.freshBackend();
    }

    @Before
    public void freshBackend() {
        AppHost.freshBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
        // Mobile data allowed for playing, sound effects on: settings the player chose earlier.
        AppSettings.setUseWifi(true);
        AppSettings.setGameWifi(true);
        AppSettings.setSound(true);
    }

    /** Start, move, claw, result dialog, chat through IM, records, sounds, switch room. */
    @Test
    public void playsAGameInARoom() throws Exception {
        // Another player already sits in the Teddy bear room's chat group.
        TIMManager.getInstance().login("10001", "sig", null);
        TIMGroupManager.getInstance().applyJoinGroup("room101", null, NO_ANSWER);
        AppHost.pass(50);
        GameActivity game = openRoom("Teddy bear");
        assertTrue(AppHost.texts(game.getWindow().getDecorView()).contains("Coins: 1500"));

        // Room chat: the text goes to the group through IM and runs along a danmaku lane.
        game.findViewById(R.id.ib_add_message).performClick();
        ((EditText) game.findViewById(R.id.et_message)).setText("Hi all");
        game.findViewById(R.id.ib_send).performClick();
        AppHost.pass(200);
        assertTrue(game.danmakuTop.isShown() || game.danmakuBottom.isShown());

        startGame(game, Activity.RESULT_CANCELED, null);
        assertTrue(AppHost.waitFor(() -> game.findViewById(R.id.fl_game_select).isShown(), 5000));
        assertEquals("Coins: 1480", ((TextView) game.findViewById(R.id.tv_my_coin)).getText().toString());
        AppHost.waitFor(() -> game.findViewById(R.id.ib_claws).isEnabled() && game.touchEnabled, 5000);
        touch(game.findViewById(R.id.ib_game_left), MotionEvent.ACTION_DOWN);
        AppHost.pass(450);
        touch(game.findViewById(R.id.ib_game_left), MotionEvent.ACTION_UP);
        touch(game.findViewById(R.id.ib_claws), MotionEvent.ACTION_DOWN);
        touch(game.findViewById(R.id.ib_claws), MotionEvent.ACTION_UP);

        // The status poll sees the settled catch (the first of three misses) and shows the result.
        assertTrue(AppHost.waitFor(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("So close!"), 10000));
        SoundPool sounds = ReflectionHelpers.getField(game, "soundPool");
        for (int sound : new int[]{R.raw.start_game_btn, R.raw.locomotion, R.raw.claw, R.raw.fail}) {
            assertTrue(shadowOf(sounds).wasResourcePlayed(sound));
        }
        assertEquals(1480, JSON.parseObject(AppHost.post("/api/User/InfoV4", "")).getIntValue("coin"));
        AppHost.dialog().findViewById(R.id.tv_cancel).performClick();

        // The other player's IM got the chat line; the room's catches list shows the last winner.
        assertTrue(groupTexts("10001", "room101").contains("Hi all"));
        RecyclerView records = game.findViewById(R.id.rcv_content);
        records.scrollToPosition(1);
        AppHost.pass(100);
        assertNotNull(AppHost.withText(records, "Eva"));

        // Switch to the Penguin machine from the room row (current room first, then the others).
        RecyclerView rooms = game.findViewById(R.id.rcv_room);
        rooms.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppHost.pass(1500);
        assertTrue(game.isFinishing());
        assertTrue(AppHost.top() instanceof GameActivity);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(AppHost.top().getWindow().getDecorView()).contains("Penguin"), 5000));
    }

    /** The start is refused for want of coins: the dialog offers the recharge list. */
    @Test
    public void notEnoughCoinsOffersTopUp() throws Exception {
        AppHost.post("/api/User/GiftCoin", "{\"co\":1500,\"to\":\"10001\"}");
        GameActivity game = openRoom("Teddy bear");
        startGame(game, Activity.RESULT_CANCELED, null);
        assertTrue(AppHost.waitFor(() -> AppHost.dialog() != null, 5000));
        List<String> texts = AppHost.texts(AppHost.dialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Not enough coins") && texts.contains("Top up"));
        AppHost.dialog().findViewById(R.id.tv_ok).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getExtras().getInt(UserListActivity.KEY_LIST_TYPE));
        assertTrue(game.canStart);
    }

    /** Leaving in the middle of a game asks first, then ends the game on the server and closes the room. */
    @Test
    public void leavingMidGameEndsItOnTheServer() throws Exception {
        GameActivity game = openRoom("Teddy bear");
        startGame(game, Activity.RESULT_CANCELED, null);
        assertTrue(AppHost.waitFor(() -> game.findViewById(R.id.fl_game_select).isShown(), 5000));
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = AppHost.dialog();
        assertTrue(AppHost.texts(ask.getWindow().getDecorView()).contains("Leave the room? Your game will end."));
        ask.findViewById(R.id.tv_ok).performClick();
        AppHost.pass(500);
        assertTrue(game.isFinishing());
        JSONObject status = JSON.parseObject(AppHost.post("/api/Room/Status", "{\"id\":\"101\"}"));
        assertEquals(4, status.getIntValue("status"));
        assertEquals(0, status.getIntValue("result"));
    }

    /** The won catch's clip is recorded, uploaded and offered for sharing. */
    @Test
    public void recordsAndSharesAWonCatch() throws Exception {
        // The app targets SDK 28; the host's SDK 35 would want a projection callback from it, which
        // only apps that target 34 or later register.
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long changeId) {
                return changeId != 269849258L;
            }
        });
        try {
            ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                    (in, out) -> out.put(in)));
            GameActivity game = openRoom("Teddy bear");
            ServerApi.fetchShareConfig(false); // the splash loads the share links on start
            startGame(game, Activity.RESULT_OK, grantedCapture());
            // Every third catch wins; "Play again" starts the next game after the first two.
            for (int round = 1; round <= 3; round++) {
                // This round's game has started (showPlayInfo sets gameStarted, the last result cleared
                // it) and its 2 s touch lock is over. After "Play again" the claw and touchEnabled are
                // still on from the game before: a press then can reach the server before Catch/Start,
                // which drops it.
                assertTrue(AppHost.waitFor(() -> game.gameStarted && game.findViewById(R.id.ib_claws).isEnabled()
                        && game.touchEnabled, 10000));
                touch(game.findViewById(R.id.ib_claws), MotionEvent.ACTION_DOWN);
                touch(game.findViewById(R.id.ib_claws), MotionEvent.ACTION_UP);
                assertTrue(AppHost.waitFor(() -> AppHost.dialog() instanceof com.alreza.common.dialog.GameResultDialog, 15000));
                Dialog result = AppHost.dialog();
                if (round < 3) {
                    result.findViewById(R.id.tv_ok).performClick();
                    ShadowActivity.IntentForResult capture = shadowOf(game).getNextStartedActivityForResult();
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    shadowOf(game).receiveResult(capture.intent, Activity.RESULT_OK, grantedCapture());
                } else {
                    assertTrue(AppHost.texts(result.getWindow().getDecorView()).contains("Caught it!"));
                    result.findViewById(R.id.tv_cancel).performClick();
                }
            }
            AppHost.pass(1000);
            View upload = game.findViewById(R.id.ic_upload_video);
            assertEquals(View.VISIBLE, upload.getVisibility());
            Intent clip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UploadService.class.getName(), clip.getComponent().getClassName());
            // The host's encoder has no screen to draw from: the frames a device records go in here.
            Files.write(new File(clip.getStringExtra("SD_PATH")).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            Robolectric.buildService(UploadService.class, clip).create().startCommand(0, 1);
            assertTrue(AppHost.waitFor(() -> upload.getVisibility() == View.GONE && AppHost.dialog() != null, 8000));
            assertTrue(AppHost.dialog() instanceof ShareDialog);
        } finally {
            Compatibility.clearBehaviorChangeDelegate();
        }
    }

    /** A recorded catch is played from its detail page. */
    @Test
    public void watchesARecordedCatch() throws Exception {
        AppHost.logIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        GrabRecord record = new GrabRecord();
        record.setId("9101");
        record.setName("Teddy bear");
        record.setStatus(1);
        record.setVideo(AppHost.backend().getUrl() + "/upload/catch_9101.mp4");
        GrabDetailActivity.start(host(), record, 0);
        Activity detail = AppHost.follow();
        detail.findViewById(R.id.cv_look_video).performClick();
        Activity video = AppHost.follow();
        assertTrue(video instanceof VideoActivity);
        NiceVideoPlayer player = video.findViewById(R.id.vv_video);
        TextureView screen = find(player, TextureView.class);
        screen.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 360, 200);
        AppHost.pass(800);
        NiceVideoPlayerController controller = find(player, NiceVideoPlayerController.class);
        assertEquals(10000, controller.getmSeek().getMax());
        AppHost.snap(video.getWindow().getDecorView(), "game-video");
    }

    // ---- the way there ----

    private static final TIMCallBack NO_ANSWER = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess() {
        }
    };

    /** Logs in, opens the lobby as log-in does and taps the room showing name. */
    private GameActivity openRoom(String name) throws Exception {
        AppHost.logIn();
        NewMainActivity.launchWithLogin(host(), true);
        final Activity main = AppHost.follow();
        View row = AppHost.shown(main, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppHost.pass(1500);
        GameActivity game = (GameActivity) AppHost.top();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(game.getWindow().getDecorView()).contains(name), 5000));
        AppHost.snap(game.getWindow().getDecorView(), "game-room");
        return game;
    }

    /** Taps start and answers the system's screen-capture question the way given. */
    private static void startGame(GameActivity game, int answer, Intent data) {
        AppHost.pass(350);
        game.findViewById(R.id.ll_start_game).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(game).getNextStartedActivityForResult();
        if (capture != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            shadowOf(game).receiveResult(capture.intent, answer, data);
        }
        AppHost.pass(300);
    }

    /** What the system's capture screen hands back when the player allows it. */
    private static Intent grantedCapture() throws Exception {
        Class<?> type = Class.forName("android.media.projection.IMediaProjection");
        Binder binder = new Binder();
        Object projection = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == android.os.IBinder.class) {
                return binder;
            } else if (r == boolean.class) {
                return Boolean.FALSE;
            } else if (r == int.class) {
                return 0;
            } else if (r == long.class) {
                return 0L;
            }
            return null;
        });
        binder.attachInterface((IInterface) projection, type.getName());
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The texts another group member has received, read in their IM; the player is logged back in. */
    private static String groupTexts(String member, String group) {
        StringBuilder texts = new StringBuilder();
        TIMManager.getInstance().login(member, "sig", null);
        for (TIMMessage message : TIMManager.getInstance().getConversation(TIMConversationType.Group, group).getLastMsgs(20)) {
            for (int i = 0; i < message.getElementCount(); i++) {
                if (message.getElement(i) instanceof TIMTextElem) {
                    texts.append(((TIMTextElem) message.getElement(i)).getText()).append('\n');
                }
            }
        }
        TIMManager.getInstance().login("10000", "sig", null);
        AppHost.pass(50);
        return texts.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
