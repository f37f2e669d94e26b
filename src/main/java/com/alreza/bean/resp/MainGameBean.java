/*
 * Stores four strings and two int counts, the room headcount ln and the queue size tp, each behind
 * a plain getter and setter.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Nested in BindResponse as game.
 */
public class MainGameBean extends BaseEvent
{
    private String gdt;
    private String gm;//游戏名称
    /**
     * ln and tp start at 0, which is also what a getter returns when no value was set, so 0 cannot
     * tell an empty room or queue from a missing value.
     */
    private int ln;//房间人数
    private String pig;
    private String pm;
    private int tp;//排队中人数
    
    public String getGdt()
    {
        return gdt;
    }
    
    public void setGdt(String gdt)
    {
        this.gdt = gdt;
    }
    
    public String getGm()
    {
        return gm;
    }
    
    public void setGm(String gm)
    {
        this.gm = gm;
    }
    
    public int getLn()
    {
        return ln;
    }
    
    public void setLn(int ln)
    {
        this.ln = ln;
    }
    
    public String getPig()
    {
        return pig;
    }
    
    public void setPig(String pig)
    {
        this.pig = pig;
    }
    
    public String getPm()
    {
        return pm;
    }
    
    public void setPm(String pm)
    {
        this.pm = pm;
    }
    
    public int getTp()
    {
        return tp;
    }
    
    public void setTp(int tp)
    {
        this.tp = tp;
    }
}
