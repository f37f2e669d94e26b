package com.alreza.common.widget.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alreza.common.widget.expandablerecyclerview.models.ExpandableGroup;
import com.alreza.common.widget.expandablerecyclerview.viewholders.ExpandableChildViewHolder;
import com.alreza.common.widget.expandablerecyclerview.viewholders.ExpandableGroupViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list of groups. The flat list holds each group row followed by its
 * children while the group is expanded. All groups start collapsed; a click on a group row
 * toggles it.
 */
public abstract class ExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    private List<? extends ExpandableGroup> groups;
    private boolean[] expanded;

    public ExpandableRecyclerAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups == null ? 0 : groups.size()];
    }

    public abstract ExpandableGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract ExpandableChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(ExpandableGroupViewHolder holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(ExpandableChildViewHolder holder, int flatPosition, ExpandableGroup group,
        int childIndex);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < expanded.length; i++) {
            count += rowCount(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getChildIndex(position) < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (GROUP == viewType) {
            return onCreateGroupViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int groupIndex = getGroupIndex(position);
        int childIndex = getChildIndex(position);
        ExpandableGroup group = groups.get(groupIndex);
        if (childIndex < 0) {
            final ExpandableGroupViewHolder groupHolder = (ExpandableGroupViewHolder) holder;
            // Set before onBindGroupViewHolder, so a subclass may replace it with its own listener.
            groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int flatPosition = groupHolder.getAdapterPosition();
                    if (groupHolder.isExpandable() && RecyclerView.NO_POSITION != flatPosition) {
                        toggleGroup(getGroupIndex(flatPosition), groupHolder);
                    }
                }
            });
            onBindGroupViewHolder(groupHolder, position, group);
            if (expanded[groupIndex]) {
                groupHolder.onExpand();
            } else {
                groupHolder.onCollapse();
            }
        } else {
            ExpandableChildViewHolder childHolder = (ExpandableChildViewHolder) holder;
            if (childIndex < group.getItemCount() - 1) {
                childHolder.showDivider();
            } else {
                childHolder.hideDivider();
            }
            onBindChildViewHolder(childHolder, position, group, childIndex);
        }
    }

    /**
     * Opens a closed group or closes an open one, and inserts or removes its child rows.
     */
    public void toggleGroup(int groupIndex, ExpandableGroupViewHolder holder) {
        int groupPosition = getFlatPosition(groupIndex);
        int childCount = groups.get(groupIndex).getItemCount();
        expanded[groupIndex] = !expanded[groupIndex];
        if (expanded[groupIndex]) {
            if (childCount > 0) {
                notifyItemRangeInserted(groupPosition + 1, childCount);
            }
            holder.onExpand();
        } else {
            if (childCount > 0) {
                notifyItemRangeRemoved(groupPosition + 1, childCount);
            }
            holder.onCollapse();
        }
    }

    /**
     * Flat position of the group row. For example, with group 0 open on two children, group 1 is
     * at position 3.
     */
    public int getFlatPosition(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position += rowCount(i);
        }
        return position;
    }

    /**
     * Index of the group that holds the given flat position, or -1 past the end.
     */
    public int getGroupIndex(int flatPosition) {
        int position = flatPosition;
        for (int i = 0; i < expanded.length; i++) {
            int rows = rowCount(i);
            if (position < rows) {
                return i;
            }
            position -= rows;
        }
        return -1;
    }

    /**
     * Child index within its group for a child row, or -1 for a group row.
     */
    public int getChildIndex(int flatPosition) {
        int groupIndex = getGroupIndex(flatPosition);
        return flatPosition - getFlatPosition(groupIndex) - 1;
    }

    private int rowCount(int groupIndex) {
        return 1 + (expanded[groupIndex] ? groups.get(groupIndex).getItemCount() : 0);
    }
}
