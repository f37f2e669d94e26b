/*
 * Holds one entry of the tks list carried by GameEndBean: three strings and three ints, each
 * exposed through a getter and setter with no checks or derived values.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class GameTksBean extends BaseEvent
{
    private String nm;
    private String ig;
    /**
     * ptp, tp and c read 0 when not set, while nm, ig and et read null.
     */
    private int ptp;
    private int tp;
    private int c;
    private String et;

    public String getNm()
    {
        return nm;
    }

    public void setNm(String nm)
    {
        this.nm = nm;
    }

    public String getIg()
    {
        return ig;
    }

    public void setIg(String ig)
    {
        this.ig = ig;
    }

    public int getPtp()
    {
        return ptp;
    }

    public void setPtp(int ptp)
    {
        this.ptp = ptp;
    }

    public int getTp()
    {
        return tp;
    }

    public void setTp(int tp)
    {
        this.tp = tp;
    }

    public int getC()
    {
        return c;
    }

    public void setC(int c)
    {
        this.c = c;
    }

    public String getEt()
    {
        return et;
    }

    public void setEt(String et)
    {
        this.et = et;
    }
}
