/*
 * Generic list adapter base that adds a public isLast flag, which some subclasses check together
 * with the row position to decorate the final row.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;

import com.alreza.basics.bean.BaseAdapter;

public abstract class BaseListAdapter<T> extends BaseAdapter<T> {

    public boolean isLast = false;

    public BaseListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setLast(boolean last) {
        this.isLast = last;
    }
}
