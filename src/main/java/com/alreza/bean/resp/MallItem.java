package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;

/**
 * Same fields and types as RechangeDetailBean, where they carry comments. Keep both in step if the
 * shape changes.
 */
public class MallItem extends BaseEvent
{
    private int id;
    private String nm;
    private String ig;
    private int tg;

    private int dc;
    private boolean sl;
    private String re;
    private String ti;
    private List<String> dig;
    private boolean m;
    private int ct;

    /**
     * ca and dca are doubles, so amounts such as 9.9 are not held exactly. Round before display or
     * comparison.
     */
    private double ca;
    private double dca;
    private String dt;

    /**
     * dig and eds are null until set and stored by reference.
     */
    private List<RewardItem> eds;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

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

    public int getTg()
    {
        return tg;
    }

    public void setTg(int tg)
    {
        this.tg = tg;
    }

    public int getDc()
    {
        return dc;
    }

    public void setDc(int dc)
    {
        this.dc = dc;
    }

    public int getCt()
    {
        return ct;
    }

    public void setCt(int ct)
    {
        this.ct = ct;
    }

    public double getCa()
    {
        return ca;
    }

    public void setCa(double ca)
    {
        this.ca = ca;
    }

    public double getDca()
    {
        return dca;
    }

    public void setDca(double dca)
    {
        this.dca = dca;
    }

    public boolean isSl()
    {
        return sl;
    }

    public void setSl(boolean sl)
    {
        this.sl = sl;
    }

    public String getRe()
    {
        return re;
    }

    public void setRe(String re)
    {
        this.re = re;
    }

    public String getTi()
    {
        return ti;
    }

    public void setTi(String ti)
    {
        this.ti = ti;
    }

    public List<String> getDig()
    {
        return dig;
    }

    public void setDig(List<String> dig)
    {
        this.dig = dig;
    }

    public boolean isM()
    {
        return m;
    }

    public void setM(boolean m)
    {
        this.m = m;
    }

    public String getDt()
    {
        return dt;
    }

    public void setDt(String dt)
    {
        this.dt = dt;
    }

    public List<RewardItem> getEds()
    {
        return eds;
    }

    public void setEds(List<RewardItem> eds)
    {
        this.eds = eds;
    }
}
