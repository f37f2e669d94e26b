/*
 * A `ScrollView` that reports every scroll-position change to at most one listener. It passes
 * itself along with the new and previous offsets from `onScrollChanged`.
 */
package com.alreza.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 存在滑动距离回调的 ScrollView
 */
public class DistanceScrollView extends ScrollView {

    /**
     * ScrollView 滑动距离变化回调监听器
     */
    public interface OnScrollChangedListener {

        /**
         * `left` and `top` are the new scroll offsets in pixels; `oldLeft` and `oldTop` are the
         * previous ones. Scrolling down 30 px from 100 gives `top` 130 and `oldTop` 100.
         */
        void onScrolled(ScrollView scrollView, int left, int top, int oldLeft, int oldTop);

    }

    /**
     * A single slot: each call to the setter replaces it, and passing null stops notifications.
     */
    private OnScrollChangedListener scrollListener;

    public DistanceScrollView(Context context) {
        super(context);
    }

    public DistanceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DistanceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The superclass runs first; with no listener set, the scroll change is simply not
        // reported.
        if (null != scrollListener) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        scrollListener = scrollChangedListener;
    }

}
