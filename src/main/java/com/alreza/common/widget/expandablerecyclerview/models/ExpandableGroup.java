package com.alreza.common.widget.expandablerecyclerview.models;

import java.util.List;

/**
 * One group of an expandable list: a title and the child items shown under it when expanded.
 */
public class ExpandableGroup<T> {
    private String title;
    private List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * A null item list counts as no children.
     */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
