/*
 * Base adapter for user-information lists. It adds one public editable flag that subclasses read
 * while binding rows to decide whether to show footer views.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;

import com.alreza.basics.dialog.BaseListAdapter;

/**
 * 用户信息的基类adapter
 */
public abstract class BaseInfoAdapter<T> extends BaseListAdapter<T> {
    public boolean editable = false;

    public BaseInfoAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    //是否可以编辑
    public void setShowFooter(boolean editable) {
        this.editable = editable;
    }
}
