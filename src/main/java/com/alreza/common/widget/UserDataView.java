/*
 * Shows a number above its caption: every constructor inflates view_user_data and caches the
 * number and caption text views, and setNum and setContent write strings straight into them.
 */
package com.alreza.common.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreza.R;

/**
 * desc   : 显示数值与对应说明文字的控件
 */
public class UserDataView extends LinearLayout {

    private TextView tvNum;
    private TextView tvContent;

    public UserDataView(Context context) {
        super(context);
        initView(context);
    }

    public UserDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UserDataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Runs from each constructor, so tvNum and tvContent are set before any setter can be called.
     */
    private void initView(Context context){
        View.inflate(context, R.layout.view_user_data, this);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * Takes a display-ready string; no number formatting happens here, so callers format the value
     * themselves.
     */
    public void setNum(String tvNumStr){
        tvNum.setText(tvNumStr);
    }

    public void setContent(String tvContentStr){
        tvContent.setText(tvContentStr);
    }
}
