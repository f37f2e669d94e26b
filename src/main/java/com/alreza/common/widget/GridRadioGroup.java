/*
 * A single-choice radio group laid out as a `GridLayout`. A hierarchy listener gives each direct
 * `RadioButton` child an id and a shared checked listener. When any button fires, the listener
 * unchecks the previously recorded button and records the new id. `addView` also records buttons
 * that are already checked when inserted. The `changing` flag makes the group ignore callbacks
 * caused by its own `setChecked` calls.
 */
package com.alreza.common.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * 适用于 GridLayout 的 RadioGroup
 */
public class GridRadioGroup extends GridLayout {

    /**
     * The id of the checked button, or -1 when none is recorded.
     */
    private int checkedId = -1;

    /**
     * True only while the group itself toggles a button. The listener callback that toggle
     * triggers is then skipped instead of being treated as a user choice.
     */
    private boolean changing = false;

    private HierarchyListener hierarchyListener;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * 内部选中状态变化监听器
     */
    private class ButtonCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Trace with A recorded and the user tapping B. B's callback sets `changing`, then
            // unchecking A fires A's callback, which is skipped. Finally `checkedId` becomes B.
            if (!changing) {
                changing = true;

                if (checkedId != -1) {
                    setViewChecked(checkedId, false);
                }

                changing = false;

                setCheckedId(buttonView.getId());
            }
        }

    }

    /**
     * 内部层级结构变化监听器
     */
    private class HierarchyListener implements OnHierarchyChangeListener {

        /**
         * The caller's own hierarchy listener is kept here so it still receives events while the
         * internal listener stays installed.
         */
        private OnHierarchyChangeListener delegate;

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void onChildViewAdded(View parent, View child) {
            if (parent == GridRadioGroup.this && child instanceof RadioButton) {
                // -1 is `View.NO_ID`. `generateViewId` needs API 17, hence the `@RequiresApi`
                // annotation. An id is needed because the group tracks selection by id.
                if (child.getId() == -1) {
                    child.setId(View.generateViewId());
                }

                ((RadioButton) child).setOnCheckedChangeListener(checkedListener);
            }

            if (null != delegate) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        /**
         * Detaching the listener means a removed button no longer changes this group's selection.
         */
        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == GridRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }

            if (null != delegate) {
                delegate.onChildViewRemoved(parent, child);
            }
        }

    }

    public GridRadioGroup(Context context) {
        super(context);

        initListeners();
    }

    public GridRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        initListeners();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // This covers buttons that are already checked before insertion, such as `android:checked`
        // in XML. It runs before `super.addView`, so only earlier children can be unchecked here.
        // If two buttons in XML are checked, the later one unchecks the first and wins.
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;

            if (button.isChecked()) {
                if (button.getId() == -1) {
                    button.setId(View.generateViewId());
                }

                changing = true;
                if (checkedId != -1) {
                    setViewChecked(checkedId, false);
                }
                changing = false;

                setCheckedId(button.getId());
            }
        }

        super.addView(child, index, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // After inflation, re-checks the recorded button under the `changing` guard so the group's
        // state and the button agree. `setCheckedId` keeps the same value.
        if (checkedId != -1) {
            changing = true;

            setViewChecked(checkedId, true);

            changing = false;

            setCheckedId(checkedId);
        }
    }

    /**
     * `findViewById` searches the whole subtree, so the id is looked up beyond direct children;
     * anything that is not a `RadioButton` is ignored.
     */
    private void setViewChecked(@IdRes int viewId, boolean isChecked) {
        View childView = findViewById(viewId);

        if (null != childView && childView instanceof RadioButton) {
            ((RadioButton) childView).setChecked(isChecked);
        }
    }

    private void setCheckedId(@IdRes int viewId) {
        checkedId = viewId;
    }

    private void initListeners() {
        checkedListener = new ButtonCheckedListener();
        hierarchyListener = new HierarchyListener();

        // The `super` call is needed because this class's override only stores a delegate and
        // would not install the internal listener.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // The internal listener stays registered with the parent class; the caller's listener is
        // only chained behind it.
        hierarchyListener.delegate = listener;
    }

}
