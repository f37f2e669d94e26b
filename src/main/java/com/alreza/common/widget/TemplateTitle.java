package com.alreza.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreza.R;

/**
 * Title bar of the chat screens: back button on the left, title in the middle and an optional
 * image or text action on the right. The layout attributes titleText, moreText, moreImg and
 * canBack give the first values; the setters below change them later.
 */
public class TemplateTitle extends RelativeLayout {

    private ImageView backView;
    private TextView titleView;
    private ImageView moreImgView;
    private TextView moreTextView;

    public TemplateTitle(Context context) {
        this(context, null);
    }

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_template_title, this);
        backView = (ImageView) findViewById(R.id.iv_title_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        moreImgView = (ImageView) findViewById(R.id.iv_title_more);
        moreTextView = (TextView) findViewById(R.id.tv_title_more);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TemplateTitle);
        setTitleText(array.getString(R.styleable.TemplateTitle_titleText));
        setMoreText(array.getString(R.styleable.TemplateTitle_moreText));
        int moreImg = array.getResourceId(R.styleable.TemplateTitle_moreImg, 0);
        if (0 != moreImg) {
            setMoreImg(moreImg);
        }
        backView.setVisibility(array.getBoolean(R.styleable.TemplateTitle_canBack, true) ? VISIBLE : GONE);
        array.recycle();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setBackListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    /**
     * Shows the right-hand image; the text action is hidden, as the two share the same place.
     */
    public void setMoreImg(@DrawableRes int resId) {
        moreImgView.setImageResource(resId);
        moreImgView.setVisibility(VISIBLE);
        moreTextView.setVisibility(GONE);
    }

    public void setMoreImgAction(OnClickListener listener) {
        moreImgView.setOnClickListener(listener);
    }

    /**
     * Shows the right-hand text; null or empty hides it.
     */
    private void setMoreText(String text) {
        moreTextView.setText(text);
        moreTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            moreImgView.setVisibility(GONE);
        }
    }

    public void setMoreTextAction(OnClickListener listener) {
        moreTextView.setOnClickListener(listener);
    }
}
