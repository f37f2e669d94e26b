package com.alreza.common.widget.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a child row. The adapter calls showDivider for every child but the last of its
 * group, and hideDivider for the last one.
 */
public class ExpandableChildViewHolder extends RecyclerView.ViewHolder {

    public ExpandableChildViewHolder(View itemView) {
        super(itemView);
    }

    public void showDivider() {

    }

    public void hideDivider() {

    }
}
