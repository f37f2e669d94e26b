// Stand-in for BannerLayout (com.yyydjk.library), not served by the registry: the members this app calls, on the support ViewPager.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged banner of image URLs (shown through the ImageLoader) or of given views, with page dots.
 * Looping wraps past the last page; setStart turns auto-play on and off; setScroll turns swiping
 * on and off.
 */
public class BannerLayout extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL_MS = 3000;
    private static final int LOOP_PAGES = 1000;

    private final BannerPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> pages = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerItemClickListener onBannerItemClickListener;
    private boolean loop = true;
    private boolean autoPlay;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && pages.size() > 1) {
                int next = pager.getCurrentItem() + 1;
                if (!loop && next >= pages.size()) {
                    next = 0;
                }
                pager.setCurrentItem(next, true);
                handler.postDelayed(this, AUTO_PLAY_INTERVAL_MS);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new BannerPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(6);
        addView(indicator, indicatorParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        onBannerItemClickListener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (!pages.isEmpty()) {
            bindPages();
        }
    }

    /**
     * Whether the pages can be swiped by hand.
     */
    public void setScroll(boolean scroll) {
        pager.scrollEnabled = scroll;
    }

    /**
     * Starts or stops auto-play.
     */
    public void setStart(boolean start) {
        autoPlay = start;
        handler.removeCallbacks(autoPlayTask);
        if (start) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL_MS);
        }
    }

    /**
     * One page per URL, each an ImageView filled by the ImageLoader.
     */
    public void setViewUrls(List<String> urls) {
        List<View> views = new ArrayList<>();
        for (final String url : urls) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), url, imageView);
            }
            views.add(imageView);
        }
        setViews(views);
    }

    public void setViews(List<View> views) {
        pages.clear();
        pages.addAll(views);
        for (int i = 0; i < pages.size(); i++) {
            final int position = i;
            pages.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        bindPages();
    }

    private boolean looping() {
        return loop && pages.size() > 1;
    }

    private void bindPages() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return looping() ? pages.size() * LOOP_PAGES : pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position % pages.size());
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (((View) object).getParent() == container) {
                    container.removeView((View) object);
                }
            }
        });
        if (looping()) {
            pager.setCurrentItem(pages.size() * (LOOP_PAGES / 2), false);
        }
        indicator.removeAllViews();
        if (pages.size() > 1) {
            int size = dp(6);
            for (int i = 0; i < pages.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = size / 2;
                params.rightMargin = size / 2;
                indicator.addView(dot, params);
            }
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (pages.isEmpty()) {
            return;
        }
        int current = pager.getCurrentItem() % pages.size();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            setStart(true);
        }
    }

    /**
     * Loads an image URL into a banner page.
     */
    public interface ImageLoader {

        void displayImage(Context context, String path, ImageView imageView);
    }

    public interface OnBannerItemClickListener {

        void onItemClick(int position);
    }

    private static class BannerPager extends ViewPager {

        boolean scrollEnabled = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scrollEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollEnabled && super.onTouchEvent(ev);
        }
    }
}
