/*
 * Adapter over CheckItemBean rows using the item_signin layout. setDate stores a reformatted
 * target date, and refresh redraws the rows.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alreza.R;
import com.alreza.bean.resp.CheckItemBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import com.core.lib.util.TimeUtils;

public class SignInAdapter extends BaseListAdapter<CheckItemBean> {
    private static final int PAGE_SIZE = 10;
    private long lastClickTime = 0;
    private String formattedDate = "";

    public SignInAdapter(Context context) {
        super(context, R.layout.item_signin);
    }

    /**
     * Redraws every row through notifyDataSetChanged without changing the data.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Reads only dateTarget: it is converted from yyyyMMdd to MM.dd and kept in formattedDate.
     */
    public void setDate(RecyclerView recyclerView, List<CheckItemBean> list, String dateTarget, String todayDate) {
        formattedDate = TimeUtils.convertFormat(dateTarget, "yyyyMMdd", "MM.dd");
    }

    @Override
    protected void convert(ViewHolder holder, CheckItemBean item, int position) {

    }
}
