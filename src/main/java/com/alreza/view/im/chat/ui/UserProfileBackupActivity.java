/*
 * Edits the remark shown for a friend. It receives the FriendItem as a serialized extra and
 * prefills the input with the current display name. On the title's more action it posts the
 * trimmed text. On success it saves the new fnick through AppSettings.updateFriend and posts
 * ChatEvent type 2, which makes UserProfileActivity refresh its name.
 */
package com.alreza.view.im.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.event.ChatEvent;
import com.alreza.bean.resp.FriendItem;
import com.alreza.common.widget.TemplateTitle;
import com.kw.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改用户信息页
 */

public class UserProfileBackupActivity extends TopCompatActivity {

    private FriendItem friend;
    private EditText remarkInput;

    /**
     * Passes the whole FriendItem under "friendBean", which onCreate reads back.
     */
    public static void start(Activity context, FriendItem friendItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("friendBean", friendItem);
        ActivityLauncher.start(context, UserProfileBackupActivity.class, bundle, false);
    }

    /**
     * Builds the screen here; initLayout is left empty in this class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_backup);
        friend = (FriendItem) getIntent().getSerializableExtra("friendBean");
        TemplateTitle title = (TemplateTitle) findViewById(R.id.profile_title);
        title.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        title.setMoreTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRemark();
            }
        });
        // getDefaultRemark is empty only when friend is null, so the input is bound and filled
        // whenever a friend was passed.
        if (!TextUtils.isEmpty(getDefaultRemark())) {
            remarkInput = (EditText) findViewById(R.id.input);
            remarkInput.setText(getDefaultRemark());
        }
    }


    private void submitRemark() {
        // Trimmed before the check, so whitespace-only input is rejected with a toast and no
        // request is sent.
        final String remark = remarkInput.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.show(getString(R.string.text_no_empty_content));
            return;
        }
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("fid", friend.getFid());
        jsonMap.put("rm", remark);
        // Sends fid and rm as JSON with the token.
        HttpClient.postJsonWithToken("https://api.toyclaw.example/api/Chat/UpdateRemark", JSON.toJSONString(jsonMap),
                new ApiCallback(new ApiCallback.Listener() {
                    @Override
                    public void onSuccess2(HttpResponse data) {
                        // The local store is updated before the event is posted, so the profile
                        // screen's getFriendById already returns the new fnick.
                        friend.setFnick(remark);
                        AppSettings.updateFriend(friend);
                        RxBus.getInstance().post(new ChatEvent(2));
                        ToastUtils.show(getString(R.string.change_success));
                        finish();
                    }

                    @Override
                    public void onFailure(int errno, String message) {
                        ToastUtils.show(!ObjectUtils.isNotEmpty(message) ? getString(R.string.no_network) : message);
                    }
                }));
    }

    /**
     * Same order as UserProfileActivity.getDisplayName, so the input starts with the name that
     * screen shows.
     */
    private String getDefaultRemark() {
        return friend != null ? (!TextUtils.isEmpty(friend.getFnick()) ? friend.getFnick() :
                !TextUtils.isEmpty(friend.getFnm()) ? friend.getFnm() : String.valueOf(friend.getFid())) : "";
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void initLayout(Bundle arg0) {

    }


}
