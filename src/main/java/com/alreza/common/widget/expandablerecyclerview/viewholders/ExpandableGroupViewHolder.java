package com.alreza.common.widget.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a group row. A click on the row toggles the group, unless the group was marked
 * non-expandable. Subclasses show the state in onExpand and onCollapse.
 */
public class ExpandableGroupViewHolder extends RecyclerView.ViewHolder {
    private boolean expandable = true;

    public ExpandableGroupViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    /**
     * Called when the group opens, and on every bind of an open group.
     */
    public void onExpand() {

    }

    /**
     * Called when the group closes, and on every bind of a closed group.
     */
    public void onCollapse() {

    }
}
