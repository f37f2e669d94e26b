package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Description: 充值页面返回的bean
 */
public class ExchangeItem extends BaseEvent
{
    /**
     * id and did are separate values; one must not stand in for the other.
     */
    private int id;//人物id
    private String nm;//名称
    private String ig;//缩略图
    private String dt;//抓中时间
    private int did;//捕获id
    /**
     * UI selection state kept on the bean. Each new instance starts unselected.
     */
    private boolean isSelect;//是否选中
    /**
     * An int, not a boolean. This class does not define which values mean deleted.
     */
    private int sd;//是否删除
    private String dds;//捕获信息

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

    public String getDt()
    {
        return dt;
    }

    public void setDt(String dt)
    {
        this.dt = dt;
    }

    public int getDid()
    {
        return did;
    }

    public void setDid(int did)
    {
        this.did = did;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }

    public int getSd()
    {
        return sd;
    }

    public void setSd(int sd)
    {
        this.sd = sd;
    }

    public String getDds()
    {
        return dds;
    }

    public void setDds(String dds)
    {
        this.dds = dds;
    }
}
