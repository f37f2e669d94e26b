/*
 * Holds three strings as a BaseEvent, each read and written through a plain getter and setter with
 * no checks.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class LogisticsBean extends BaseEvent
{
    /**
     * dt, de and lo stay null until their setters run.
     */
    private String dt;
    private String de;
    private String lo;

    public String getDt()
    {
        return dt;
    }

    public void setDt(String dt)
    {
        this.dt = dt;
    }

    public String getDe()
    {
        return de;
    }

    public void setDe(String de)
    {
        this.de = de;
    }

    public String getLo()
    {
        return lo;
    }

    public void setLo(String lo)
    {
        this.lo = lo;
    }
}
