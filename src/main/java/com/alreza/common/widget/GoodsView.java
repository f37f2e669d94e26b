/*
 * A small goods item view that inflates `view_goods` into itself. It exposes setters for an icon,
 * a name and a time line.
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

public class GoodsView extends RelativeLayout {

    private ImageView iconView;
    private TextView nameView;
    private TextView timeView;

    /**
     * Every constructor inflates and caches the children, so the setters can be called right after
     * construction.
     */
    public GoodsView(Context context) {
        super(context);

        initViews(context);
    }

    public GoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public GoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * Only usable on API 21 and above, where the four-argument `RelativeLayout` constructor
     * exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GoodsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(context);
    }

    private void initViews(Context context) {
        // `this` is the root, so the layout's views become children of this `RelativeLayout`.
        View.inflate(context, R.layout.view_goods, this);

        iconView = (ImageView)findViewById(R.id.iv_icon);
        nameView = (TextView)findViewById(R.id.tv_name);
        timeView = (TextView)findViewById(R.id.tv_time);
    }

    /**
     * Image fetching is left entirely to `ImageLoader.loadSmallImage`, and no visibility is
     * changed.
     */
    public void loadIcon(String iconUrl) {
        ImageLoader.loadSmallImage(getContext(), iconUrl, iconView);
    }

    /**
     * The name and time setters only replace text; visibility stays as the layout defines it.
     */
    public void setName(String name) {
        nameView.setText(name);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

}
