package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

import java.util.List;

public class BindResponse extends BaseEvent
{
    private String ti;//标题
    private String cl;//颜色
    private String img;//图片
    /**
     * Defaults to 0 when unset, which matches the first listed kind. Negative values are stored
     * without a check.
     */
    private int tp;//0:福禄娃娃,1：签到，其他的大于1
    /**
     * Nothing here ties tp to which of tks, ap, sign and game is filled; any of them may be null
     * whatever tp holds.
     */
    private List<ResourceBean> tks;
    private BannerItem ap;
    private ReportBean sign;
    private MainGameBean game;

    public int getTp()
    {
        return tp;
    }

    public void setTp(int tp)
    {
        this.tp = tp;
    }

    public String getImg()
    {
        return img;
    }

    public void setImg(String img)
    {
        this.img = img;
    }

    public String getTi()
    {
        return ti;
    }

    public void setTi(String ti)
    {
        this.ti = ti;
    }

    public String getCl()
    {
        return cl;
    }

    public void setCl(String cl)
    {
        this.cl = cl;
    }

    public List<ResourceBean> getTks()
    {
        return tks;
    }

    public void setTks(List<ResourceBean> tks)
    {
        this.tks = tks;
    }

    public BannerItem getAp()
    {
        return ap;
    }

    public void setAp(BannerItem ap)
    {
        this.ap = ap;
    }

    public ReportBean getSign()
    {
        return sign;
    }

    public void setSign(ReportBean sign)
    {
        this.sign = sign;
    }
    
    public MainGameBean getGame()
    {
        return game;
    }
    
    public void setGame(MainGameBean game)
    {
        this.game = game;
    }
}
