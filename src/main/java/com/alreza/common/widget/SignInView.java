/*
 * Shows one day of a sign-in row: initView only inflates view_sign_in, and bindDay looks up the
 * child views on each call and sets them from a CheckItemBean and a SignInDayIcons. Whether the
 * day is signed in, read through isCk(), decides which of the two icon URLs becomes the background
 * and whether the ok mark or the day label is shown. Until bindDay runs with non-empty arguments
 * the layout stays as inflated.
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
import com.alreza.bean.resp.CheckItemBean;
import com.alreza.bean.resp.SignInDayIcons;
import com.alreza.common.util.ImageLoader;
import com.core.lib.util.ObjectUtils;

/**
 * Desc   : 签到天数显示的控件
 */
public class SignInView extends RelativeLayout {

    public SignInView(Context context) {
        super(context);
        initView(context);
    }

    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SignInView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_sign_in, this);
    }

    /**
     * 显示某一天的签到状态
     * @param bean
     * @param icons
     * @param inLeft
     * @param inRight 未签到时的背景资源
     * @param day
     */
    public void bindDay(CheckItemBean bean, SignInDayIcons icons, int inLeft, int inRight, int day) {
        // When ObjectUtils reports either argument empty the method returns before touching any
        // child, so whatever was shown before stays on screen.
        if (ObjectUtils.isEmpty(icons) || ObjectUtils.isEmpty(bean)) return;
        // Signed-in day: background from getIa(), the day label hidden and the ok mark shown in
        // its place.
        if (bean.isCk()) {
            ImageLoader.loadImageFast(getContext(), icons.getIa(), (ImageView) findViewById(R.id.iv_bg_day));
            findViewById(R.id.iv_sign_in_cur_day).setVisibility(VISIBLE);
            findViewById(R.id.tv_sign_in_day).setVisibility(GONE);
            findViewById(R.id.iv_sign_in_ok_day).setVisibility(VISIBLE);
        } else {
            // Not signed in: background from getIb(), inRight set as the current-day marker's
            // background, and the label filled by formatting day into show_sign_x_day.
            ImageLoader.loadImageFast(getContext(), icons.getIb(), (ImageView) findViewById(R.id.iv_bg_day));
            findViewById(R.id.iv_sign_in_cur_day).setVisibility(VISIBLE);
            findViewById(R.id.iv_sign_in_cur_day).setBackgroundResource(inRight);
            findViewById(R.id.tv_sign_in_day).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.tv_sign_in_day)).setText(getContext().getString(R.string.show_sign_x_day, day));
            findViewById(R.id.iv_sign_in_ok_day).setVisibility(GONE);
        }
    }


}
