/*
 * Holds one game's detail record as a BaseEvent: a flat set of strings and ints plus three nested
 * beans, LoadBean under load, EndBean under end and FightBean under fight. Every member is a plain
 * getter and setter pair with no checks, conversion or defaults beyond Java's own. Setters return
 * nothing, so values are set one call at a time. GameDetailListBean wraps a list of these.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class GameDetailBean extends BaseEvent
{
    /**
     * gid, tid, ts, tl and the other int fields start at 0 when not set, so a 0 read back may mean
     * either a real zero or an absent value.
     */
    private int gid;
    private int tid;
    /**
     * Every String field starts null rather than empty, unlike FriendBean's strings, so callers
     * must check for null before using them.
     */
    private String tt;
    private String nm;
    private String ig;
    private int co;//房间人数
    private String gv;
    private String ps;
    private String ru;
    private String pu;
    private String hu;
    private int ts;
    private int tl;
    private String pp;
    private String hp;
    private String rp;
    private String ug;
    private String bu;
    private String su;
    private String hbc;
    /**
     * load, end and fight are null until set and are stored by reference, so a change made through
     * getLoad, getEnd or getFight alters this bean's own nested object.
     */
    private LoadBean load;//下载信息
    private EndBean end;//游戏结束
    /**
     * An unset gt reads as 0, which matches neither 1 nor 2, so code branching on gt needs a case
     * for it.
     */
    private int gt;//游戏类型,1表示单人，2表示联网
    private FightBean fight;//开始信息
    /**
     * ss likewise reads 0 when unset, outside the 1 and 2 states its comment names.
     */
    private int ss;//房间状态，1表示房间中，2表示游戏中

    public int getGid()
    {
        return gid;
    }

    public void setGid(int gid)
    {
        this.gid = gid;
    }

    public int getTid()
    {
        return tid;
    }

    public void setTid(int tid)
    {
        this.tid = tid;
    }

    public String getTt()
    {
        return tt;
    }

    public void setTt(String tt)
    {
        this.tt = tt;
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

    public int getCo()
    {
        return co;
    }

    public void setCo(int co)
    {
        this.co = co;
    }

    public String getGv()
    {
        return gv;
    }

    public void setGv(String gv)
    {
        this.gv = gv;
    }

    public String getPs()
    {
        return ps;
    }

    public void setPs(String ps)
    {
        this.ps = ps;
    }

    public String getRu()
    {
        return ru;
    }

    public void setRu(String ru)
    {
        this.ru = ru;
    }

    public String getPu()
    {
        return pu;
    }

    public void setPu(String pu)
    {
        this.pu = pu;
    }

    public String getHu()
    {
        return hu;
    }

    public void setHu(String hu)
    {
        this.hu = hu;
    }

    public int getTs()
    {
        return ts;
    }

    public void setTs(int ts)
    {
        this.ts = ts;
    }

    public int getTl()
    {
        return tl;
    }

    public void setTl(int tl)
    {
        this.tl = tl;
    }

    public String getPp()
    {
        return pp;
    }

    public void setPp(String pp)
    {
        this.pp = pp;
    }

    public String getHp()
    {
        return hp;
    }

    public void setHp(String hp)
    {
        this.hp = hp;
    }

    public String getRp()
    {
        return rp;
    }

    public void setRp(String rp)
    {
        this.rp = rp;
    }

    public String getUg()
    {
        return ug;
    }

    public void setUg(String ug)
    {
        this.ug = ug;
    }

    public String getBu()
    {
        return bu;
    }

    public void setBu(String bu)
    {
        this.bu = bu;
    }

    public String getSu()
    {
        return su;
    }

    public void setSu(String su)
    {
        this.su = su;
    }

    public String getHbc()
    {
        return hbc;
    }

    public void setHbc(String hbc)
    {
        this.hbc = hbc;
    }

    public LoadBean getLoad()
    {
        return load;
    }

    public void setLoad(LoadBean load)
    {
        this.load = load;
    }

    public EndBean getEnd()
    {
        return end;
    }

    public void setEnd(EndBean end)
    {
        this.end = end;
    }

    public int getGt()
    {
        return gt;
    }

    public void setGt(int gt)
    {
        this.gt = gt;
    }

    public FightBean getFight()
    {
        return fight;
    }

    public void setFight(FightBean fight)
    {
        this.fight = fight;
    }

    public int getSs()
    {
        return ss;
    }

    public void setSs(int ss)
    {
        this.ss = ss;
    }
}
