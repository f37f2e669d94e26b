package com.alreza.bean.resp;

import com.alreza.basics.bean.BaseJson;

import java.util.List;

/**
 * list stays null until set, so a missing list differs from an empty one.
 */
public class GameDetailListBean extends BaseJson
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
