/*
 * A reusable settings-style row that inflates `view_common` into itself and caches its children
 * once. It then exposes setters that each switch one child (title, action text, toggle, input
 * fields, icons, dot or select images) to VISIBLE and fill it. Only `hideDot` hides anything, so
 * children keep the visibility the layout gives them until their setter is called. String-resource
 * overloads resolve the text and delegate to the String versions, so visibility handling lives in
 * one place per child.
 */
package com.alreza.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.core.lib.util.DensityUtils;
import com.alreza.R;
import com.alreza.common.util.ImageLoader;

public class CommonView extends RelativeLayout {

    /**
     * Child references are looked up once in `initViews`. Every setter uses them directly, so
     * `initViews` must run before any setter, which each constructor guarantees.
     */
    private TextView titleView;
    private TextView actionView;
    private View shortIcon;
    private View longIcon;
    private ImageView headImage;
    private Switch toggle;
    private EditText editText;
    private EditText editTextNum;
    private TextView inputHintView;
    private TextView twoActionView;
    private ImageView dotImage;
    private ImageView selectOneImage;
    private ImageView selectTwoImage;

    public CommonView(Context context) {
        super(context);

        initViews(context);
    }

    public CommonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public CommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * Only usable on API 21 and above, where the four-argument `RelativeLayout` constructor
     * exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(context);
    }

    private void initViews(Context context) {
        // Passing `this` as the root attaches the layout's views as children of this view, which
        // is what lets the `findViewById` calls below find them.
        inflate(context, R.layout.view_common, this);

        titleView = (TextView) findViewById(R.id.tv_title);
        actionView = (TextView) findViewById(R.id.tv_action);
        shortIcon = findViewById(R.id.ic_short);
        longIcon = findViewById(R.id.ic_long);
        headImage = (ImageView) findViewById(R.id.iv_head);
        toggle = (Switch) findViewById(R.id.sw_toggle);
        editText = (EditText) findViewById(R.id.et_input);
        inputHintView = (TextView) findViewById(R.id.tx_input);
        editTextNum = (EditText) findViewById(R.id.et_input_num);
        dotImage = (ImageView) findViewById(R.id.iv_dot);
        twoActionView = (TextView) findViewById(R.id.tv_action_num);
        selectOneImage = (ImageView) findViewById(R.id.iv_select_one);
        selectTwoImage = (ImageView) findViewById(R.id.iv_select_two);
    }

    /**
     * `setChecked` notifies whatever listener is already attached if the state actually changes.
     */
    public void setToggleChecked(boolean isChecked) {
        toggle.setVisibility(VISIBLE);
        toggle.setChecked(isChecked);
    }

    /**
     * The state is set before the new listener is attached, so this call's own `setChecked` does
     * not notify the listener passed in here.
     */
    public void setToggleWithListener(boolean isChecked, CompoundButton.OnCheckedChangeListener listener) {
        toggle.setVisibility(VISIBLE);
        toggle.setChecked(isChecked);
        toggle.setOnCheckedChangeListener(listener);
    }

    /**
     * Makes the head image visible first, then leaves fetching and display to
     * `ImageLoader.loadImage` with this view's context.
     */
    public void loadHeadImage(String imageUrl) {
        headImage.setVisibility(VISIBLE);
        ImageLoader.loadImage(getContext(), imageUrl, headImage);
    }

    /**
     * Resolves the string resource and reuses `setInputHint`, so both paths share the icon and
     * gravity handling.
     */
    public void setInputHintRes(@StringRes int hintRes, @DrawableRes int iconRes, int contentGravity) {
        setInputHint(getResources().getString(hintRes), iconRes, contentGravity);
    }

    public void setInputHint(String hint, @DrawableRes int iconRes, int contentGravity) {
        inputHintView.setVisibility(VISIBLE);
        // Bounds must be set by hand because `setCompoundDrawables` draws with the drawable's
        // current bounds. Without this the right-hand icon would have zero size.
        Drawable drawable= getContext().getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        inputHintView.setCompoundDrawables(null, null, drawable, null);
        inputHintView.setHint(hint);
        // `contentGravity` is a `Gravity` flag combination, for example `Gravity.END |
        // Gravity.CENTER_VERTICAL`.
        inputHintView.setGravity(contentGravity);
    }

    public void setEditTextRes(@StringRes int textRes) {
        setEditText(getResources().getString(textRes));
    }

    /**
     * `text` must be non-null because its length is read. The cursor goes to the end, so "abc"
     * leaves the selection at 3.
     */
    public void setEditText(String text) {
        editText.setText(text);
        editText.setVisibility(VISIBLE);
        editText.setSelection(text.length());
    }

    /**
     * Returns what the field currently holds, including user edits; an empty field gives "".
     */
    public String getEditText() {
        return editText.getText().toString();
    }

    /**
     * Behaves exactly like `setEditTextRes`: resolve the string, then delegate to `setEditText`.
     */
    public void setEditTextFromRes(@StringRes int textRes) {
        setEditText(getResources().getString(textRes));
    }

    /**
     * Same pattern as `setEditText`, but for the separate numeric field. `text` must be non-null
     * and the cursor lands after its last character.
     */
    public void setEditTextNum(String text) {
        editTextNum.setText(text);
        editTextNum.setVisibility(VISIBLE);
        editTextNum.setSelection(text.length());
    }

    public String getEditTextNum() {
        return editTextNum.getText().toString();
    }

    public void showShortIcon() {
        shortIcon.setVisibility(VISIBLE);
    }

    public void showLongIcon() {
        longIcon.setVisibility(VISIBLE);
    }

    public void setTitle(@StringRes int textRes) {
        setTitle(getResources().getString(textRes));
    }

    public void setTitle(String text) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(text);
    }

    /**
     * Puts the icon at the title's left. The gap is converted from dp to pixels by
     * `DensityUtils.dp2px`. Bounds use intrinsic width but minimum height.
     */
    public void setTitleDrawable(@DrawableRes int iconRes, int distanceDp, String text) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(text);
        Drawable drawable = getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(drawable, null, null, null);
        titleView.setCompoundDrawablePadding(DensityUtils.dp2px((float) distanceDp));
    }

    /**
     * `colorRes` is a color resource id resolved through `getColor`, not a raw color int.
     * `textSize` is interpreted as sp.
     */
    public void setTitleStyled(String text, int colorRes, int textSize) {
        titleView.setVisibility(VISIBLE);
        titleView.setTextColor(getResources().getColor(colorRes));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        titleView.setText(text);
    }

    /**
     * The color stays on the action view, so later `setAction` calls also use it.
     */
    public void setActionColor(int colorRes, String text) {
        actionView.setTextColor(getResources().getColor(colorRes));
        setAction(text);
    }

    /**
     * This overload keeps any spans in the builder, so differently styled parts of the action text
     * survive.
     */
    public void setAction(SpannableStringBuilder text) {
        actionView.setVisibility(VISIBLE);
        actionView.setText(text);
    }

    public void setAction(String text) {
        actionView.setVisibility(VISIBLE);
        actionView.setText(text);
    }

    /**
     * Fills the second action view, which is independent of `actionView`.
     */
    public void setTwoAction(String text) {
        twoActionView.setVisibility(VISIBLE);
        twoActionView.setText(text);
    }

    public void setActionStyled(String text, int colorRes, int textSize) {
        actionView.setVisibility(VISIBLE);
        actionView.setText(text);
        actionView.setTextColor(getResources().getColor(colorRes));
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Combines text, color, sp size and a right-hand icon in one call. The icon bounds come from
     * the drawable's minimum size.
     */
    public void setActionFull(SpannableStringBuilder text, int colorRes, int textSize, int iconRes) {
        actionView.setVisibility(VISIBLE);
        actionView.setText(text);
        actionView.setTextColor(getResources().getColor(colorRes));
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        Drawable drawable= getContext().getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        actionView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Shows only a right-hand icon; any text already on the action view is left unchanged.
     */
    public void setAction(@DrawableRes int iconRes) {
        actionView.setVisibility(VISIBLE);
        Drawable drawable= getContext().getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        actionView.setCompoundDrawables(null, null, drawable, null);
    }

    public void setActionWithIcon(String text, @DrawableRes int iconRes) {
        actionView.setVisibility(VISIBLE);
        Drawable drawable= getContext().getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        actionView.setCompoundDrawables(null, null, drawable, null);
        actionView.setText(text);
    }

    /**
     * The color resource is resolved and applied before the text is set, with the icon on the
     * right.
     */
    public void setActionWithIconColor(@DrawableRes int iconRes, int colorRes, String text) {
        actionView.setVisibility(VISIBLE);
        actionView.setTextColor(getResources().getColor(colorRes));
        Drawable drawable= getContext().getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        actionView.setCompoundDrawables(null, null, drawable, null);
        actionView.setText(text);
    }

    /**
     * The dot is the only child here that has both a show and a hide method.
     */
    public void showDot() {
        dotImage.setVisibility(VISIBLE);
    }

    public void hideDot() {
        dotImage.setVisibility(GONE);
    }

    /**
     * Making the view visible is a side effect of this getter; the caller then sets its image or
     * click handling on the returned view.
     */
    public ImageView getSelectOne() {
        selectOneImage.setVisibility(VISIBLE);
        return selectOneImage;
    }

    public ImageView getSelectTwo() {
        selectTwoImage.setVisibility(VISIBLE);
        return selectTwoImage;
    }

}
