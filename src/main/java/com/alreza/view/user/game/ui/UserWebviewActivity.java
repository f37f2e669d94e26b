/*
 * Hosts either a plain web page or a downloadable HTML game in one WebView, depending on which
 * extra started the screen. In game mode, loadGame builds a cache key from the ids and version,
 * then reuses an extracted folder, unzips a cached archive, or downloads one while filling the
 * progress bar, and finally starts the local server on that folder. The page reports back through
 * the object registered as "WebView", mostly via postMessage, which turns function names into
 * presenter start and end calls. The activity drives the page by running window.ProvidedFuctions
 * functions. The shared flags isWaiting, settled, exiting and isDisplayed, set by page messages,
 * presenter callbacks and dialogs, keep each round to one result submission.
 */
package com.alreza.view.user.game.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.LogUtils;
import com.core.lib.util.FileUtils;
import com.core.lib.util.ZipUtils;
import com.alreza.R;
import com.alreza.app.AppPaths;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.app.ServerApi;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.net.ApiUrls;
import com.alreza.basics.net.HttpClient;
import com.alreza.bean.event.GameUrlEvent;
import com.alreza.bean.resp.AlertBean;
import com.alreza.bean.resp.GameRoomInfo;
import com.alreza.bean.resp.GameStateBean;
import com.alreza.bean.resp.JsMessage;
import com.alreza.bean.resp.GameEndBean;
import com.alreza.bean.resp.GameStartBean;
import com.alreza.bean.resp.MateResult;
import com.alreza.bean.resp.PlayerInfo;
import com.alreza.bean.resp.PlayersInfo;
import com.alreza.bean.resp.RoomItem;
import com.alreza.bean.resp.RoomStatus;
import com.alreza.bean.resp.ScoreInfo;
import com.alreza.bean.resp.TokenBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.callback.TaskCallback;
import com.alreza.common.dialog.CountdownDialog;
import com.alreza.common.dialog.GameQuitDialog;
import com.alreza.common.dialog.GameSuccDialog;
import com.alreza.common.dialog.InvitationDialog;
import com.alreza.common.dialog.MatchResultDialog;
import com.alreza.common.dialog.MatchingDialog;
import com.alreza.common.dialog.SelectDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.LocalServer;
import com.alreza.common.util.RxStreamHelper;
import com.alreza.view.home.ui.BaseImWebActivity;
import com.alreza.view.home.ui.GameActivity;
import com.alreza.view.im.friend.ui.UserDataActivity;
import com.alreza.view.user.game.presenter.UserWebviewPresenter;
import com.alreza.view.user.game.view.UserWebviewView;
import com.alreza.view.user.information.ui.LoginActivity;
import com.alreza.view.user.information.ui.UserListActivity;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.reactivex.FlowableEmitter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserWebviewActivity
        extends BaseImWebActivity implements UserWebviewView {
    /**
     * Bundle key for a page address; when it is present the screen runs in page mode and never
     * downloads a game.
     */
    public static final String URL_KEY = "URL";
    /**
     * Bundle key for a serialized GameRoomInfo; it selects game mode and supplies the ids used in
     * every server call.
     */
    public static final String GAME_DETAIL_KEY = "GAME_DETAIL";
    public static final String ZIP_SUFFIX = ".zip";
    private ImageView progressIcon;
    private ProgressBar progressBar;
    /**
     * Two slots filled by separate image loads: index 0 becomes the bar background and index 1 the
     * clipped fill.
     */
    private Drawable[] progressDrawables;
    /**
     * Cleared in onDestroy so that loadGame, including the delayed retry after a failed download,
     * does nothing once the screen is gone.
     */
    private boolean alive = true;
    /**
     * Last end-of-round response; while it is non-null, onResume shows the matching result dialog
     * again, and it is set back to null before a new match or replay.
     */
    private GameEndBean gameResult;
    private GameSuccDialog scoreDialog;
    private MatchResultDialog gameEndDialog;
    private GameQuitDialog rewardDialog;
    private SelectDialog noCoinDialog;
    private MatchingDialog matchingDialog;
    private CountdownDialog playersDialog;
    /**
     * Page address with the common parameters appended; a non-empty value means page mode, and it
     * also decides whether onDestroy stops the local server.
     */
    private String url;
    private String localPath;
    private String gameKey;
    /**
     * Archive path and extraction folder for the current game version, both rebuilt by loadGame
     * from gameKey.
     */
    private String zipPath;
    private String gameDir;
    /**
     * score tracks the page's latest report; lastScore freezes the value at submission time for
     * the result dialog; progress keeps the last bar value so images that arrive later can apply
     * it again.
     */
    private int score = 0;
    private int lastScore = 0;
    private int progress;
    /**
     * Set by a GameUrlEvent; while it is null, the game is started from the local folder rather
     * than from its URL.
     */
    private GameUrlEvent gameUrlInfo;
    /**
     * Filled by startGameSucc; its getRid() goes with end calls and error reports, and an empty
     * string is sent before any room exists.
     */
    private GameStartBean roomInfo;
    private MateResult fightInfo;
    private ClipDrawable progressClip;
    /**
     * Written on the unzip worker thread and read in the completion callback.
     */
    private boolean unzipOk = true;
    /**
     * Set before leaving for recharge or account binding so that onResume does not show result
     * dialogs again; cleared when the ranking page is opened.
     */
    private boolean suppressResume = false;
    /**
     * Sent with each end call; loadGame sets it to true, and it is later overwritten by quitGame
     * parameters or by the page state.
     */
    private boolean startGame;
    /**
     * False from startGameSucc until the round completes; the quit confirmation only fetches the
     * state and submits when the round is not settled.
     */
    private boolean settled = true;
    /**
     * Set by onConnected so that a completeGameWithScore arriving after the state was already
     * fetched is ignored; showGameLoading clears it.
     */
    private boolean exiting = false;
    /**
     * File names of the downloaded avatars, appended to the game URL when the players are passed
     * to the page.
     */
    private String otherAvatarName = "";
    private String userAvatarName = "";

    /**
     * Delegates to startSession so a subclass can supply another presenter by overriding that one
     * method.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return startSession();
    }

    /**
     * Debounced launch: the shared timestamp is updated even when the launch is skipped, so taps
     * keep suppressing each other. With taps at 0, 200 and 450 ms, only the first opens, because
     * 200−0 and 450−200 are both under 300.
     */
    public static void startWithUrl(Activity activity, String url) {
        long currentTime = System.currentTimeMillis();
        if (300 < currentTime - DollApplication.lastUpdateTime) {
            Bundle bundle = new Bundle();
            bundle.putString(URL_KEY, url);
            ActivityLauncher.startActivity(activity, UserWebviewActivity.class, bundle, false);
        }
        DollApplication.lastUpdateTime = currentTime;
    }


    /**
     * Same 300 ms debounce as startWithUrl, sharing DollApplication.lastUpdateTime, so a page
     * launch also blocks a game launch made right after it.
     */
    public static void startWithGame(Activity activity, GameRoomInfo game) {
        long currentTime = System.currentTimeMillis();
        if (300 < currentTime - DollApplication.lastUpdateTime) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(GAME_DETAIL_KEY, game);
            ActivityLauncher.startActivity(activity, UserWebviewActivity.class, bundle, false);
        }
        DollApplication.lastUpdateTime = currentTime;
    }

    /**
     * Reads the launch extras into url and playInfo; it runs from isSwipeBackEnabled, and running
     * it again simply rereads the same extras.
     */
    public void initMessageListener() {
        Bundle mBundle = getIntent().getExtras();
        if (ObjectUtils.isNotNull(mBundle)) {
            if (mBundle.containsKey(URL_KEY)) {
                url = ApiUrls.appendCommonParams(mBundle.getString(URL_KEY));
            }
            if (mBundle.containsKey(GAME_DETAIL_KEY)) {
                playInfo = (GameRoomInfo) mBundle.getSerializable(GAME_DETAIL_KEY);
                if (ObjectUtils.isNotNull(playInfo)) {
                    // Passes the game's getTid() to the inherited setPosition.
                    setPosition(playInfo.getTid());
                }
            }
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_webview);
    }

    /**
     * Allows swipe-back only in page mode, and reads the extras first so the answer reflects them;
     * page mode also registers page ids 2003 and 2004.
     */
    @Override
    protected boolean isSwipeBackEnabled() {
        initMessageListener();
        if (ObjectUtils.isNotEmpty(url)) {
            setPageIds(2003, 2004);
        }
        return ObjectUtils.isValid(url);
    }

    @Override
    protected boolean shouldReportPage() {
        return ObjectUtils.isNotEmpty(url);
    }

    @Override
    protected void initView() {
        setBarColor(R.color.game_top);
        progressIcon = findViewById(R.id.iv_progress);
        progressBar = findViewById(R.id.pb_progress);
        initWebView(R.id.wv_content);
    }

    /**
     * Configures the WebView, then either loads the page address with an auth header or starts the
     * game pipeline; the chrome client set at the end only calls super.
     */
    @Override
    protected void initData() {
        subscribeRxBus();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        Map<String, String> additionalHeaders = new HashMap<>();
        TokenBean tokenData = AppSettings.getTokenData();
        if (ObjectUtils.isNotNull(tokenData)) {
            // The header value is the token type and access token joined by a space. It is passed
            // only to the first loadUrl in page mode, so game loads do not carry it.
            additionalHeaders.put("Authorization", tokenData.getTokenType() + " " + tokenData.getAccessToken());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, compatibility mode lets an HTTPS page load some HTTP resources
            // instead of blocking all of them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity's @JavascriptInterface methods as window.WebView; the WebView
        // calls them on its own background thread, which is why most of them post their work to
        // the UI thread.
        webView.addJavascriptInterface(this, "WebView");
        webView.setWebViewClient(new GameWebViewClient());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Calls setAllowUniversalAccessFromFileURLs(true) through reflection; if that
                // fails, the failure is only reported to the server with the ids and loading goes
                // on.
                Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
                if (m != null) {
                    m.invoke(webView.getSettings(), true);
                }
            }
        } catch (Exception e) {
            if (ObjectUtils.isNotNull(playInfo)) {
                ServerApi.reportGameError(playInfo.getGid(),
                        playInfo.getTid(),
                        ObjectUtils.isNotNull(roomInfo) ? roomInfo.getRid() : "",
                        "android失败:" + ((ObjectUtils.isNotNull(e)) ? e.getMessage() : ""));
            }
        }
        // For debuggable builds, turns on remote debugging of WebView contents.
        if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (ObjectUtils.isValid(url)) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url, additionalHeaders);
        } else {
            // Game mode: load the skin images, show the loading bar and the background, reset the
            // bar to 0, then look for or fetch the game files.
            loadGameImages();
            showLoading();
            if (ObjectUtils.isNotNull(playInfo)) {
                ImageLoader.loadImageFast(this, playInfo.getIg(), (ImageView) findViewById(R.id.iv_bg));
            }
            findViewById(R.id.rl_bg).setVisibility(View.VISIBLE);
            updateProgress(0);
            loadGame();
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Accepts a GameUrlEvent only when its URL is valid and the WebView still exists; the event
     * replaces the stored URL and loads the game by type.
     */
    @Override
    protected void onEvent(BaseEvent event) {
        if (event instanceof GameUrlEvent && ObjectUtils.isNotNull(webView)) {
            if (ObjectUtils.isValid(((GameUrlEvent) event).getUrl())) {
                gameUrlInfo = (GameUrlEvent) event;
                loadGameByType();
            }
        }
    }

    /**
     * For getGt() 1 the game URL is loaded at once; for 2 matchmaking runs first and the URL is
     * loaded later by meteGameSucc or onStarted; other values do nothing.
     */
    private void loadGameByType() {
        if (ObjectUtils.isNotNull(playInfo)) {
            switch (playInfo.getGt()) {
                case 1:
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(gameUrlInfo.getUrl());
                    break;
                case 2:
                    showGameLoading();
                    break;
            }
        }
    }

    /**
     * Called from page script on the WebView thread; it logs an event and opens the player's
     * profile with source 3.
     */
    @JavascriptInterface
    public void goUserData(int id, String name) {
        AnalyticsLogger.logEventWithParam("31006", "game name", name);
        UserDataActivity.openWithSource(this, false, id, 3);
    }

    /**
     * Shows the download progress bar and the loading label over the game background.
     */
    private void showLoading() {
        findViewById(R.id.fl_progress).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_game_loading).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the download bar and starts matchmaking. The dialog is built once, and each call shows
     * it and asks the presenter for a match. On timeout the request repeats only if the balance
     * covers getCo(): a balance of 50 with getCo() 50 retries, while 49 opens the no-coin dialog.
     */
    private void showGameLoading() {
        findViewById(R.id.fl_progress).setVisibility(View.GONE);
        findViewById(R.id.iv_game_loading).setVisibility(View.GONE);
        exiting = false;
        if (ObjectUtils.isNull(matchingDialog)) {
            matchingDialog = new MatchingDialog(this, playInfo, new MatchingDialog.MatchingListener() {
                @Override
                public void onCancel() {
                    if (ObjectUtils.isNotNull(playInfo)) {
                        ((UserWebviewPresenter) getPresenter()).getGameCancelMate(playInfo.getGid(), playInfo.getTid());
                    }
                    cancelPending();
                }

                @Override
                public void onTimeout() {
                    UserProfile userData = AppSettings.getUserData();
                    if (ObjectUtils.isNotNull(userData) && ObjectUtils.isNotNull(playInfo) && userData.getBean() >= playInfo.getCo()) {
                        if (ObjectUtils.isNotNull(playInfo)) {
                            gameResult = null;
                            ((UserWebviewPresenter) getPresenter()).getGameMate(playInfo.getGid(), playInfo.getTid());
                            AnalyticsLogger.logEventWithParam("27013", "game name", playInfo.getNm());
                        }
                    } else {
                        LogUtils.log("1");
                        showNoCoinDialog(false);
                    }
                }
            });
        }
        matchingDialog.show();
        if (ObjectUtils.isNotNull(playInfo)) {
            gameResult = null;
            ((UserWebviewPresenter) getPresenter()).getGameMate(playInfo.getGid(), playInfo.getTid());
            AnalyticsLogger.logEventWithParam("27013", "game name", playInfo.getNm());
        }
    }

    @Override
    public void mateGameFail(int code, String msg) {
    }

    /**
     * Reconnects to the current opponent id whenever the peer becomes invalid; nothing happens
     * before a match exists.
     */
    @Override
    protected void onPeerInvalid() {
        if (ObjectUtils.isNotNull(fightInfo)) {
            switchPeer(fightInfo.getFid());
        }
    }

    /**
     * Stores the match and tells the dialog. getTp() 0 connects to the opponent by getFid(), so
     * the page is loaded later in onStarted; getTp() 1 loads the game URL at once. Both avatars
     * are then fetched into the game folder.
     */
    @Override
    public void meteGameSucc(MateResult bean) {
        resetState();
        if (ObjectUtils.isNotNull(bean)) {
            fightInfo = bean;
            if (ObjectUtils.isNotNull(matchingDialog)) {
                matchingDialog.onOpponentFound(bean);
            }
            switch (bean.getTp()) {
                case 0:
                    if (ObjectUtils.isNotNull(playInfo)) {
                        AnalyticsLogger.logEventWithParam("27014", "game name", playInfo.getNm());
                    }
                    switchPeer(bean.getFid());
                    break;
                case 1:
                    if (ObjectUtils.isNotNull(playInfo)) {
                        AnalyticsLogger.logEventWithParam("27015", "game name", playInfo.getNm());
                        AnalyticsLogger.logEventWithParam("27016", "game name", playInfo.getNm());
                    }
                    if (ObjectUtils.isNotNull(webView) && ObjectUtils.isNotNull(gameUrlInfo)) {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(gameUrlInfo.getUrl());
                    }
                    break;
            }

            UserProfile userData = AppSettings.getUserData();
            if (ObjectUtils.isNotNull(userData)) {
                downloadAvatar(userData.getHeader(), false);
            }
            if (ObjectUtils.isNotNull(bean)) {
                downloadAvatar(bean.getFhd(), true);
            }
        }
    }

    /**
     * The file name is recorded before the download starts, so showPlayersDialog can build the URL
     * even while the file is still arriving. With isOther true the file is user.jpg, recorded in
     * userAvatarName; with false it is other.jpg, recorded in otherAvatarName. Any older file is
     * deleted first.
     */
    private void downloadAvatar(String url, boolean isOther) {
        String localName = isOther ? "user" : "other";
        String imageName = localName + ".jpg";
        if (isOther) {
            userAvatarName = imageName;
        } else {
            otherAvatarName = imageName;
        }
        FileUtils.delete(gameDir + "/" + imageName);
        HttpClient.downloadFile(url, new FileCallback(gameDir, imageName) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
            }

            @Override
            public void onError(Response<File> response) {

            }

            @Override
            public void onCacheSuccess(Response<File> response) {

            }

            @Override
            public void onSuccess(Response<File> response) {

            }

            @Override
            public void downloadProgress(Progress progress) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Runs once the connection side has started: it loads the known game URL, or otherwise starts
     * the local server on the extracted folder.
     */
    @Override
    protected void onStarted() {
        if (ObjectUtils.isNotNull(playInfo)) {
            AnalyticsLogger.logEventWithParam("27016", "game name", playInfo.getNm());
        }
        if (ObjectUtils.isNotNull(webView)) {
            if (ObjectUtils.isNotNull(gameUrlInfo)) {
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(gameUrlInfo.getUrl());
            } else {
                loadLocalGame(localPath);
            }
        }
    }

    /**
     * The quit-reward dialog is built once. Replay reloads the game with a fresh bar, ranking
     * opens getRp() as a new instance of this activity in page mode, and close calls
     * cancelPending.
     */
    private void showRewardDialog() {
        if (ObjectUtils.isNull(rewardDialog)) {
            rewardDialog = new GameQuitDialog(this, playInfo, new GameQuitDialog.QuitListener() {
                @Override
                public void onAgain() {
                    findViewById(R.id.rl_bg).setVisibility(View.VISIBLE);
                    updateProgress(0);
                    loadGame();
                    if (ObjectUtils.isNotNull(playInfo)) {
                        AnalyticsLogger.logEventWithParam("27007", "game name", playInfo.getNm());
                    }
                }

                @Override
                public void onList() {
                    if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isValid(playInfo.getRp())) {
                        suppressResume = false;
                        startWithUrl(UserWebviewActivity.this, playInfo.getRp());
                    }
                    if (ObjectUtils.isNotNull(playInfo)) {
                        AnalyticsLogger.logEventWithParam("27008", "game name", playInfo.getNm());
                    }
                }

                @Override
                public void onClose() {
                    cancelPending();
                }
            });
        }
        rewardDialog.show();
    }

    /**
     * Unlike the reward dialog, replay here first checks that the balance covers getCo(). The
     * dialog shows lastScore, the value frozen at submission, takes its win flag from isLinked,
     * and plays the end sound when getRs() is 1.
     */
    private void showGameResult(final GameEndBean bean) {
        LogUtils.log("showGameResult");
        if (ObjectUtils.isNull(gameEndDialog)) {
            gameEndDialog = new MatchResultDialog(this, playInfo, new MatchResultDialog.ResultListener() {
                @Override
                public void onAgain() {
                    UserProfile userData = AppSettings.getUserData();
                    if (ObjectUtils.isNotNull(userData) && ObjectUtils.isNotNull(playInfo) && userData.getBean() >= playInfo.getCo()) {
                        findViewById(R.id.rl_bg).setVisibility(View.VISIBLE);
                        updateProgress(0);
                        loadGame();
                        if (ObjectUtils.isNotNull(playInfo)) {
                            AnalyticsLogger.logEventWithParam("27007", "game name", playInfo.getNm());
                        }
                    } else {
                        LogUtils.log("2");
                        showNoCoinDialog(false);
                    }
                }

                @Override
                public void onList() {
                    if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isValid(playInfo.getRp())) {
                        suppressResume = false;
                        startWithUrl(UserWebviewActivity.this, playInfo.getRp());
                    }
                    if (ObjectUtils.isNotNull(playInfo)) {
                        AnalyticsLogger.logEventWithParam("27008", "game name", playInfo.getNm());
                    }
                }

                @Override
                public void onClose() {
                    cancelPending();
                }
            });
        }
        gameEndDialog.setShowWin(isLinked);
        gameEndDialog.showResult(lastScore, bean);
        if (ObjectUtils.isNotNull(bean) && 1 == bean.getRs()) {
            playEndMedia();
        }
        gameEndDialog.show();
    }

    /**
     * When the countdown ends, for getGt() 2 the page gets both players through updatePlayersInfo,
     * each avatar address being the game URL plus a file name, for example base + "other.jpg".
     * When fightInfo.getTp() is 1, fightInfo.getFsc() is then passed to
     * generateOpponentsWithScores.
     */
    private void showPlayersDialog() {
        if (ObjectUtils.isNull(playersDialog)) {
            playersDialog = new CountdownDialog(this, new CountdownDialog.CountdownFinishListener() {
                @Override
                public void onFinished() {
                    if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isNotNull(webView)) {
                        switch (playInfo.getGt()) {
                            case 2:
                                UserProfile info = AppSettings.getUserData();
                                if (ObjectUtils.isNotNull(info) && ObjectUtils.isNotNull(fightInfo)) {
                                    PlayersInfo playersInfo = new PlayersInfo();

                                    PlayerInfo p1Info =
                                            new PlayerInfo(gameUrlInfo.getUrl()
                                                    + otherAvatarName, info.getName());
                                    playersInfo.setPlayer1(p1Info);

                                    PlayerInfo p2Info =
                                            new PlayerInfo(gameUrlInfo.getUrl()
                                                    + userAvatarName, fightInfo.getFnm());
                                    playersInfo.setPlayer2(p2Info);
                                    LogUtils.log("javascript:window.ProvidedFuctions.updatePlayersInfo("
                                            + JSON.toJSONString(playersInfo)
                                            + ")"
                                    );
                                    webView.loadUrl("javascript:window.ProvidedFuctions.updatePlayersInfo("
                                            + JSON.toJSONString(playersInfo)
                                            + ")"
                                    );
                                }
                                break;
                        }
                    }
                    switch (fightInfo.getTp()) {
                        case 1:
                            if (ObjectUtils.isNotNull(webView) && ObjectUtils.isNotNull(fightInfo)) {
                                ScoreInfo robotScore = new ScoreInfo(fightInfo.getFsc());
                                webView.loadUrl("javascript:window.ProvidedFuctions.generateOpponentsWithScores("
                                        + JSON.toJSONString(robotScore)
                                        + ")"
                                );
                            }
                            break;
                    }
                }
            });
        }

        playersDialog.show();
    }

    /**
     * Only starts the local server on the folder; the page itself is loaded by onStarted or by a
     * GameUrlEvent.
     */
    private void loadLocalGame(String root) {
        LocalServer.getInstance().start(root);
    }

    /**
     * Loads the four skin images named by playInfo.getLoad(). The two bar bitmaps arrive through
     * separate callbacks in any order, so each one calls applyProgressDrawables, which waits until
     * both slots are filled.
     */
    private void loadGameImages() {
        if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isNotNull(playInfo.getLoad())) {
            ImageLoader.loadImageSimple(this,
                    playInfo.getLoad().getLtxt(), (ImageView) findViewById(R.id.iv_game_loading));
            ImageLoader.loadImageSimple(this,
                    playInfo.getLoad().getPbbg(), (ImageView) findViewById(R.id.iv_game_bg));
            ImageLoader.loadImageSimple(this,
                    playInfo.getLoad().getPbtl(), (ImageView) findViewById(R.id.iv_progress));

            progressDrawables = new Drawable[2];
            ImageLoader.loadImageTarget(this,
                    playInfo.getLoad().getPbmk(), new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition animation) {
                            progressDrawables[0] = new BitmapDrawable(resource);
                            applyProgressDrawables();
                        }
                    });

            ImageLoader.loadImageTarget(this,
                    playInfo.getLoad().getPb(), new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition animation) {
                            progressDrawables[1] = new BitmapDrawable(resource);
                            applyProgressDrawables();
                        }
                    });
        }
    }

    private void applyProgressDrawables() {
        if (ObjectUtils.isNotNull(progressDrawables) && ObjectUtils.isNotNull(progressDrawables[0])
                && ObjectUtils.isNotNull(progressDrawables[1])) {
            // The fill is clipped from the left, so the ClipDrawable level decides how much of it
            // shows; updateProgress(progress) then reapplies the value that was set before the
            // bitmaps arrived.
            progressClip = new ClipDrawable(progressDrawables[1], Gravity.LEFT,
                    ClipDrawable.HORIZONTAL);
            ((ProgressBar) findViewById(R.id.pb_progress)).setProgressDrawable(progressClip);
            findViewById(R.id.pb_progress).setBackground(progressDrawables[0]);
            updateProgress(progress);
        }
    }

    /**
     * The JSON is parsed on the WebView thread, where malformed input throws; only the dialog is
     * shown on the UI thread, and only when the parsed alert has data.
     */
    @JavascriptInterface
    public void showDialog(String info) {
        if (ObjectUtils.isValid(info)) {
            final AlertBean alertBean = JSON.parseObject(info, AlertBean.class);
            if (ObjectUtils.isNotNull(alertBean) && ObjectUtils.isNotNull(alertBean.getData())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new InvitationDialog(UserWebviewActivity.this,
                                alertBean.getData(),
                                getString(R.string.input_code)).show();
                    }
                });
            }
        }
    }

    /**
     * Passes true so that, in page mode, the back handling may step through web history.
     */
    @JavascriptInterface
    public void backPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleBack(true);
            }
        });
    }

    @JavascriptInterface
    public void backPageNoHistory() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelPending();
            }
        });
    }

    /**
     * Expects JSON carrying a functionName and an optional paramDict and handles it on the UI
     * thread. A missing functionName makes the string switch throw a NullPointerException, which
     * the catch below logs and reports along with any other parse error.
     */
    @Override
    @JavascriptInterface
    public void postMessage(String info) {
        LogUtils.log(info);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ObjectUtils.isValid(info)) {
                    try {
                        JsMessage jsMessage = JSON.parseObject(info, JsMessage.class);
                        if (ObjectUtils.isNotNull(jsMessage)) {
                            switch (jsMessage.getFunctionName()) {
                                case "quitGame":
                                case "quitGameWithScore":
                                    // Uses the same 300 ms debounce as the launch helpers, so quit
                                    // messages repeated in a burst open only one confirmation; the
                                    // startGame flag from the page is kept for the later
                                    // submission.
                                    long currentTime = System.currentTimeMillis();
                                    if (300 < currentTime - DollApplication.lastUpdateTime) {
                                        if (ObjectUtils.isNotNull(jsMessage.getParamDict())) {
                                            startGame = jsMessage.getParamDict().isStartGame();
                                        }
                                        LogUtils.log("3");
                                        showNoCoinDialog(true);
                                    }
                                    DollApplication.lastUpdateTime = currentTime;
                                    break;
                                case "goTopUp":
                                    // User type 4 is sent to account binding; any other type goes
                                    // to the recharge list.
                                    switch (AppSettings.getUserType()) {
                                        case 4:
                                            LoginActivity.startForBinding(UserWebviewActivity.this);
                                            AnalyticsLogger.logEvent("19003");
                                            break;
                                        default:
                                            AnalyticsLogger.logEvent("60002");
                                            UserListActivity.startWithType(UserWebviewActivity.this, UserListActivity.TYPE_RECHARGE);
                                            break;
                                    }
                                    break;
                                case "toast":
                                    LogUtils.log(isWaiting + "   TOAST");
                                    // Toasts are shown only while no result is pending, so
                                    // messages sent after the round has ended are dropped.
                                    if (!isWaiting) {
                                        if (ObjectUtils.isNotNull(jsMessage)
                                                && ObjectUtils.isNotNull(jsMessage.getParamDict())
                                                && ObjectUtils.isValid(jsMessage.getParamDict().getToast())) {
                                            ToastUtils.show(jsMessage.getParamDict().getToast());
                                        }
                                    }
                                    break;
                                // The getLp() text appears even after the round has ended. Only
                                // while not waiting is the page score taken, message type 6 sent
                                // and result type 3 submitted.
                                case "concede":
                                    if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isNotNull(playInfo.getEnd())
                                            && ObjectUtils.isValid(playInfo.getEnd().getLp())) {
                                        ToastUtils.show(playInfo.getEnd().getLp());
                                    }
                                    if (!isWaiting) {
                                        if (ObjectUtils.isNotNull(jsMessage) && ObjectUtils.isNotNull(jsMessage.getParamDict())) {
                                            if (ObjectUtils.isValid(jsMessage.getParamDict().getToast())) {
                                                ToastUtils.show(jsMessage.getParamDict().getToast());
                                            }
                                            score = jsMessage.getParamDict().getScore();
                                        }
                                        sendMessage(6, "");
                                        submitResult(3);
                                    }
                                    break;
                                // Clears isDisplayed so the back key stops asking to quit, sends
                                // message type 5 and submits result type 2, then shows the getFp()
                                // text.
                                case "gameFail":
                                    LogUtils.log(isWaiting + "   GAME_FAIL");
                                    if (!isWaiting) {
                                        isDisplayed = false;
                                        if (ObjectUtils.isNotNull(jsMessage) && ObjectUtils.isNotNull(jsMessage.getParamDict())) {
                                            score = jsMessage.getParamDict().getScore();
                                        }
                                        sendMessage(5, "");
                                        submitResult(2);
                                        if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isNotNull(playInfo.getEnd())
                                                && ObjectUtils.isValid(playInfo.getEnd().getFp())) {
                                            ToastUtils.show(playInfo.getEnd().getFp());
                                        }
                                    }
                                    break;
                                case "gameDidReady":
                                case "gameDidStart":
                                    // Asks the presenter to start the round; without a match it
                                    // sends an empty opponent id and -1 as the getTp() value.
                                    isJoining = false;
                                    if (ObjectUtils.isNotNull(playInfo)) {
                                        ((UserWebviewPresenter) getPresenter()).getGameStart(playInfo.getGid(),
                                                playInfo.getTid(),
                                                ObjectUtils.isNull(fightInfo) ? "" : fightInfo.getFid(),
                                                ObjectUtils.isNull(fightInfo) ? -1 : fightInfo.getTp()
                                        );
                                    }
                                    if (ObjectUtils.isNotNull(playInfo)) {
                                        AnalyticsLogger.logEventWithParam("27006", "game name", playInfo.getNm());
                                    }
                                    break;
                                case "sendCurrentScore":
                                    if (ObjectUtils.isNotNull(jsMessage.getParamDict())) {
                                        score = jsMessage.getParamDict().getScore();
                                        // Keeps the score and forwards the whole paramDict,
                                        // serialized again, as a score message.
                                        sendMessage(TYPE_SCORE, JSON.toJSONString(jsMessage.getParamDict()));
                                    }
                                    break;
                                case "sendCommand":
                                    if (ObjectUtils.isNotNull(jsMessage) && ObjectUtils.isNotNull(jsMessage.getParamDict())) {
                                        sendMessage(TYPE_TEXT, jsMessage.getParamDict().getCommand());
                                    }
                                    break;
                                // Copies the page's room fields into a RoomItem and opens that
                                // room on another screen.
                                case "startRoom":
                                    if (ObjectUtils.isNotNull(jsMessage.getParamDict())) {
                                        RoomItem roomItem = new RoomItem();
                                        roomItem.setId(jsMessage.getParamDict().getId());
                                        roomItem.setCover(jsMessage.getParamDict().getCover());
                                        roomItem.setStatus(jsMessage.getParamDict().getStatus());
                                        roomItem.setCoin(jsMessage.getParamDict().getCo());
                                        GameActivity.enterRoom(UserWebviewActivity.this, roomItem);
                                    }
                                    break;
                                // Ignored without a room, or after onConnected has set exiting.
                                // For getGt() 1 the stored getTs() only ever rises: with getTs()
                                // 120, a score of 150 makes it 150 and a score of 100 leaves it at
                                // 120. Result type 0 is then submitted.
                                case "completeGameWithScore":
                                    if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isNotNull(roomInfo)
                                            && ObjectUtils.isNotNull(jsMessage.getParamDict())
                                            && !exiting) {
                                        score = jsMessage.getParamDict().getScore();
                                        settled = true;
                                        isDisplayed = false;
                                        switch (playInfo.getGt()) {
                                            case 1:
                                                if (score > playInfo.getTs()) {
                                                    playInfo.setTs(score);
                                                }
                                                break;
                                        }
                                        submitResult(0);
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        if (ObjectUtils.isNotNull(e)) {
                            LogUtils.log(e.getMessage());
                        }
                        if (ObjectUtils.isNotNull(playInfo)) {
                            ServerApi.reportGameError(playInfo.getGid(),
                                    playInfo.getTid(),
                                    ObjectUtils.isNotNull(roomInfo) ? roomInfo.getRid() : "",
                                    "android js数据解析失败:" + ((ObjectUtils.isNotNull(e)) ? e.getMessage() : ""));
                        }
                    }
                }
            }
        });
    }

    /**
     * Works as a one-shot gate: the first call while not waiting blanks and hides the WebView,
     * shows the background, sets isWaiting and returns true; later calls return false until
     * startGameSucc or fetchStateAndSubmit clears isWaiting.
     */
    private boolean resetGameView() {
        boolean ret = false;
        if (!isWaiting) {
            if (ObjectUtils.isNotNull(webView)) {
                webView.loadUrl("");
                webView.setVisibility(View.GONE);
                findViewById(R.id.rl_bg).setVisibility(View.VISIBLE);
                findViewById(R.id.fl_progress).setVisibility(View.GONE);
                findViewById(R.id.iv_game_loading).setVisibility(View.GONE);
            }
            isWaiting = true;
            ret = true;
        }
        return ret;
    }

    /**
     * Through the gate, only the first submission of a round reaches the presenter, whichever of
     * the page, the media callback or the back path comes first; lastScore is frozen here for the
     * result dialogs.
     */
    private void submitResult(int type) {
        if (resetGameView()) {
            if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isNotNull(getPresenter())) {
                lastScore = score;
                ((UserWebviewPresenter) getPresenter()).getGameEnd(playInfo.getGid(),
                        playInfo.getTid(),
                        ObjectUtils.isNotNull(roomInfo) ? roomInfo.getRid() : "",
                        score,
                        startGame,
                        fightInfo,
                        type);
            }
            isWaiting = true;
        }
    }

    /**
     * Goes through the same gate as the page's own completion, so a round is never submitted
     * twice.
     */
    @Override
    protected void onMediaReady() {
        submitResult(0);
    }

    /**
     * Peer text is parsed and serialized again so that only well-formed JSON is spliced into the
     * script call; text that does not parse is logged and dropped.
     */
    @Override
    protected void onTextReceived(String text) {
        if (ObjectUtils.isValid(text)) {
            Object command;
            try {
                command = JSON.parse(text);
            } catch (Exception e) {
                LogUtils.log(e.getMessage());
                return;
            }
            webView.evaluateJavascript("window.ProvidedFuctions.receiveCommand("
                    + JSON.toJSONString(command) + ")", null);
        }
    }

    /**
     * The parameter hides the roomInfo field, so the field is left untouched; the matching dialog
     * is told about the match and the page gets the score through updatePlayersScore.
     */
    @Override
    protected void onRoomInfo(RoomStatus roomInfo) {
        if (ObjectUtils.isNotNull(matchingDialog)) {
            matchingDialog.onMatchFound(false);
        }
        if (ObjectUtils.isNotNull(roomInfo) && ObjectUtils.isNotNull(webView)) {
            ScoreInfo scoreInfo = new ScoreInfo(roomInfo.getScore());
            webView.loadUrl("javascript:window.ProvidedFuctions.updatePlayersScore("
                    + JSON.toJSONString(scoreInfo)
                    + ")");
        }
    }

    protected UserWebviewPresenter startSession() {
        return new UserWebviewPresenter();
    }

    /**
     * Opens a round: clearing isWaiting lets the result gate fire once more, settled becomes
     * false, and isDisplayed makes the back key ask before leaving. The time limit from
     * getFight().getPt() is sent before startTicking.
     */
    @Override
    public void startGameSucc(GameStartBean bean) {
        isWaiting = false;
        settled = false;
        isDisplayed = true;
        roomInfo = bean;
        if (ObjectUtils.isNotNull(webView)) {
            if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isNotNull(playInfo.getFight())) {
                webView.loadUrl("javascript:window.ProvidedFuctions.updateTimeLimit(" + playInfo.getFight().getPt() + ")");
            }
            webView.loadUrl("javascript:window.ProvidedFuctions.startTicking()");
        }
    }

    /**
     * Error code 2 opens the no-coin dialog, which leaves the screen when declined; any other code
     * shows the message and calls cancelPending.
     */
    @Override
    public void startGameFail(int errCode, String errMsg) {
        if (2 == errCode) {
            LogUtils.log("4");
            showNoCoinDialog(false);
        } else {
            ToastUtils.show(errMsg);
            cancelPending();
        }
    }

    /**
     * Keeps the result for onResume. For getGt() 1 it shows the score dialog, built once, where
     * cancelling calls cancelPending, with score, getPc() and getMs(). For getGt() 2, getRs() 3
     * opens the reward dialog; any other value opens the result dialog, and 4 also shows the
     * getTf() text.
     */
    @Override
    public void endGameSucc(GameEndBean bean) {
        gameResult = bean;
        if (ObjectUtils.isNotNull(playInfo)) {
            switch (playInfo.getGt()) {
                case 1:
                    if (ObjectUtils.isNotNull(roomInfo) && ObjectUtils.isNotNull(bean)){
                        if (ObjectUtils.isNull(scoreDialog)) {
                            scoreDialog = new GameSuccDialog(this, playInfo, new GameSuccDialog.Callback() {
                                @Override
                                public void onAgain() {
                                    UserProfile userData = AppSettings.getUserData();
                                    if (ObjectUtils.isNotNull(userData) && ObjectUtils.isNotNull(playInfo) && userData.getBean() >= playInfo.getCo()) {
                                        gameResult = null;
                                        loadGame();
                                        if (ObjectUtils.isNotNull(playInfo)) {
                                            AnalyticsLogger.logEventWithParam("27007", "game name", playInfo.getNm());
                                        }
                                    } else {
                                        LogUtils.log("5");
                                        showNoCoinDialog(false);
                                    }
                                }

                                @Override
                                public void onList() {
                                    if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isValid(playInfo.getRp())) {
                                        suppressResume = false;
                                        startWithUrl(UserWebviewActivity.this, playInfo.getRp());
                                    }
                                    if (ObjectUtils.isNotNull(playInfo)) {
                                        AnalyticsLogger.logEventWithParam("27008", "game name", playInfo.getNm());
                                    }
                                }

                                @Override
                                public void onClose() {
                                    cancelPending();
                                }
                            });
                            scoreDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    cancelPending();
                                }
                            });
                        }

                        scoreDialog.setScores(score, bean.getPc(), bean.getMs());
                        scoreDialog.show();
                    }
                    break;
                case 2:
                    if (ObjectUtils.isNotNull(bean)){
                        if (3 == bean.getRs()) {
                            showRewardDialog();
                        } else {
                            showGameResult(bean);
                            if (4 == bean.getRs()
                                    && ObjectUtils.isNotNull(playInfo)
                                    && ObjectUtils.isNotNull(playInfo.getEnd())) {
                                ToastUtils.show(playInfo.getEnd().getTf());
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void endGameFail(int errCode, String errMsg) {
    }

    /**
     * After returning from another screen, shows the dialog that belongs to the stored result
     * again: the score dialog if it exists, then the reward dialog for getRs() 3 or the result
     * dialog for any other value; all of this is skipped after a recharge or binding detour.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!suppressResume) {
            if (ObjectUtils.isNotNull(scoreDialog) && ObjectUtils.isNotNull(gameResult)) {
                scoreDialog.show();
            }
            LogUtils.log("onResume1:" + ObjectUtils.isNotNull(gameResult));
            if (ObjectUtils.isNotNull(gameResult)) {
                if (ObjectUtils.isNotNull(gameEndDialog) && 3 != gameResult.getRs()) {
                    LogUtils.log("onResume:gameEndBean");
                    gameEndDialog.show();
                } else if (ObjectUtils.isNotNull(rewardDialog) && 3 == gameResult.getRs()) {
                    rewardDialog.show();
                }
            }
        }
    }

    /**
     * Sets the inherited isActive flag, then runs the back logic with keyCode -1 and a null event.
     */
    private void handleBack(boolean isActive) {
        this.isActive = isActive;
        onBackKey(-1, null);
    }

    /**
     * Acts only when a match round is fully set up: it marks the round settled and exiting, hides
     * the in-round state, and submits result type 0 from the page state without closing the
     * screen.
     */
    @Override
    protected void onConnected() {
        if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isNotNull(roomInfo)
                && ObjectUtils.isNotNull(fightInfo) && ObjectUtils.isNotNull(getPresenter())) {
            exiting = true;
            settled = true;
            isDisplayed = false;
            fetchStateAndSubmit(0, false);
        }
    }

    /**
     * Returns the first run of digits, or "" when there is none; "score:-42" gives "42", so the
     * caller handles the sign itself.
     */
    public String extractNumber(String input) {
        LogUtils.log(input);
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    /**
     * Reuses one dialog, but its listeners are set again on each call, so the latest isRevive
     * value decides. True shows the quit confirmation and false shows the out-of-coins prompt.
     */
    private void showNoCoinDialog(final boolean isRevive) {
        LogUtils.log("noCoin:" + isRevive);
        if (ObjectUtils.isNull(noCoinDialog)) {
            noCoinDialog = new SelectDialog(this);
        }
        noCoinDialog.setListener(new SelectDialog.SelectListener() {
            @Override
            public void onOk() {
                LogUtils.log("ok:" + isRevive);
                // Confirmed quit: getGt() 1 calls cancelPending at once. For getGt() 2 with an
                // unsettled round, an enter message is sent and result type 1 is submitted from
                // the page state before closing. isWaiting is set either way so that later page
                // results are ignored.
                if (isRevive) {
                    if (ObjectUtils.isNotNull(playInfo)) {
                        switch (playInfo.getGt()) {
                            case 1:
                                cancelPending();
                                break;
                            case 2:
                                if (!settled && ObjectUtils.isNotNull(playInfo) && ObjectUtils.isNotNull(roomInfo)) {
                                    sendMessage(TYPE_ENTER, "");
                                    fetchStateAndSubmit(1, true);
                                } else {
                                    cancelPending();
                                }
                                isWaiting = true;
                                break;
                        }
                    }
                } else {
                    // Sets suppressResume before leaving for binding or recharge so the result
                    // dialogs do not pop up on return.
                    suppressResume = true;
                    int userType = AppSettings.getUserType();
                    if (4 == userType) {
                        LoginActivity.startForBinding(UserWebviewActivity.this);
                    } else {
                        UserListActivity.startWithPosition(UserWebviewActivity.this, UserListActivity.TYPE_RECHARGE, 1);
                    }
                }
            }

            @Override
            public void onDismiss() {
                LogUtils.log("cancel:" + isRevive);
                // Declining the out-of-coins prompt calls cancelPending; declining a quit
                // confirmation only closes the dialog and the round goes on.
                if (!isRevive) {
                    cancelPending();
                }
            }
        });
        noCoinDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!isRevive) {
                    cancelPending();
                }
            }
        });
        if (isRevive) {
            noCoinDialog.setTitleVisible(false);
            noCoinDialog.setContent(R.string.game_doback);
            noCoinDialog.setCancelText(R.string.cancel);
            noCoinDialog.setOkText(R.string.ok);
        } else {
            noCoinDialog.setDialogTitle(R.string.text_no_more_coin_bean);
            noCoinDialog.setContent(R.string.text_no_more_coin_to_go_bean);
            noCoinDialog.setCancelText(R.string.go_to_prepaid_apply_no);
            noCoinDialog.setOkText(R.string.go_change_bean);
        }
        noCoinDialog.show();
    }

    /**
     * Reads the page's current state and submits it, then either calls cancelPending (close true)
     * or resets the view. If the script call itself throws, the current score and startGame are
     * submitted directly.
     */
    private void fetchStateAndSubmit(int type, boolean close) {
        try {
            if (ObjectUtils.isNotNull(webView)) {
                webView.evaluateJavascript("javascript:window.ProvidedFuctions.getCurrentState()", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        // evaluateJavascript hands back the result encoded as JSON, so an object
                        // result parses here, while a string result arrives quoted and falls
                        // through to the catch. When the text fails isValid, the previous score
                        // and startGame are submitted unchanged.
                        String string = (String) value;
                        try {
                            if (ObjectUtils.isValid(string)) {
                                LogUtils.log(string);
                                GameStateBean stateBean = JSON.parseObject(string, GameStateBean.class);
                                if (ObjectUtils.isValid(stateBean)) {
                                    score = stateBean.getScore();
                                    startGame = stateBean.isStartGame();
                                } else {
                                    startGame = false;
                                }
                            }
                            lastScore = score;
                            ((UserWebviewPresenter) getPresenter()).getGameEnd(playInfo.getGid(),
                                    playInfo.getTid(),
                                    roomInfo.getRid(),
                                    score,
                                    startGame,
                                    fightInfo,
                                    type);
                        } catch (Exception e) {
                            // the state could not be parsed as JSON, so read the score from the raw text
                            String number = extractNumber(string);
                            // Fallback trace: for text holding score -15 and startGame false, the
                            // digits give 15, any "-" makes it -15, and the word "false" makes
                            // startGame false.
                            if (ObjectUtils.isValid(number)) {
                                score = Integer.valueOf(number);
                                if (string.contains("-")) {
                                    score = -score;
                                }
                            }
                            startGame = !string.contains("false");
                            lastScore = score;
                            ((UserWebviewPresenter) getPresenter()).getGameEnd(playInfo.getGid(),
                                    playInfo.getTid(),
                                    roomInfo.getRid(),
                                    score,
                                    startGame,
                                    fightInfo,
                                    type);
                        }
                        if (close) {
                            cancelPending();
                        } else {
                            // resetGameView only acts while not waiting, so isWaiting is cleared
                            // first to force the reset, which then sets it back to true.
                            isWaiting = false;
                            resetGameView();
                        }
                    }
                });
            }
        } catch (Exception e) {
            if (close) {
                cancelPending();
            } else {
                isWaiting = false;
                resetGameView();
            }
            lastScore = score;
            ((UserWebviewPresenter) getPresenter()).getGameEnd(playInfo.getGid(),
                    playInfo.getTid(),
                    roomInfo.getRid(),
                    score,
                    startGame,
                    fightInfo,
                    type);
        }
    }

    /**
     * Saves the archive as gameRoot plus key plus ".zip". Success starts unzipping; failure is
     * reported, and loadGame is retried 3000 ms later, when alive and the ids decide again whether
     * to download.
     */
    private void downloadGameZip(String url, String key) {
        if (ObjectUtils.isNotNull(playInfo)) {
            AnalyticsLogger.logEventWithParam("27004", "game name", playInfo.getNm());
        }
        HttpClient.downloadFile(url, new FileCallback(AppPaths.gameRoot, key + ZIP_SUFFIX) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
            }

            @Override
            public void onError(Response<File> response) {
                // tried again after a pause, not at once, while the screen is open
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadGame();
                    }
                }, 3000);
                if (ObjectUtils.isNotNull(playInfo)) {
                    ServerApi.reportGameError(playInfo.getGid(),
                            playInfo.getTid(),
                            ObjectUtils.isNotNull(roomInfo) ? roomInfo.getRid() : "",
                            "android下载失败:" + ((ObjectUtils.isNotNull(response) && ObjectUtils.isNotNull(response.getException())) ? response.getException().getMessage() : ""));
                }
            }

            @Override
            public void onCacheSuccess(Response<File> response) {

            }

            @Override
            public void onSuccess(Response<File> response) {
                unzipGame();
            }

            @Override
            public void downloadProgress(Progress progress) {
                // downloading fills the first 70% of the bar
                updateProgress((int) (progress.fraction * 100.0f * 0.7));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Stores the value so later image loads can reapply it. The icon rides a 220 dp track and is
     * shown only from 10 to 80. In integer math p = 33 gives 7260 / 100 = 72, minus 3, so a 69 dp
     * margin. The clip level is the bar value times 108, so 50 gives 5400.
     */
    private void updateProgress(int p) {
        progress = p;
        if (10 <= p && 80 >= p) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressIcon.getLayoutParams();
            params.setMargins(DensityUtils.dpToPx(220 * p / 100 - 3), 0, 0, 0);
            progressIcon.setLayoutParams(params);
            progressIcon.setVisibility(View.VISIBLE);
        } else {
            progressIcon.setVisibility(View.GONE);
        }
        progressBar.setProgress(p);
        if (ObjectUtils.isNotNull(progressClip)) {
            progressClip.setLevel(progressBar.getProgress() * 108);
        }
    }

    /**
     * Extracts on a worker thread. The archive is deleted once work ends, whether it worked or
     * not, because the worker always completes. Success sets the bar to 100 and starts the local
     * server; failure deletes the folder and downloads the archive again.
     */
    private void unzipGame() {
        unzipOk = false;
        new RxStreamHelper<String>().subscribeWithCallback(new TaskCallback<String>() {
            @Override
            public void subscribe(FlowableEmitter emitter) throws Exception {
                try {
                    ZipUtils.unzip(zipPath, gameDir);
                    unzipOk = true;
                } catch (Exception e) {
                    unzipOk = false;
                    if (ObjectUtils.isNotNull(playInfo)) {
                        ServerApi.reportGameError(playInfo.getGid(),
                                playInfo.getTid(),
                                ObjectUtils.isNotNull(roomInfo) ? roomInfo.getRid() : "",
                                "android解压缩错误:" + ((ObjectUtils.isNotNull(e)) ? e.getMessage() : ""));
                    }
                }
                emitter.onComplete();
            }

            @Override
            public void onComplete() {
                FileUtils.delete(zipPath);
                if (unzipOk) {
                    updateProgress(100);
                    if (ObjectUtils.isNotNull(playInfo)) {
                        AnalyticsLogger.logEventWithParam("27005", "game name", playInfo.getNm());
                    }
                    loadLocalGame(localPath);
                } else {
                    FileUtils.delete(new File(gameDir));
                    downloadGameZip(playInfo.getPs(), gameKey);
                }
            }
        });
    }

    /**
     * Deletes every entry under gameRoot whose path contains gid_tid, except the current archive
     * and folder; with key 7_3_5, a leftover 7_3_4 folder is removed.
     */
    private void clearOldCaches() {
        List<String> files = FileUtils.listFiles(AppPaths.gameRoot);
        String match = playInfo.getGid() + "_" + playInfo.getTid();
        for (String file : files) {
            if (-1 != file.indexOf(match)) {
                if (!file.equals(zipPath) && !file.equals(gameDir)) {
                    FileUtils.delete(new File(file));
                }
            }
        }
    }

    /**
     * Marks the screen dead so pending retries stop, then dismisses every dialog that may still be
     * showing. Only game mode stops the local server, since page mode never starts it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
        if (ObjectUtils.isNotNull(progressDrawables)) {
            for (Drawable drawable : progressDrawables) {
                drawable = null;
            }
            progressDrawables = null;
        }
        DialogHelper.dismissIfShowing(rewardDialog);
        DialogHelper.dismissIfShowing(scoreDialog);
        DialogHelper.dismissIfShowing(noCoinDialog);
        DialogHelper.dismissIfShowing(matchingDialog);
        DialogHelper.dismissIfShowing(playersDialog);
        DialogHelper.dismissIfShowing(gameEndDialog);
        if (!ObjectUtils.isNotEmpty(url)) {
            LocalServer.getInstance().stop();
        }
    }

    /**
     * Resets score and startGame, then builds the key from gid, tid and gv, for example 7_3_5 with
     * the folder gameRoot + "7_3_5" and the archive beside it with ".zip". A folder with
     * index.html is used at once, and any leftover archive is deleted; otherwise an existing
     * archive is unzipped or a new one is downloaded.
     */
    private void loadGame() {
        score = 0;
        startGame = true;
        if (ObjectUtils.isNotNull(playInfo) && alive) {
            gameKey = playInfo.getGid() + "_" + playInfo.getTid() + "_" + playInfo.getGv();
            gameDir = AppPaths.gameRoot + gameKey;
            zipPath = AppPaths.gameRoot + gameKey + ZIP_SUFFIX;
            localPath = gameDir;
            clearOldCaches();
            if (FileUtils.exists(gameDir) && FileUtils.exists(gameDir + "/index.html")) {
                updateProgress(100);
                if (ObjectUtils.isNotNull(playInfo)) {
                    AnalyticsLogger.logEventWithParam("27005", "game name", playInfo.getNm());
                }
                // Without a game URL the local server is started on the folder; with one, the URL
                // or matchmaking path for the game type is taken instead.
                if (ObjectUtils.isNull(gameUrlInfo)) {
                    loadLocalGame(localPath);
                } else {
                    loadGameByType();
                }
                if (FileUtils.exists(zipPath)) {
                    FileUtils.delete(zipPath);
                }
            } else if (FileUtils.exists(zipPath)) {
                unzipGame();
            } else {
                downloadGameZip(playInfo.getPs(), gameKey);
            }
        }
    }

    /**
     * Calls cancelPending only in page mode; game mode ignores the call.
     */
    public void finishWithUrl() {
        if (ObjectUtils.isNotEmpty(url)) {
            cancelPending();
        }
    }

    /**
     * During a round the back key opens the quit confirmation. In page mode, when active, it steps
     * back in web history unless history is at its start or the current URL contains "rank" in any
     * letter case; in those cases, and in any other state, the inherited handling runs.
     */
    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
        if (isDisplayed) {
            LogUtils.log("6");
            showNoCoinDialog(true);
        } else {
            if (isActive && ObjectUtils.isNotEmpty(url) && ObjectUtils.isNotNull(webView)) {
                if (webView.canGoBack()) {
                    WebBackForwardList backForwardList = webView.copyBackForwardList();
                    if (0 < backForwardList.getCurrentIndex()) {
                        if (-1 != backForwardList.getCurrentItem().getUrl().toLowerCase().indexOf("rank")) {
                            super.onBackKey(keyCode, event);
                        } else {
                            webView.goBack();
                        }
                    } else {
                        super.onBackKey(keyCode, event);
                    }
                } else {
                    super.onBackKey(keyCode, event);
                }
            } else {
                super.onBackKey(keyCode, event);
            }
        }
    }

    private class GameWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Pages with an empty address or about:blank, as after a reset, are ignored. For getGt() 1
         * the page gets the higher of score and getTs(): with getTs() 120 and score 0 it gets 120.
         * For getGt() 2 matchmaking closes and the countdown starts. Then the loading background
         * is hidden.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (ObjectUtils.isValid(url) && !url.equals("about:blank")) {
                if (ObjectUtils.isNotNull(playInfo) && ObjectUtils.isNotNull(view)) {
                    switch (playInfo.getGt()) {
                        case 1:
                            view.loadUrl("javascript:window.ProvidedFuctions.updateHistoryScore("
                                    + ((score < playInfo.getTs()) ? playInfo.getTs() : score)
                                    + ")"
                            );
                            break;
                        case 2:
                            DialogHelper.dismissDialog(matchingDialog);
                            showPlayersDialog();
                            break;
                    }
                }
                LogUtils.log("onPageFinished:" + url);
                findViewById(R.id.rl_bg).setVisibility(View.GONE);
                if (ObjectUtils.isNotNull(playInfo)) {
                    AnalyticsLogger.logEventWithParam("27017", "game name", playInfo.getNm());
                }
            }
        }

        /**
         * This override receives failures for any resource the page requests, not only the main
         * document, and each one restarts loadGame and sends a report.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.log("onReceivedError");
            loadGame();
            if (ObjectUtils.isNotNull(playInfo)) {
                ServerApi.reportGameError(playInfo.getGid(),
                        playInfo.getTid(),
                        ObjectUtils.isNotNull(roomInfo) ? roomInfo.getRid() : "",
                        "android游戏加载失败:" + ((ObjectUtils.isNotNull(error)) ? error.toString() : ""));
            }
        }
    }
}
