/*
 * Holds four int values of a points record as a BaseEvent, each behind a plain getter and setter,
 * with no total derived from them.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Description: 积分详细信息
 */
public class PointBean extends BaseEvent
{
    /**
     * All four start at 0 when not set, so a zero reading cannot be told apart from a missing one.
     */
    private int tep;
    private int tgp;
    private int tp;
    private int wa;

    public int getTep()
    {
        return tep;
    }

    public void setTep(int tep)
    {
        this.tep = tep;
    }

    public int getTgp()
    {
        return tgp;
    }

    public void setTgp(int tgp)
    {
        this.tgp = tgp;
    }

    public int getTp()
    {
        return tp;
    }

    public void setTp(int tp)
    {
        this.tp = tp;
    }

    public int getWa()
    {
        return wa;
    }

    public void setWa(int wa)
    {
        this.wa = wa;
    }
}
