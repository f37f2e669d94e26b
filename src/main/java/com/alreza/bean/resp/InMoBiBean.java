/*
 * Holds two strings, an int and two String arrays as a BaseEvent, each behind a plain getter and
 * setter.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class InMoBiBean extends BaseEvent
{
    private String pc;
    private String lp;
    private int oe;
    /**
     * The arrays are stored and returned by reference with no copy, so edits through getEuu or
     * getUu change this bean's arrays; both stay null until set.
     */
    private String[] euu;
    private String[] uu;

    public String getPc()
    {
        return pc;
    }

    public void setPc(String pc)
    {
        this.pc = pc;
    }

    public String getLp()
    {
        return lp;
    }

    public void setLp(String lp)
    {
        this.lp = lp;
    }

    public int getOe()
    {
        return oe;
    }

    public void setOe(int oe)
    {
        this.oe = oe;
    }

    public String[] getEuu()
    {
        return euu;
    }

    public void setEuu(String[] euu)
    {
        this.euu = euu;
    }

    public String[] getUu()
    {
        return uu;
    }

    public void setUu(String[] uu)
    {
        this.uu = uu;
    }
}
