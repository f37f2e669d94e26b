/*
 * Holds the download information that GameDetailBean carries in its load field, as five strings
 * read and written through plain accessors.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Description: 下载信息bean
 */
public class LoadBean extends BaseEvent
{
    /**
     * All five fields start null, so a getter returns null for any value never set; nothing here
     * fills in defaults.
     */
    private String ltxt;
    private String pbbg;
    private String pbmk;
    private String pb;
    private String pbtl;

    public String getLtxt()
    {
        return ltxt;
    }

    public void setLtxt(String ltxt)
    {
        this.ltxt = ltxt;
    }

    public String getPbbg()
    {
        return pbbg;
    }

    public void setPbbg(String pbbg)
    {
        this.pbbg = pbbg;
    }

    public String getPbmk()
    {
        return pbmk;
    }

    public void setPbmk(String pbmk)
    {
        this.pbmk = pbmk;
    }

    public String getPb()
    {
        return pb;
    }

    public void setPb(String pb)
    {
        this.pb = pb;
    }

    public String getPbtl()
    {
        return pbtl;
    }

    public void setPbtl(String pbtl)
    {
        this.pbtl = pbtl;
    }
}
