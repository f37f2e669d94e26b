/*
 * Shows a friend from the locally stored friend list, with avatar and display name, and offers
 * three actions: edit the remark, report the user, or delete the friend. The friend is looked up
 * by the "identify" extra, and the screen closes with a toast if none is found. Deleting posts to
 * the server and, on success, posts ChatEvent type 1 on RxBus before closing. onEvent handles
 * ChatEvent type 2, which UserProfileBackupActivity posts after saving a remark, by reloading the
 * friend and refreshing the name.
 */
package com.alreza.view.im.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.TimeUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.Crypto;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.event.ChatEvent;
import com.alreza.bean.resp.FriendItem;
import com.alreza.common.dialog.SelectDialog;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.widget.CommonView;
import com.alreza.common.widget.TemplateTitle;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息页
 */
public class UserProfileActivity extends TopCompatActivity implements View.OnClickListener {

    /**
     * Built on the first delete tap and reused on later taps.
     */
    private SelectDialog deleteDialog;
    /**
     * Set in showProfile and read by onClick, deleteFriend and onEvent.
     */
    private FriendItem friend;
    /**
     * Kept as a field so onEvent can update the shown name.
     */
    private TextView nameView;

    /**
     * Same "identify" key that showProfile reads.
     */
    public static void start(Activity context, int identify) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("identify", identify);
        ActivityLauncher.start(context, UserProfileActivity.class, bundle, false);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void initLayout(Bundle arg0) {
        setContentView(R.layout.activity_profile);
        subscribeRxBus();
        showProfile();
    }

    public void showProfile() {
        // A missing extra passes -1 to getFriendById. A null result closes the screen before any
        // listener is attached, so the click handlers below only run with friend set.
        friend = AppSettings.getFriendById(getIntent().getIntExtra("identify", -1));
        if (friend == null) {
            ToastUtils.showRes(R.string.chat_get_user_profile_error);
            finish();
        } else {
            TemplateTitle title = (TemplateTitle) findViewById(R.id.profile_title);
            title.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClick(v);
                }
            });
            title.setTitleText(getString(R.string.chat_detail_title));
            ImageView avatarImg = (ImageView) findViewById(R.id.avatar);
            // The avatar comes from the friend's fhd value.
            ImageLoader.loadImage(this, friend.getFhd(), avatarImg);
            nameView = (TextView) findViewById(R.id.name);
            nameView.setText(getDisplayName());

            CommonView backupView = (CommonView) findViewById(R.id.tv_backup);
            backupView.setTitle(getString(R.string.chat_detail_backup));
            backupView.showShortIcon();
            backupView.setInputHint("", R.drawable.go_arrow, Gravity.START);
            backupView.setOnClickListener(this);

            CommonView tvInform = (CommonView) findViewById(R.id.tv_inform);
            tvInform.setTitle(getString(R.string.chat_detail_inform));
            tvInform.setInputHint("", R.drawable.go_arrow, Gravity.START);
            tvInform.setOnClickListener(this);

            // All three rows use this activity as click listener; onClick tells them apart by view
            // id.
            findViewById(R.id.btn_delete).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_backup:
                UserProfileBackupActivity.start(this, friend);
                break;
            case R.id.tv_inform:
                // The reported id passed on is the friend's fid.
                UserInformActivity.start(this, friend.getFid());
                break;
            case R.id.btn_delete:
                if (deleteDialog == null) {
                    deleteDialog = new SelectDialog(this);
                    deleteDialog.setDialogTitle(R.string.chat_delete_friend);
                    // The tip names the friend by fnm, or by fid when fnm is empty. It is set only
                    // when the dialog is first built, so it keeps the name from that first tap.
                    deleteDialog.setContent(getString(R.string.chat_delete_friend_tip, TextUtils.isEmpty(friend.getFnm()) ? friend.getFid() : friend.getFnm()));
                    deleteDialog.setListener(new SelectDialog.SelectListener() {
                        @Override
                        public void onOk() {
                            deleteFriend();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                deleteDialog.show();
                break;
        }
    }

    /**
     * Posts fid and q as JSON with the token. q joins the user id, the friend id, the literal
     * "wcop" and the device id in that order, a different order from the q built in
     * UserInformActivity.report.
     */
    private void deleteFriend() {
        Map<String, Object> params = new HashMap<>();
        params.put("fid", friend.getFid());
        String q = Crypto.encryptDes(AppSettings.getUserData().getId() + friend.getFid() + "wcop" + DeviceIdHelper.getDeviceId(), TimeUtils.getCurrentTime() + "");
        params.put("q", q);
        HttpClient.postJsonWithToken("https://api.toyclaw.example/api/Chat/DelFriend",
                JSON.toJSONString(params),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse data) {
                        // Posts ChatEvent type 1 on RxBus before this screen closes.
                        RxBus.getInstance().post(new ChatEvent(1));
                        ToastUtils.show(getString(R.string.delete_succ));
                        finish();
                    }

                    @Override
                    public void onFailure(int errno, String message) {
                        ToastUtils.show(!ObjectUtils.isNotEmpty(message) ? getString(R.string.no_network) : message);
                    }
                }));
    }

    @Override
    protected void onEvent(BaseEvent event) {
        if (event instanceof ChatEvent) {
            switch (((ChatEvent) event).type) {
                case 2:
                    FriendItem tmp = AppSettings.getFriendById(friend.getFid());
                    friend = tmp;
                    nameView.setText(getDisplayName());
                    break;
            }
        }
    }

    /**
     * Picks fnick, then fnm, then fid as text: with an empty fnick and fnm "Bo" the result is
     * "Bo"; with both empty and fid 42 it is "42". Returns "" when friend is null.
     */
    private String getDisplayName() {
        return friend != null ? (!TextUtils.isEmpty(friend.getFnick()) ? friend.getFnick() :
                !TextUtils.isEmpty(friend.getFnm()) ? friend.getFnm() : String.valueOf(friend.getFid())) : "";
    }
}
