/*
 * Shows one user's profile and the actions to chat with or befriend them. openWithSource sends
 * system contacts straight to chat; otherwise it packs the self flag, user id and source into
 * extras, which readIntent restores in initView. initData either takes the signed-in user's stored
 * data or asks FriendInfoPresenter for the profile. The presenter reports back through showUser,
 * showError, showNoNetwork, onApplyPassed and onFriendAdded. showUser and the bus events store or
 * change the shared user field and call refresh, which re-renders it and picks the bottom buttons
 * by the friend flag.
 */
package com.alreza.view.im.friend.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ActivityStack;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.LoadingActivity;
import com.alreza.bean.event.ChatStateEvent;
import com.alreza.bean.event.LoginEvent;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.bean.resp.FriendItem;
import com.alreza.bean.resp.GameInfo;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.dialog.ProgressDialog;
import com.alreza.common.dialog.SelectDialog;
import com.alreza.common.dialog.TipDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.widget.DistanceScrollView;
import com.alreza.view.im.chat.ui.ChatActivity;
import com.alreza.view.im.chat.ui.UserProfileActivity;
import com.alreza.view.im.friend.adapter.GameDollAdapter;
import com.alreza.view.im.friend.contract.UserDataView2;
import com.alreza.view.im.friend.presenter.FriendInfoPresenter;
import com.alreza.view.user.information.ui.PersonActivity;

import java.util.List;

