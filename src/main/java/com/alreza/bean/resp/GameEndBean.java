/*
 * Carries an ending result as a BaseEvent: four ints, one string and a list of GameTksBean
 * entries, each set and read through plain accessors with no checks.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;

/**
 * Description: 结束bean
 */
public class GameEndBean extends BaseEvent
{
    /**
     * pc, ms, rs and fsc start at 0 and fhd at null until set.
     */
    private int pc;
    private int ms;
    private int rs;
    private int fsc;
    private String fhd;
    /**
     * tks is kept as the same list reference, so changes made through getTks show up in this bean;
     * it is null until setTks runs.
     */
    private List<GameTksBean> tks;

    public int getPc()
    {
        return pc;
    }

    public void setPc(int pc)
    {
        this.pc = pc;
    }

    public int getMs()
    {
        return ms;
    }

    public void setMs(int ms)
    {
        this.ms = ms;
    }

    public int getRs()
    {
        return rs;
    }

    public void setRs(int rs)
    {
        this.rs = rs;
    }

    public int getFsc()
    {
        return fsc;
    }

    public void setFsc(int fsc)
    {
        this.fsc = fsc;
    }

    public String getFhd()
    {
        return fhd;
    }

    public void setFhd(String fhd)
    {
        this.fhd = fhd;
    }

    public List<GameTksBean> getTks()
    {
        return tks;
    }

    public void setTks(List<GameTksBean> tks)
    {
        this.tks = tks;
    }
}
