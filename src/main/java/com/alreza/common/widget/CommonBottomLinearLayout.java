/*
 * Builds a bottom tab bar from a list of modules, one equal-width CommonBottomView per non-empty
 * module, with the first added tab shown as selected. A tap on a tab reports its list position to
 * the listener and then moves the selection highlight there. Badge calls pass the tab index to the
 * matching view.
 */
package com.alreza.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.alreza.bean.resp.ModuleBean;

import java.util.ArrayList;
import java.util.List;

public class CommonBottomLinearLayout extends LinearLayout {

    /**
     * Starts at 0 to match the first tab, which bindModules marks as selected.
     */
    private int selectedIndex = 0;

    private List<CommonBottomView> itemViews = new ArrayList<>();

    private OnItemSelectListener listener;

    private List<ModuleBean> moduleBeans;

    public CommonBottomLinearLayout(Context context) {
        super(context);
    }

    public CommonBottomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonBottomLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommonBottomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public List<ModuleBean> getModuleBeanList() {
        return moduleBeans;
    }

    /**
     * The list must be non-empty: the width division below throws ArithmeticException for size 0.
     * On a 1080 px screen with 4 modules each tab is 270 px wide.
     */
    public void bindModules(List<ModuleBean> list, OnItemSelectListener listener) {
        this.listener = listener;
        this.moduleBeans = list;
        int size = list.size();
        int width = ScreenUtil.getScreenWidth() / size;
        // Only the first non-empty module is marked selected; every later tab is drawn unselected.
        boolean select = true;
        for (int i = 0; i < size; i++) {
            if (ObjectUtils.isNotEmpty(list) && (i < list.size())) {
                if (ObjectUtils.isNotEmpty(list.get(i))) {
                    CommonBottomView commonBottomView = new CommonBottomView(getContext(), list.get(i));
                    commonBottomView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
                    commonBottomView.setSelect(select);
                    if (select) {
                        select = false;
                    }
                    addView(commonBottomView);
                    itemViews.add(commonBottomView);
                    // The listener keeps the module's position in the original list, which is the
                    // value passed to onItemSelected and setSubscript.
                    commonBottomView.setOnClickListener(new ItemClickListener(i));
                }
            }
        }
    }

    /**
     * The index is also passed on as the badge type, and CommonBottomView reacts only to values 1
     * to 6, so index 0 never shows a badge.
     */
    public void showBadge(int index) {
        if (index >= 0 && index < itemViews.size()) {
            CommonBottomView commonBottomView = itemViews.get(index);
            commonBottomView.showBadge(index);
        }
    }

    public void hideBadge(int index) {
        if (index >= 0 && index < itemViews.size()) {
            CommonBottomView commonBottomView = itemViews.get(index);
            commonBottomView.hideBadge(index);
        }
    }

    class ItemClickListener implements OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener is told first, so it sees the tap before the highlight moves.
            if (ObjectUtils.isNotEmpty(listener)) {
                listener.onItemSelected(position);
            }
            setSubscript(position);
        }
    }

    /**
     * Tapping the tab that is already selected changes nothing. Otherwise the old tab is redrawn
     * unselected and the new one selected.
     */
    public void setSubscript(int postion) {
        if (selectedIndex != postion) {
            updateItemSelect(selectedIndex, false);
            selectedIndex = postion;
            updateItemSelect(selectedIndex, true);
        }
    }

    public int getListSize() {
        return itemViews.size();
    }

    public interface OnItemSelectListener {

        void onItemSelected(int position);
    }

    private void updateItemSelect(int index, boolean select) {
        // Indexes outside either list are ignored instead of throwing.
        if (ObjectUtils.isNotEmpty(moduleBeans) && index < moduleBeans.size()) {
            if (ObjectUtils.isNotEmpty(itemViews) && (index < itemViews.size())) {
                itemViews.get(index).setSelect(select);
            }
        }
    }
}
