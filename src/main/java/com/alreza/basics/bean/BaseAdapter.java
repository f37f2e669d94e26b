/*
 * List adapter base that owns its own ArrayList and replaces or appends items in it. Neither
 * method notifies the view, so callers must refresh after changing data.
 */
package com.alreza.basics.bean;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends CommonAdapter<T> {

    public BaseAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<T>());
    }

    public void setNewData(List<T> list){
        getDatas().clear();
        getDatas().addAll(list);
    }

    public void addData(List<T> list){
        getDatas().addAll(list);
    }
}
