// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), not served by the registry: the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Header with an arrow (a spinner while refreshing), a state line and the last update time.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    /**
     * Text shown while pulling down, shared by every ClassicsHeader.
     */
    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    private static final String REFRESH_HEADER_RELEASE = "释放立即刷新";
    private static final String REFRESH_HEADER_REFRESHING = "正在刷新...";
    private static final String REFRESH_HEADER_FINISH = "刷新完成";
    private static final String REFRESH_HEADER_FAILED = "刷新失败";
    private static final String REFRESH_HEADER_LASTTIME = "上次更新 ";

    private final ImageView arrowView;
    private final ProgressBar progressView;
    private final TextView titleText;
    private final TextView lastUpdateText;
    private int finishDuration = 500;
    private boolean enableLastTime = true;
    private boolean customLastUpdate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = dp(20);
        arrowView = new ImageView(context);
        arrowView.setImageResource(android.R.drawable.arrow_down_float);
        addView(arrowView, new LayoutParams(size, size));
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressView.setVisibility(View.GONE);
        addView(progressView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText = new TextView(context);
        titleText.setTextColor(Color.DKGRAY);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        lastUpdateText = new TextView(context);
        lastUpdateText.setTextColor(Color.GRAY);
        lastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        texts.addView(titleText);
        texts.addView(lastUpdateText);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(12);
        addView(texts, textParams);
        titleText.setText(REFRESH_HEADER_PULLDOWN);
        stampLastUpdate();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void stampLastUpdate() {
        if (!customLastUpdate) {
            lastUpdateText.setText(REFRESH_HEADER_LASTTIME
                    + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
        }
        lastUpdateText.setVisibility(enableLastTime ? View.VISIBLE : View.GONE);
    }

    public ClassicsHeader setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        lastUpdateText.setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    public ClassicsHeader setLastUpdateText(CharSequence text) {
        customLastUpdate = true;
        lastUpdateText.setText(text);
        return this;
    }

    public ClassicsHeader setArrowDrawable(Drawable drawable) {
        arrowView.setImageDrawable(drawable);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleText.setText(REFRESH_HEADER_PULLDOWN);
                arrowView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                arrowView.setRotation(0);
                break;
            case ReleaseToRefresh:
                titleText.setText(REFRESH_HEADER_RELEASE);
                arrowView.setRotation(180);
                break;
            case Refreshing:
                titleText.setText(REFRESH_HEADER_REFRESHING);
                arrowView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        progressView.setVisibility(View.GONE);
        titleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        if (success) {
            stampLastUpdate();
        }
        return finishDuration;
    }
}
