/*
 * Holds one friend entry and adapts it to the index library's BaseIndexPinyinBean. getTarget
 * supplies the text to index, preferring fnick and falling back to fnm. isTop switches off both
 * pinyin conversion and the suspension header for entries pinned to the head. Setters return this
 * so calls can be chained, except setFnick, which returns nothing and so must end a chain.
 */
package com.alreza.bean.resp;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.core.lib.util.ObjectUtils;

import java.io.Serializable;

public class FriendBean extends BaseIndexPinyinBean implements Serializable
{
    private int fid;//用户id
    private int an = 0;//活动进度
    private String fnm = "";//用户昵称
    private String fhd = "";//用户头像
    private String fnick = "";//游戏昵称

    /**
     * type takes BASE or NEW_FRIEND, but nothing here checks the value, so any int passed to
     * setType is kept as is.
     */
    public static final int BASE = 0;//普通的
    public static final int NEW_FRIEND = 1;//新的朋友

    private int type = BASE;

    private boolean isTop;//假如排在头部，就不需要索引

    public int getFid()
    {
        return fid;
    }

    public FriendBean setFid(int fid)
    {
        this.fid = fid;
        return this;
    }

    public String getFnm()
    {
        return fnm;
    }

    public FriendBean setFnm(String fnm)
    {
        this.fnm = fnm;
        return this;
    }

    public String getFhd()
    {
        return fhd;
    }

    public FriendBean setFhd(String fhd)
    {
        this.fhd = fhd;
        return this;
    }

    public boolean isTop()
    {
        return isTop;
    }

    public FriendBean setTop(boolean top)
    {
        isTop = top;
        return this;
    }

    public int getAn()
    {
        return an;
    }

    public FriendBean setAn(int an)
    {
        this.an = an;
        return this;
    }

    public int getType()
    {
        return type;
    }

    public FriendBean setType(int type)
    {
        this.type = type;
        return this;
    }

    public String getFnick()
    {
        return fnick;
    }

    public void setFnick(String fnick)
    {
        this.fnick = fnick;
    }

    @Override
    public boolean isNeedToPinyin()
    {
        return !isTop;
    }


    @Override
    public String getTarget()
    {
        // For example, fnick "" with fnm "abc" yields "abc", while fnick "xyz" yields "xyz"
        // whatever fnm holds; the emptiness test is left to ObjectUtils.isEmpty.
        return ObjectUtils.isEmpty(fnick) ? fnm : fnick;
    }

    @Override
    public boolean isShowSuspension()
    {
        return !isTop;
    }


}
