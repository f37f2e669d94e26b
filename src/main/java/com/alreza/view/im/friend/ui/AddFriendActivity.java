/*
 * Lets the user type an id and search for people to add as friends. Tapping the right title text
 * reads the input, drops a leading three-character code when it matches the rest, and hands the id
 * to the presenter. The presenter answers through showSearchResult or showError. Each result
 * becomes a CommonFriend row in the result container. Leaving by the back icon or the back key
 * also hides the keyboard.
 */
package com.alreza.view.im.friend.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.core.lib.util.KeyboardUtil;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.util.DeviceIdHelper;
import com.alreza.common.widget.CommonFriend;
import com.alreza.view.im.friend.contract.AddFriendView;
import com.alreza.view.im.friend.presenter.SearchFriendPresenter;

import java.util.List;

public class AddFriendActivity extends TopCompatActivity implements AddFriendView {

    private EditText searchInput;

    private LinearLayout resultContainer;

    @Override
    protected BasePresenter2 createPresenter() {
        return buildPresenter();
    }

    public static void start(Activity comp) {
        ActivityLauncher.startActivity(comp, AddFriendActivity.class, null, false);
    }

    @Override
    protected void initLayout(Bundle bundle) {
        setContentView(R.layout.activity_add_friend);
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.add_friend);
        setLeftIcon(R.drawable.nav_back);
        setRightTextRes(R.string.friend_search);

        searchInput = (EditText) findViewById(R.id.et_input);
        resultContainer = (LinearLayout) findViewById(R.id.ll_return);
    }

    /**
     * Ids are shown elsewhere as DeviceIdHelper.toShortCode(id) followed by id. An input whose
     * first three characters equal toShortCode of the remainder is therefore searched by the
     * remainder alone. For example, if toShortCode("1234") returns a three-character code C, the
     * input C1234 searches 1234. Any other input of four or more characters, and any input of
     * three or fewer, is sent whole.
     */
    @Override
    protected void onRightClick(View v) {
        String searchId = searchInput.getEditableText().toString();
        if (ObjectUtils.isEmpty(searchId)) {
            ToastUtils.show(R.string.text_no_input_id);
        } else {
            if (searchId.length() > 3) {
                String substring = searchId.substring(3);
                if (DeviceIdHelper.toShortCode(substring).equals(searchId.substring(0, 3))) {
                    ((SearchFriendPresenter) getPresenter()).searchFriend(substring);
                } else {
                    ((SearchFriendPresenter) getPresenter()).searchFriend(searchId);
                }
            } else {
                ((SearchFriendPresenter) getPresenter()).searchFriend(searchId);
            }
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * The getPresenter casts in onRightClick expect a SearchFriendPresenter, so an override must
     * return that type.
     */
    protected SearchFriendPresenter buildPresenter() {
        return new SearchFriendPresenter();
    }

    @Override
    public void showSearchResult(List<UserProfile> list) {
        // Cleared first so each search replaces the previous rows; an empty result leaves the
        // container empty and shows a toast instead.
        resultContainer.removeAllViews();
        if (ObjectUtils.isEmpty(list)) {
            ToastUtils.show(R.string.text_user_input_id);
        } else {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                UserProfile user = list.get(i);
                // True only for the final row: with three results, only i = 2 passes true to bind.
                boolean isLast = (i + 1 == count);
                CommonFriend cf = new CommonFriend(this);
                resultContainer.addView(cf.bind(user, isLast));
            }
        }
    }

    @Override
    public void showError(String msg) {
        // An empty message falls back to the no-network text.
        ToastUtils.show(ObjectUtils.isEmpty(msg) ? getString(R.string.no_network) : msg);
    }

    @Override
    protected void onLeftClick(View activity) {
        super.onLeftClick(activity);
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void onBackKey(int keyCode, KeyEvent event) {
        super.onBackKey(keyCode, event);
        KeyboardUtil.hideKeyboard(this);
    }
}
