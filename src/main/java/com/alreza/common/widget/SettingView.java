/*
 * Wraps the view_setting layout as a settings row whose optional parts start in whatever state the
 * layout gives them and are switched on by the public setters. Every constructor runs initView,
 * which inflates the layout and caches the five child views, so the setters work on any instance
 * right after construction. No method hides a part again; once shown, an icon, image or text stays
 * visible for the life of the view.
 */
package com.alreza.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.common.util.ImageLoader;

public class SettingView extends RelativeLayout {

    private ImageView ivActivity;
    private TextView tvActivity;
    private View icShort;
    private View icLong;
    private ImageView ivCoinStatus;

    public SettingView(Context context) {
        super(context);
        initView(context);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Child views are looked up once here; every setter relies on these cached references instead
     * of searching again.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.view_setting, this);
        ivActivity = (ImageView) findViewById(R.id.iv_activity);
        tvActivity = (TextView) findViewById(R.id.tv_activity);
        icShort = findViewById(R.id.ic_short);
        icLong = findViewById(R.id.ic_long);
        ivCoinStatus = (ImageView)findViewById(R.id.iv_coin_status);
    }

    /**
     * 更新ivActivity显示图片
     * @param imageUrl 图片地址
     */
    public void setIvActivity(String imageUrl){
        // Each call forces the image visible and then passes imageUrl to ImageLoader for this
        // view; a later call loads into the same view again.
        ivActivity.setVisibility(VISIBLE);
        ImageLoader.loadImageFast(getContext(), imageUrl, ivActivity);
    }

    /**
     * 游戏币状态
     * @param imageUrl
     */
    public void setIvCoinStatus(String imageUrl){
        // Same pattern as setIvActivity, but through loadImageSimple instead of loadImageFast.
        ivCoinStatus.setVisibility(VISIBLE);
        ImageLoader.loadImageSimple(getContext(), imageUrl, ivCoinStatus);
    }

    /**
     * 设置活动显示文字
     * @param activityStr
     */
    public void setTvActivity(String activityStr){
        tvActivity.setVisibility(VISIBLE);
        tvActivity.setText(activityStr);
    }

    /**
     * 显示ic_short图标
     */
    public void showShortIcon(){
        icShort.setVisibility(VISIBLE);
    }

    /**
     * 显示ic_long图标
     */
    public void showLongIcon(){
        icLong.setVisibility(VISIBLE);
    }
}
