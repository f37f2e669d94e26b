/*
 * A payment-result row that inflates `view_common_pay_success` and caches a title, a second title
 * and a short icon. Setters make the target visible and set its text. The colored variant of the
 * second title also clears that view's margins.
 */
package com.alreza.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreza.R;

public class PaySuccessCommonView extends RelativeLayout {

    /**
     * Filled by `initViews`, which every constructor calls, so the setters can be used immediately
     * after construction.
     */
    private TextView titleView;
    private TextView titleTwoView;
    private View shortIcon;

    public PaySuccessCommonView(Context context) {
        super(context);

        initViews(context);
    }

    public PaySuccessCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public PaySuccessCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * Only usable on API 21 and above, where the four-argument `RelativeLayout` constructor
     * exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PaySuccessCommonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_common_pay_success, this);


        titleView = (TextView) findViewById(R.id.tv_title);
        titleTwoView = (TextView) findViewById(R.id.tv_title_two);
        shortIcon = findViewById(R.id.ic_short);
    }

    public void showShortIcon() {
        shortIcon.setVisibility(VISIBLE);
    }

    /**
     * Resolves the string resource and reuses `setTitleTwoColor`.
     */
    public void setTitleTwoColorRes(@StringRes int textRes, @ColorRes int colorRes) {
        setTitleTwoColor(getResources().getString(textRes), colorRes);
    }

    /**
     * `colorRes` is a color resource id, not a color int. The margins are changed on the existing
     * `RelativeLayout.LayoutParams` object in place, so they take effect at the next layout pass.
     * The cast holds because the child sits inside this `RelativeLayout`.
     */
    public void setTitleTwoColor(String text, @ColorRes int colorRes) {
        titleTwoView.setVisibility(VISIBLE);
        titleTwoView.setTextColor(getResources().getColor(colorRes));
        titleTwoView.setText(text);
        ((LayoutParams)titleTwoView.getLayoutParams()).setMargins(0,0,0,0);
    }

    public void setTitleTwo(@StringRes int textRes) {
        setTitleTwo(getResources().getString(textRes));
    }

    /**
     * Unlike the colored variant, this leaves the second title's color and margins as they were.
     */
    public void setTitleTwo(String text) {
        titleTwoView.setVisibility(VISIBLE);
        titleTwoView.setText(text);
    }

    public void setTitle(@StringRes int textRes) {
        setTitle(getResources().getString(textRes));
    }

    /**
     * The resource overload above resolves the string and comes here.
     */
    public void setTitle(String text) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(text);
    }

}
