/*
 * A `TabLayout` whose indicator follows `ViewPager` swipes only while the user is dragging. At
 * construction it uses reflection to overwrite TabLayout's private page-change listener with a
 * `FixedPageChangeListener`. That listener tracks the drag state and drops scroll-offset callbacks
 * outside a drag.
 */
package com.alreza.common.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * 只在拖拽时让指示器跟随 ViewPager 滚动的 TabLayout
 */
public class FixedTabLayout extends TabLayout {

    /**
     * Both shorter constructors chain to the three-argument one, so the listener replacement runs
     * on every construction path.
     */
    public FixedTabLayout(Context context) {
        this(context, null);
    }
    public FixedTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        replacePageChangeListener();
    }

    private void replacePageChangeListener() {
        Field field;
        try {
            // The field name must match the private field in the support library's `TabLayout`. If
            // it is absent, the stack trace is printed and the stock listener stays in place.
            field = TabLayout.class.getDeclaredField("mPageChangeListener");
            field.setAccessible(true);

            // The new listener is stored where `TabLayout` keeps its own listener instance.
            field.set(this, new FixedPageChangeListener(this));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static class FixedPageChangeListener extends TabLayoutOnPageChangeListener {

        // 是否在拖拽
        private boolean dragging;

        public FixedPageChangeListener(TabLayout tabLayout) {
            super(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);

            // `dragging` becomes true on DRAGGING and false only on IDLE. SETTLING leaves it
            // unchanged, so a fling that follows a drag keeps moving the indicator until the page
            // comes to rest.
            if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                dragging = true;
            } else if (ViewPager.SCROLL_STATE_IDLE == state) {
                dragging = false;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // When a page change starts without a drag (IDLE straight to SETTLING), offsets are
            // ignored, so the indicator does not slide through intermediate tabs.
            if (dragging) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

    }

}
