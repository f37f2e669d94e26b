/*
 * Hosts a titled tab strip over a ViewPager whose fragment adapter a subclass supplies. Launch
 * extras built by buildArguments are read in initLayout and the title is applied in initData. The
 * subclass then calls setPagerAdapter and selectInitialPage, in that order, after initView has
 * found the views.
 */
package com.alreza.basics.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alreza.R;
import com.core.lib.util.ObjectUtils;

public abstract class ImListActivity extends ShareTopCompatActivity {

    public static final String EXTRA_LIST_TYPE = "LIST_TYPE";
    public static final String EXTRA_POSITION = "POSITION";
    public static final String EXTRA_TITLE_NAME = "TITLE_NAME";

    private int position;
    private int listType;
    private String titleName;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Puts exactly the three keys that parseIntent reads.
     */
    public static Bundle buildArguments(int tabType, String titleName, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_LIST_TYPE, tabType);
        bundle.putInt(EXTRA_POSITION, position);
        bundle.putString(EXTRA_TITLE_NAME, titleName);
        return bundle;
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (ObjectUtils.isNotNull(intent)) {
            // Missing extras fall back to position 0, listType keeps its current value, and
            // titleName becomes an empty string, which makes initData skip setTitle.
            position = intent.getIntExtra(EXTRA_POSITION, 0);
            listType = intent.getIntExtra(EXTRA_LIST_TYPE, listType);
            titleName = ObjectUtils.isTrue(intent.hasExtra(EXTRA_TITLE_NAME)) ? intent.getStringExtra(EXTRA_TITLE_NAME) : "";
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(com.alreza.R.layout.activity_user_list);
        parseIntent();
    }

    @Override
    protected void initView() {
        super.initView();

        tabLayout = (TabLayout) findViewById(com.alreza.R.id.tl_top);
        viewPager = (ViewPager) findViewById(com.alreza.R.id.vp_fragment);

        setLeftIcon(com.alreza.R.drawable.nav_back);
    }

    @Override
    protected void initData() {
        super.initData();
        if (ObjectUtils.isNotEmpty(titleName)) {
            setTitle(titleName);
        }
    }

    /**
     * tabLayout and viewPager are null before initView, so this must come after it.
     */
    protected void setPagerAdapter(FragmentPagerAdapter pagerAdapter) {
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    protected void selectInitialPage() {
        // Page 0 is skipped; with position 2 the pager jumps to the third tab, which needs the
        // adapter set first.
        if (position != 0) {
            viewPager.setCurrentItem(position);
        }
    }
}
