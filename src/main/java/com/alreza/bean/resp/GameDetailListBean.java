/*
 * Holds a list of GameDetailBean entries as a BaseEvent; getList returns null until setList stores
 * one.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;

public class GameDetailListBean extends BaseEvent
{
    private List<GameDetailBean> list;

    public List<GameDetailBean> getList()
    {
        return list;
    }

    public void setList(List<GameDetailBean> list)
    {
        this.list = list;
    }
}
