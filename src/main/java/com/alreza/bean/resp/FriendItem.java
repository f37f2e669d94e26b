/*
 * Friend entry for an indexed list built on BaseIndexPinyinBean, which supplies the index library
 * with the text to sort by. It also tells the library whether that text needs pinyin conversion
 * and a suspension header. Pinned entries (isTop) skip both. Setters return this for chaining,
 * except setFnick.
 */
package com.alreza.bean.resp;

import com.core.lib.util.ObjectUtils;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

public class FriendItem extends BaseIndexPinyinBean implements Serializable {
    /**
     * 基本的0是分组和好友  1是新的朋友
     */
    public static final int BASE = 0;
    public static final int NEW_FRIEND = 1;
    private int fid;
    private String fnm = "";
    private String fhd = "";
    private String fnick = "";
    private boolean isTop;
    private int an = 0;
    /**
     * type starts at BASE, so an entry is treated as a normal friend unless setType changes it.
     */
    private int type = BASE;

    public int getFid() {
        return fid;
    }

    public FriendItem setFid(int fid) {
        this.fid = fid;
        return this;
    }

    public String getFnm() {
        return fnm;
    }

    public FriendItem setFnm(String fnm) {
        this.fnm = fnm;
        return this;
    }

    public String getFhd() {
        return fhd;
    }

    public FriendItem setFhd(String fhd) {
        this.fhd = fhd;
        return this;
    }

    public boolean isTop() {
        return isTop;
    }

    public FriendItem setTop(boolean isTop) {
        this.isTop = isTop;
        return this;
    }

    public int getAn() {
        return an;
    }

    public FriendItem setAn(int an) {
        this.an = an;
        return this;
    }

    public int getType() {
        return type;
    }

    public FriendItem setType(int type) {
        this.type = type;
        return this;
    }

    public String getFnick() {
        return fnick;
    }

    /**
     * This setter returns void, unlike the other setters, so it can't be used inside a chain.
     */
    public void setFnick(String fnick) {
        this.fnick = fnick;
    }

    @Override
    public String getTarget() {
        // Example: fnick "" and fnm "Lee" gives "Lee"; a non-empty nickname always wins over fnm.
        return ObjectUtils.isEmpty(fnick) ? fnm : fnick;
    }

    @Override
    public boolean isNeedToPinyin() {
        // Both this and isShowSuspension return the inverse of isTop, so the two flags always
        // agree.
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
