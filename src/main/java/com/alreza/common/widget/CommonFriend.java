/*
 * A row view for one friend that shows the profile's avatar and name and a marker whose visibility
 * depends on a flag. bind fills the row and installs a click handler that opens the friend's
 * profile screen. Every constructor takes an Activity, so the view can start that screen.
 */
package com.alreza.common.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.im.friend.ui.UserDataActivity;

public class CommonFriend extends RelativeLayout {

    private Activity activity;
    private UserProfile friend;

    public CommonFriend(Activity context) {
        super(context);
        initView(context);
    }

    public CommonFriend(Activity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonFriend(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonFriend(Activity context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Activity context) {
        inflate(context, R.layout.item_friend, this);
        // The Activity is kept for starting UserDataActivity from the click handler.
        activity = context;
    }

    /**
     * Returns this so creation and binding can be chained. With a null or empty profile the row
     * keeps its inflated content and clicks do nothing.
     */
    public CommonFriend bind(UserProfile friend, boolean noLong) {
        this.friend = friend;

        if (ObjectUtils.isNotEmpty(friend)) {

            ImageView ivBg = (ImageView) findViewById(R.id.iv_bg);
            ImageLoader.loadImage(getContext(), friend.getHeader(), ivBg);

            TextView tvName = (TextView) findViewById(R.id.tv_name);
            tvName.setText(friend.getName());

            View viewLong = findViewById(R.id.ic_long);
            // Passing true for noLong hides the marker.
            viewLong.setVisibility(noLong ? View.GONE : View.VISIBLE);
        }

        // Each bind replaces the previous click handler, and the handler uses the profile passed
        // to this call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isNotEmpty(friend)) {
                    // The id string is parsed with Integer.valueOf, which throws
                    // NumberFormatException for a non-numeric id.
                    UserDataActivity.open(activity, false, Integer.valueOf(friend.getId()));
                }

            }
        });
        return this;
    }
}
