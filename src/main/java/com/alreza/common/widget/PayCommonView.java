/*
 * A payment row that inflates `view_common_pay` and caches its titles, action text, two icons and
 * an arrow. Setters switch the target child to VISIBLE and set its text. The arrow is the only
 * child that also has a hide method.
 */
package com.alreza.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreza.R;

public class PayCommonView extends RelativeLayout {

    /**
     * The children are looked up once in `initViews`, which every constructor calls before any
     * setter can be used.
     */
    private TextView titleView;
    private TextView actionView;
    private TextView titleOneView;
    private TextView titlePayView;
    private View shortIcon;
    private View longIcon;
    private ImageView arrowView;

    public PayCommonView(Context context) {
        super(context);

        initViews(context);
    }

    public PayCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public PayCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * Only usable on API 21 and above, where the four-argument `RelativeLayout` constructor
     * exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PayCommonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with `this` as root makes the layout's views children of this view so the
        // lookups below succeed.
        inflate(context, R.layout.view_common_pay, this);


        titleView = (TextView) findViewById(R.id.tv_title);
        titleOneView = (TextView) findViewById(R.id.tv_title_one);
        titlePayView = (TextView) findViewById(R.id.tv_title_pay);
        actionView = (TextView) findViewById(R.id.tv_action);
        shortIcon = findViewById(R.id.ic_short);
        longIcon = findViewById(R.id.ic_long);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
    }

    /**
     * Show and hide work in pairs, so the arrow can be toggled repeatedly for the same row.
     */
    public void showArrow() {
        arrowView.setVisibility(VISIBLE);
    }

    public void hideArrow() {
        arrowView.setVisibility(GONE);
    }

    public void showShortIcon() {
        shortIcon.setVisibility(VISIBLE);
    }

    public void showLongIcon() {
        longIcon.setVisibility(VISIBLE);
    }

    /**
     * Resolves the string resource and reuses `setTitlePay`.
     */
    public void setTitlePayRes(@StringRes int textRes, @DrawableRes int iconRes) {
        setTitlePay(getResources().getString(textRes), iconRes);
    }

    /**
     * Shows the payment title with an icon at its left.
     */
    public void setTitlePay(String text, @DrawableRes int iconRes) {
        titlePayView.setVisibility(VISIBLE);
        titlePayView.setText(text);
        Drawable drawable = getResources().getDrawable(iconRes);
        // Bounds must be set by hand because `setCompoundDrawables` uses the drawable's current
        // bounds; without them the icon would not show. The size comes from the drawable's minimum
        // width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titlePayView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Each resource overload resolves the string and delegates to the String version, which
     * handles visibility.
     */
    public void setTitle(@StringRes int textRes) {
        setTitle(getResources().getString(textRes));
    }

    public void setTitle(String text) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(text);
    }

    public void setTitleOne(@StringRes int textRes) {
        setTitleOne(getResources().getString(textRes));
    }

    /**
     * Fills the second title view independently of the main title.
     */
    public void setTitleOne(String text) {
        titleOneView.setVisibility(VISIBLE);
        titleOneView.setText(text);
    }

    public void setAction(@StringRes int textRes) {
        setAction(getResources().getString(textRes));
    }

    /**
     * Shows the action text; it only ever switches the view to visible.
     */
    public void setAction(String text) {
        actionView.setVisibility(VISIBLE);
        actionView.setText(text);
    }

}
