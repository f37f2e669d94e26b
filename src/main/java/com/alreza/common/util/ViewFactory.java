package com.alreza.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.base.BaseApplication;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ScreenUtil;
import com.alreza.R;
import com.alreza.common.widget.CommonView;
import com.alreza.common.widget.GoodsView;

import java.lang.reflect.Field;

/**
 * Builds the row views used by the doll screens. Each method returns a new, unattached view that
 * the caller must add to a parent.
 */
public class ViewFactory {

    public static View createGoodsView(Activity activity, String name, String time, String img) {
        GoodsView view = new GoodsView(activity);
        view.setName(name);
        view.setTime(time);
        view.loadIcon(img);
        return view;
    }

    /**
     * line picks the separator, with showLong when true and showShort when false. The same rule
     * holds in every createCommonView variant.
     */
    public static View createCommonView(Activity activity, String title, String text, boolean line) {
        CommonView view = new CommonView(activity);
        view.setTitle(title);
        view.setTwoAction(text);
        if (line)
            view.showLongIcon();
        else
            view.showShortIcon();
        return view;
    }

    /**
     * Same as the plain overload, but the title and action take an explicit size and color.
     */
    public static View createCommonViewWithColors(Activity activity, String title, String text, boolean line, int textColor,
                                 int textSize, int colorAct, int sizeAct) {
        CommonView view = new CommonView(activity);
        view.setTitleStyled(title, textSize, textColor);
        view.setActionStyled(text, sizeAct, colorAct);
        if (line)
            view.showLongIcon();
        else
            view.showShortIcon();
        return view;
    }

    public static View createCommonViewWithSpan(Activity activity, String title, SpannableStringBuilder builder, boolean line, int textColor,
                                 int textSize, int colorAct, int sizeAct, int imgResId) {
        CommonView view = new CommonView(activity);
        view.setTitleStyled(title, textSize, textColor);
        view.setActionFull(builder, sizeAct, colorAct, imgResId);
        if (line)
            view.showLongIcon();
        else
            view.showShortIcon();
        return view;
    }

    public static View createTipView(Activity activity, String msg) {
        TextView view = new TextView(activity);
        // Full screen width with a 5dp top margin, so the result is meant for a vertical
        // LinearLayout parent.
        LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLp.setMargins(0, DensityUtils.Dp2Px(5), 0, 0);
        view.setLayoutParams(mLp);
        view.setText(DensityUtils.getString(R.string.doll_tip, msg));
        view.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.record_coin));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        return view;
    }

    /**
     * solid marks a reached step: filled background, ic_first hidden and selectColor for both
     * texts. last hides ic_last and swaps ic_short for ic_long.
     */
    @SuppressLint("ResourceType")
    public static View addItemLogistics(Activity activity, boolean solid, boolean last, String text, String time,
                                        @ColorInt int selectColor, @ColorInt int unselectColor) {
        View view = DensityUtils.loadLayout(activity, R.layout.item_logistics);
        view.findViewById(R.id.vw_first).setBackgroundResource(
                solid ? R.drawable.logistics_select : R.drawable.logistics_no_select);
        view.findViewById(R.id.ic_first).setVisibility(solid ? View.INVISIBLE : View.VISIBLE);
        view.findViewById(R.id.ic_last).setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        view.findViewById(R.id.ic_short).setVisibility(last ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.ic_long).setVisibility(last ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tv_content)).setText(text);
        ((TextView) view.findViewById(R.id.tv_time)).setText(time);
        ((TextView) view.findViewById(R.id.tv_content)).setTextColor(BaseApplication.getInstance().getResources().
                getColorStateList(solid ? selectColor : unselectColor));
        ((TextView) view.findViewById(R.id.tv_time)).setTextColor(BaseApplication.getInstance().getResources().
                getColorStateList(solid ? selectColor : unselectColor));
        return view;
    }


    public static void adjustTabMargins(final TabLayout tabs, final int leftDip, final int rightDip) {
        // Posted so the work runs after the TabLayout has created its tab children. Run directly,
        // the strip could still be empty.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tabLayout = tabs.getClass();
                try {
                    // Reads the private "mTabStrip" field. If the field does not exist, the
                    // exception is caught and logged and the tabs are left unchanged.
                    Field tabStrip = tabLayout.getDeclaredField("mTabStrip");

                    tabStrip.setAccessible(true);
                    LinearLayout llTab = (LinearLayout) tabStrip.get(tabs);

                    // Converts with the system display metrics, e.g. 10 dip at density 3.0 gives
                    // 30 px. The result is truncated to an int.
                    int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
                    int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

                    for (int i = 0; i < llTab.getChildCount(); i++) {
                        View child = llTab.getChildAt(i);
                        child.setPadding(0, 0, 0, 0);
                        // A width of 0 with weight 1 makes every tab share the strip equally. The
                        // left and right margins then narrow each tab, and with it the indicator
                        // under it.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        params.leftMargin = left;
                        params.rightMargin = right;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sizes each tab to its own text width, so the indicator spans only the text.
     */
    public static void adjustTabWidths(final TabLayout tabs, final int leftdip, final int rightdip) {
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的slidingTabIndicator属性
                    LinearLayout slidingTabIndicator = (LinearLayout) tabs.getChildAt(0);

                    int count = slidingTabIndicator.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View tab = slidingTabIndicator.getChildAt(i);
                        Field mTextViewField = tab.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tab);
                        tab.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        // Before layout getWidth() is 0. measure(0, 0) is an UNSPECIFIED measure
                        // that yields the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams layoutParams
                                = (LinearLayout.LayoutParams) tab.getLayoutParams();
                        layoutParams.width = width;
                        // margins are applied as given, without dip conversion
                        layoutParams.leftMargin = leftdip;
                        // The last tab reuses leftdip as its right margin so both outer edges
                        // match.
                        if (i + 1 == slidingTabIndicator.getChildCount()) {
                            layoutParams.rightMargin = leftdip;
                        } else {
                            layoutParams.rightMargin = rightdip;
                        }
                        tab.setLayoutParams(layoutParams);
                        tab.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