public class UserDataActivity extends LoadingActivity
        implements View.OnClickListener, DistanceScrollView.OnScrollChangedListener, UserDataView2 {

    /**
     * Source codes passed to openWithSource; they pick analytics events when the page opens and
     * when add friend is tapped, and 0 means no source.
     */
    public static final int SOURCE_SEARCH = 1;
    public static final int SOURCE_NEARBY = 2;

    /**
     * Logged only when add friend is tapped; openWithSource logs nothing for this source.
     */
    public static final int SOURCE_GROUP = 3;

    /**
     * Extra keys shared by openWithSource, which writes them, and readIntent, which reads them
     * back.
     */
    private static final String EXTRA_IS_USER = "IS_USER";
    private static final String EXTRA_USER_ID = "USER_ID";
    private static final String EXTRA_IS_TYPE = "IS_TYPE";

    private RecyclerView gameList;
    private RecyclerView dollList;
    private ProgressDialog progressDialog;
    private SelectDialog applyDialog;

    /**
     * Id from the intent, used for loading and for addFriend; the other actions read the id from
     * the loaded user.
     */
    private int userId;
    private boolean isSelf;
    /**
     * Profile currently shown and the one refresh renders; for other users it stays null until
     * loaded.
     */
    private UserProfile user;
    private GameDollAdapter gameAdapter;
    private GameDollAdapter dollAdapter;
    private DistanceScrollView scrollView;
    private ImageView headerIcon;

    /**
     * 昵称
     */
    private TextView nameView;
    private TextView idView;
    /**
     * 故乡：
     */
    private TextView cityView;
    /**
     * 年龄
     */
    private TextView ageView;

    /**
     * 签名
     */
    private TextView signView;

    private RecyclerView extraList;

    /**
     * Scroll distance, 200 dp converted to pixels, at which the top bar switches from the image to
     * a solid color.
     */
    private int scrollThreshold = DensityUtils.dp2px(200.0F);

    /**
     * Where the page was opened from, one of the SOURCE_ codes or 0; read by the add-friend click
     * for analytics.
     */
    private int sourceType = 0;

    /**
     * Set when the user accepts this person's pending request from this page; it makes the message
     * button save the friend and open chat with a greeting.
     */
    private boolean applyPending = false;

    @Override
    protected BasePresenter2 createPresenter() {
        return buildPresenter();
    }

    /**
     * Opens with source 0, which matches no analytics case.
     */
    public static void open(Activity comp, boolean isSelf, int userId) {
        openWithSource(comp, isSelf, userId, 0);
    }

    public static void openWithSource(Activity comp, boolean isSelf, int userId, int source) {
        // A user id found in the system contact list opens chat directly and returns, so no
        // profile page or analytics event follows. Ids are compared as strings, e.g. userId 42
        // against "42".
        List<ContactInfo> list = AppSettings.getSysList();
        for (ContactInfo info : list) {
            if (ObjectUtils.isNotNull(info) && info.getId().equals(userId + "")) {
                ChatActivity.startChat(comp, String.valueOf(userId));
                return;
            }
        }

        switch (source) {
            case SOURCE_SEARCH:
                AnalyticsLogger.logEvent("31001");
                break;
            case SOURCE_NEARBY:
                AnalyticsLogger.logEvent("31009");
                break;
            default:
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_USER, isSelf);
        bundle.putInt(EXTRA_USER_ID, userId);
        bundle.putInt(EXTRA_IS_TYPE, source);
        ActivityLauncher.startActivity(comp, UserDataActivity.class, bundle, false);
    }

    /**
     * Without extras the fields keep their defaults: not self, user id 0, source 0.
     */
    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isNotNull(bundle)) {
            isSelf = bundle.getBoolean(EXTRA_IS_USER, false);
            userId = bundle.getInt(EXTRA_USER_ID, 0);
            sourceType = bundle.getInt(EXTRA_IS_TYPE, 0);
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_data);
    }

    @Override
    protected void initView() {
        super.initView();

        // Must run before the isSelf check just below and before initData uses userId.
        readIntent();

        setTitleRes(R.string.person_data);
        setLeftIcon(R.drawable.nav_back);
        setTopBgRes(R.drawable.person_top_bg);
        if (isSelf) {
            setRightTextRes(R.string.edit);
        }
        nameView = (TextView) findViewById(R.id.tv_user_name);
        idView = (TextView) findViewById(R.id.tv_id);
        cityView = (TextView) findViewById(R.id.tv_user_city);
        ageView = (TextView) findViewById(R.id.tv_user_age);
        signView = (TextView) findViewById(R.id.tv_sign);
        headerIcon = (ImageView) findViewById(R.id.iv_user_icon);

        // Both strips scroll horizontally; their adapters are replaced each time showGames or
        // showDolls receives data.
        gameList = (RecyclerView) findViewById(R.id.rv_game);
        gameList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gameAdapter = new GameDollAdapter(this);
        gameList.setAdapter(gameAdapter);

        dollList = (RecyclerView) findViewById(R.id.rv_doll);
        dollList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dollAdapter = new GameDollAdapter(this);
        dollList.setAdapter(dollAdapter);

        findViewById(R.id.ll_message).setOnClickListener(this);
        findViewById(R.id.ll_add_friend).setOnClickListener(this);

        scrollView = (DistanceScrollView) findViewById(R.id.sv_bg);
        scrollView.setOnScrollChangedListener(this);
    }

    @Override
    public void onScrolled(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Example: if 200 dp is 600 px on a device, y = 600 gives the accent color and y = 599
        // restores the background image.
        if (y >= scrollThreshold) {
            setTopBgColor(R.color.colorAccent);
        } else {
            setTopBgRes(R.drawable.person_top_bg);
        }
    }

    @Override
    protected void onRightClick(View v) {
        // Does nothing until a profile is loaded. The signed-in user goes to their own editor;
        // anyone else goes to UserProfileActivity with the id parsed as an integer.
        UserProfile self = AppSettings.getUserData();
        if (ObjectUtils.isNotNull(user)) {
            if (self.getId().equals(user.getId())) {
                PersonActivity.start(this);
            } else {
                UserProfileActivity.start(this, Integer.valueOf(user.getId()));
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Subscribes to bus events, which onEvent handles, before the first render.
        subscribeRxBus();

        // For the own profile this already loads and renders the stored user; for others user is
        // still null, so nothing is drawn yet.
        refresh();

        findViewById(R.id.ib_right).setVisibility(View.GONE);

        // Own data is stored locally, so the content shows at once without a network call; other
        // users load through the presenter, which answers through the callbacks below.
        if (isSelf) {
            findViewById(R.id.sv_bg).setVisibility(View.VISIBLE);
            hideLoading();
        } else {
            ((FriendInfoPresenter) getPresenter()).loadFriendInfo(userId);
        }
    }

    @Override
    protected void onEvent(BaseEvent event) {
        if (event instanceof LoginEvent) {
            // A new login may change the stored user, so the page re-renders.
            refresh();
        } else if (event instanceof ChatStateEvent) {
            // An event whose deleted user id matches this user resets this profile to not-a-friend
            // with ps -1. The add button then shows again and sends a fresh request.
            if (ObjectUtils.isNotEmpty(((ChatStateEvent) event).getDelUserId()) && ObjectUtils.isNotNull(user)
                    && ((ChatStateEvent) event).getDelUserId().contains(user.getId())) {
                user.setFr(false);
                user.setPs(-1);
                refresh();
            }
        }
    }

    private void setAgeIcon(@DrawableRes int resId) {
        // setCompoundDrawables uses the drawable's current bounds, so they are set to its minimum
        // size first, or the icon would not appear.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ageView.setCompoundDrawables(drawable, null, null, null);
    }

    private void showBirthday(String bd, int age, int sex) {
        // The line shows the age, not the birth date, yet it is hidden when no birth date is
        // given. Sex 0 clears the icon, 1 and 2 pick one, and any other value leaves the previous
        // drawable.
        if (ObjectUtils.isEmpty(bd)) {
            ageView.setVisibility(View.GONE);
        } else {
            ageView.setVisibility(View.VISIBLE);
            ageView.setText(getString(R.string.show_birthday, age));
            switch (sex) {
                case 0:
                    ageView.setCompoundDrawables(null, null, null, null);
                    break;
                case 1:
                    setAgeIcon(R.drawable.man);
                    break;
                case 2:
                    setAgeIcon(R.drawable.women);
                    break;
                default:
                    break;
            }
        }
    }

    private void showCity(String pr, String ci) {
        // Shown only when both province and city are present; the text is cleared when hidden so a
        // previous profile's city does not linger.
        if (ObjectUtils.isNotEmpty(pr) && ObjectUtils.isNotEmpty(ci)) {
            cityView.setVisibility(View.VISIBLE);
            cityView.setText(getString(R.string.show_select_address_city, pr, ci));
        } else {
            cityView.setVisibility(View.GONE);
            cityView.setText("");
        }
    }

    private void showSign(String sign) {
        // The text is cleared when hidden, as in showCity.
        if (ObjectUtils.isNotEmpty(sign)) {
            signView.setVisibility(View.VISIBLE);
            signView.setText(sign);
        } else {
            signView.setVisibility(View.GONE);
            signView.setText("");
        }
    }

    private void showGames(List<GameInfo> list) {
        // A new adapter per call means only this list is shown when refresh runs again, with
        // nothing kept from an earlier render.
        if (ObjectUtils.isNotEmpty(list)) {
            findViewById(R.id.ll_game).setVisibility(View.VISIBLE);
            gameAdapter = new GameDollAdapter(this);
            gameList.setAdapter(gameAdapter);
            gameAdapter.addData(list);
        } else {
            findViewById(R.id.ll_game).setVisibility(View.GONE);
        }
    }

    private void showDolls(List<GameInfo> dolls) {
        // Same replace-on-each-call handling as showGames.
        if (ObjectUtils.isNotEmpty(dolls)) {
            findViewById(R.id.ll_doll).setVisibility(View.VISIBLE);
            dollAdapter = new GameDollAdapter(this);
            dollList.setAdapter(dollAdapter);
            dollAdapter.addData(dolls);
        } else {
            findViewById(R.id.ll_doll).setVisibility(View.GONE);
        }
    }

    private void refresh() {
        // The own profile is re-read from AppSettings each time; for others, the bottom bar
        // depends on who is shown and on the friend flag.
        if (isSelf) {
            this.user = AppSettings.getUserData();
        } else {
            UserProfile self = AppSettings.getUserData();
            if (ObjectUtils.isNotNull(user)) {
                // Viewing oneself through a non-self launch: the right action becomes edit, and
                // ll_bottom is not made visible.
                if (self.getId().equals(user.getId())) {
                    setRightTextRes(R.string.edit);
                    findViewById(R.id.ib_right).setVisibility(View.GONE);
                } else {

                    findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                    // Friends get the more icon and a message button; anyone else gets the add
                    // button instead.
                    if (user.isFr()) {
                        setRightIcon(R.drawable.more_icon);
                        findViewById(R.id.ll_message).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_add_friend).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.ll_message).setVisibility(View.GONE);
                        findViewById(R.id.ll_add_friend).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if (ObjectUtils.isNotNull(user)) {
            ImageLoader.loadImage(this, user.getHeader(), headerIcon);
            nameView.setText(user.getName());
            // The id shows as toShortCode(id) followed by the id, the form AddFriendActivity
            // strips back when searching.
            idView.setText(getString(R.string.user_id, DeviceIdHelper.toShortCode(user.getId()) + user.getId()));

            showCity(user.getPr(), user.getCi());
            showBirthday(user.getBd(), user.getAge(), user.getSex());
            showSign(user.getSign());
            showGames(user.getGame());
            showDolls(user.getDoll());
        }
    }

    private void showApplyDialog() {
        if (ObjectUtils.isNotNull(user)) {
            // Built on first use and reused, so its text keeps the name from that first build.
            if (ObjectUtils.isNull(applyDialog)) {
                applyDialog = new SelectDialog(this);
                applyDialog.setDialogTitle(R.string.text_apply_friend_wait);
                applyDialog.setContent(getString(R.string.text_apply_friend_ing, user.getName()));
            }
            applyDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_message:
                if (ObjectUtils.isNotNull(user)) {
                    // After accepting their request here, the friend is saved locally from the
                    // profile fields and the chat opens with the greeting; otherwise a plain chat
                    // opens.
                    if (applyPending) {
                        //添加好友后发消息
                        FriendItem friendItem = new FriendItem();
                        friendItem.setFid(Integer.valueOf(user.getId()));
                        friendItem.setFnm(user.getName());
                        friendItem.setFhd(user.getHeader());
                        AppSettings.updateFriend(friendItem);

                        ChatActivity.startChatWithMessage(this, user.getId() + "", getString(R.string.text_we_are_friend));
                    } else {
                        ChatActivity.startChat(this, user.getId());
                    }
                }
                break;
            case R.id.ll_add_friend:
                // Analytics event by launch source; source 0 logs nothing.
                switch (sourceType) {
                    case SOURCE_SEARCH:
                        AnalyticsLogger.logEvent("31002");
                        break;
                    case SOURCE_NEARBY:
                        AnalyticsLogger.logEvent("31003");
                        break;
                    case SOURCE_GROUP:
                        AnalyticsLogger.logEvent("31007");
                        break;
                    default:
                        break;
                }
                if (ObjectUtils.isNotNull(user)) {
                    // ps -1 or 2 sends a new request behind a progress dialog, which onApplyPassed
                    // or showError dismisses. ps 0 with ap 0 accepts their pending request with
                    // action 1, setting applyPending first. ps 0 with another ap, or ps 1 (which
                    // onApplyPassed stores after a sent request passes), shows the waiting dialog
                    // instead of sending again. Other values do nothing.
                    switch (user.getPs()) {
                        case -1:
                        case 2:
                            progressDialog = DialogHelper.showDialogRes(this, progressDialog, R.string.text_apply_friend);
                            ((FriendInfoPresenter) getPresenter()).addFriend(userId);
                            break;
                        case 0:
                            if (user.getAp() == 0) {
                                applyPending = true;
                                ((FriendInfoPresenter) getPresenter()).dealRequest(Integer.valueOf(user.getId()), 1);
                            } else {
                                showApplyDialog();
                            }
                            break;
                        case 1:
                            showApplyDialog();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onConfirmClick(View view) {
        // Retry from the no-network state: hides that layout, restarts the animation and reloads
        // the profile.
        hideLoadingComplete();
        startAnimation();
        ((FriendInfoPresenter) getPresenter()).loadFriendInfo(userId);
    }


    protected FriendInfoPresenter buildPresenter() {
        return new FriendInfoPresenter();
    }

    @Override
    public void showUser(UserProfile user) {
        // The content is revealed, and the loaded user is stored before refresh, since refresh
        // renders from that field.
        findViewById(R.id.sv_bg).setVisibility(View.VISIBLE);
        this.user = user;
        hideLoading();
        refresh();
    }

    @Override
    public void showError(String msg) {
        // Closes the add-request progress dialog, then toasts the message, or the no-network text
        // when it is empty.
        DialogHelper.dismissDialog(progressDialog);
        ToastUtils.show(!ObjectUtils.isNotEmpty(msg) ? getString(R.string.no_network) : msg);
    }

    @Override
    public void onApplyPassed() {
        DialogHelper.dismissDialog(progressDialog);
        if (ObjectUtils.isNotNull(user)) {
            // ps 1 makes the next tap on add show the waiting dialog rather than send again.
            user.setPs(1);
        }
        // The tip dialog is built on whichever activity ActivityStack reports as current, not
        // necessarily this one.
        new TipDialog(ActivityStack.getInstance().currentActivity())
                .setTitleRes(R.string.text_apply_friend_pass)
                .setContentRes(R.string.text_apply_friend_succ)
                .setConfirmRes(R.string.ok).show();
    }

    @Override
    public void showNoNetwork(String msg) {
        // Turns the loading area into a retry state; its button reloads through onConfirmClick.
        hideLoading();
        showLoadingComplete();
        setLoadingIcon(R.drawable.no_net);
        setLoadingTextRes(R.string.no_network_new_load);
        setConfirmButtonTextRes(R.string.go_new_load);
        ToastUtils.show(!ObjectUtils.isNotEmpty(msg) ? getString(R.string.no_network) : msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still showing when the activity is destroyed would leak their windows, so both
        // are dismissed here.
        DialogHelper.dismissIfShowing(progressDialog);
        DialogHelper.dismissIfShowing(applyDialog);
    }

    @Override
    public void onFriendAdded(int type) {
        // Marks the user as a friend and swaps the add button for the message button directly,
        // without a full refresh.
        if (ObjectUtils.isNotNull(user)) {
            user.setFr(true);
        }
        findViewById(R.id.ll_message).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_add_friend).setVisibility(View.GONE);
    }
}
