/*
 * Backs RecyclerView adapters with a list that starts empty and is changed in place. replaceData
 * clears it and then refills it, and addData appends to it. Neither calls a notify method, so
 * refreshing the view is left to callers.
 */
package com.alreza.basics.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseListAdapter
 */
public abstract class BaseListAdapter<T> extends com.zhy.adapter.recyclerview.CommonAdapter<T> {
    /**
     * 构造方法
     */
    public BaseListAdapter(Context context, int layoutResId) {
        super(context, layoutResId, new ArrayList<T>());
    }

    /**
     * 替换数据
     */
    public void replaceData(List<T> data) {
        getDatas().clear();
        getDatas().addAll(data);
    }

    /**
     * 添加数据
     */
    public void addData(List<T> data) {
        getDatas().addAll(data);
    }
}
