/*
 * Stores item, capture progress, price and exchange details as plain fields of a BaseEvent, plus a
 * list of rule strings and a list of RewardItem entries. No value is computed from another: the
 * discounted price is whatever dca holds, not something derived from ca, and capture progress is
 * not worked out from tg and dc.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;

/**
 * Description: 充值详细页面
 */
public class RechangeDetailBean extends BaseEvent
{
    private int id;//id
    private String nm;//名称
    private String ig;//图片
    /**
     * tg and dc are kept separately with no link between them; for example, tg 10 and dc 7 stay 10
     * and 7, and any progress such as 7 of 10 is left to callers.
     */
    private int tg;//目标捕获值
    private int dc;//捕获值
    private int ct;//捕获个数

    /**
     * ca and dca are doubles, so a price such as 0.1 is stored only approximately, and sums or
     * equality checks on them can show rounding.
     */
    private double ca;//原价
    private double dca;//折扣后价格
    private String dt;//抓中时间

    /**
     * sl, like m, defaults to false when never set.
     */
    private boolean sl;
    private String re;//兑换周期
    private String ti;//兑换周期
    /**
     * dig and eds are stored and returned as the same list references and stay null until set, so
     * callers iterating them need a null check.
     */
    private List<String> dig;//详情规则
    private boolean m;//是否发出过邮寄申请
    private List<RewardItem> eds;//对应人偶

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
