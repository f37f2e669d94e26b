package com.alreza.bean.resp;

import com.alreza.common.widget.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Group of the task list: title and tasks from ExpandableGroup, plus the task id, state icon, coins
 * to earn and a subtitle (a group without subtitle opens its task directly).
 */
public class TaskGenre extends ExpandableGroup<TaskBean> {
    private int id;
    private int iconRes;
    private int coins;
    private String subTitle;

    public TaskGenre(int id, String title, List<TaskBean> items, int iconRes, int coins, String subTitle) {
        super(title, items);
        this.id = id;
        this.iconRes = iconRes;
        this.coins = coins;
        this.subTitle = subTitle;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getCoins() {
        return coins;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
