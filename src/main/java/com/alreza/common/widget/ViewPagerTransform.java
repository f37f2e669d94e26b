/*
 * A ViewPager that shrinks and dims pages away from the centre and can have swiping turned off.
 * The constructor installs ScaleTransformer and a hierarchy listener that starts every added page
 * at the minimum scale and alpha; as pages move, transformPage interpolates both values from their
 * position. The inner transformer shares pageIndex with the pager, treating its first two
 * callbacks specially, and resetPageIndex restarts that count.
 */
package com.alreza.common.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ViewPagerTransform  extends ViewPager {

    private static final float MIN_SCALE = 0.8f;// 最小缩放比例
    private static final float MIN_ALPHA = 0.8f;// 最小透明度
    /**
     * When true, both touch handlers return false so user drags neither start nor continue a page
     * change; setCurrentItem still moves pages in code.
     */
    private boolean noScroll = false;

    public ViewPagerTransform(Context context) {
        this(context, null);
    }

    private int pageIndex = 0;

    public ViewPagerTransform(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new ScaleTransformer());
        this.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {



            @Override
            public void onChildViewAdded(View paramView1, View paramView2) {
                // New pages start at the minimum scale and alpha so they look like side pages
                // until the transformer assigns them a position.
                paramView2.setScaleY(MIN_SCALE);//y轴方向缩放
                paramView2.setAlpha(MIN_ALPHA);//透明度变换
            }

            @Override
            public void onChildViewRemoved(View paramView1, View paramView2) {

            }
        });
    }

    public void resetPageIndex() {
        pageIndex = 0;
    }

    /**
     * 是否禁止滑动
     **/
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * Declared as an inner class so it reads and updates the enclosing pager's pageIndex.
     */
    public class ScaleTransformer implements PageTransformer {

        @SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
        public void transformPage(View view, float position) {
            // 前两次回调时第二页按 position = 1 处理
            if (pageIndex <= 1) {
                if (pageIndex == 1) {
                    position = 1.0f;
                }
                pageIndex++;
            } else {
                pageIndex = 2;
            }

            // Pages more than one width away stay at 0.8 scale and alpha.
            if (position < -1) {
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);
            } else if (position <= 0) { // 1 - 0.8 = 0.2
                // Linear between minimum and full size: position -0.5 gives 0.8 + 0.2 * 0.5 = 0.9
                // for both scale and alpha, and position 0 gives 1.0.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
                view.setScaleY(scaleFactor);
                view.setAlpha(alphaFactor);
            } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
                view.setScaleY(scaleFactor);
                view.setAlpha(alphaFactor);
            } else { // (1,+Infinity]
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);
            }
        }
    }

}
