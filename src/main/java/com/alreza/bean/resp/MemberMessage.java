package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;
import com.core.lib.util.ObjectUtils;

/**
 * Description: socket用户bean
 */
public class MemberMessage extends BaseEvent
{
    /**
     * Stored as a String, unlike the int ids in the other beans here.
     */
    private String id;
    private String name;
    private String header;
    private String hd;//真实头像

    public MemberMessage()
    {
    }

    /**
     * Leaves hd null, so getReadHeader returns header until setHd is called with a non-empty
     * value.
     */
    public MemberMessage(String id, String name, String header)
    {
        this.id = id;
        this.name = name;
        this.header = header;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Prefers the real avatar hd and falls back to header when hd is empty.
     */
    public String getReadHeader()
    {
        return ObjectUtils.isEmpty(hd) ? header : hd;
    }

    public String getHeader()
    {
        return header;
    }

    public void setHeader(String header)
    {
        this.header = header;
    }

    public String getHd()
    {
        return hd;
    }

    public void setHd(String hd)
    {
        this.hd = hd;
    }
}
