/*
 * Banner entry that holds two parallel sets of image and link fields, a long-named set and a
 * short-named set, and resolves each value by preferring the long-named one. Each getReal/getRead
 * method tests the long-named field (emptiness for strings, ACQUIESCENCE for ints) and otherwise
 * returns the short-named counterpart. Callers reading through these methods get one value
 * whichever set the data filled.
 */
package com.alreza.bean.resp;

import com.core.lib.util.ObjectUtils;
import com.alreza.basics.dialog.BaseEvent;

public class BannerItem extends BaseEvent {

    /**
     * Sentinel for an int link field that was never set; both int pairs start at it. A real value
     * of -1 therefore can't be told apart from absent and falls through to the short-named field.
     */
    public static final int ACQUIESCENCE = -1;

    /**
     * Strings start as "" rather than null, so the emptiness checks in getRealImage and
     * getRealLinkSrc treat them as unset until assigned.
     */
    private String image = "";      //图片
    private int linkType = ACQUIESCENCE;    //链接类型
    private String linkSrc = "";    //链接地址
    private int linkId = ACQUIESCENCE;      //链接id号
    private String ig = "";      //图片
    private int lt = ACQUIESCENCE;    //链接类型
    private String ls = "";    //链接地址
    private int li = ACQUIESCENCE;      //链接id号
    /**
     * se and si default to 0, and ic and it to null; none of these four takes part in the fallback
     * getters.
     */
    private int se;
    private int si;
    private String ic;
    private String it;

    /**
     * image 为空时取 ig
     */
    public String getRealImage() {
        // Example: image "" and ig "a.png" gives "a.png". If both are empty, ig is returned as it
        // is, so the result can still be empty.
        return ObjectUtils.isNotEmpty(image) ? image : ig;
    }

    /**
     * linkType 未设置时取 lt
     */
    public int getRealLinkType() {
        // Example: linkType -1 and lt 2 gives 2. linkType 0 counts as set, so it returns 0 even
        // when lt is 2.
        return ACQUIESCENCE != linkType ? linkType : lt;
    }

    /**
     * linkSrc 为空时取 ls
     */
    public String getRealLinkSrc() {
        return ObjectUtils.isNotEmpty(linkSrc) ? linkSrc : ls;
    }

    /**
     * linkId 未设置时取 li
     */
    public int getReadLinkId() {
        // Same fallback as getRealLinkType, applied to linkId and li.
        return ACQUIESCENCE != linkId ? linkId : li;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkSrc() {
        return linkSrc;
    }

    public void setLinkSrc(String linkSrc) {
        this.linkSrc = linkSrc;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public String getIg() {
        return ig;
    }

    public void setIg(String ig) {
        this.ig = ig;
    }

    public int getLt() {
        return lt;
    }

    public void setLt(int lt) {
        this.lt = lt;
    }

    public String getLs() {
        return ls;
    }

    public void setLs(String ls) {
        this.ls = ls;
    }

    public int getLi() {
        return li;
    }

    public void setLi(int li) {
        this.li = li;
    }

    public int getSe() {
        return se;
    }

    public void setSe(int se) {
        this.se = se;
    }

    public int getSi() {
        return si;
    }

    public void setSi(int si) {
        this.si = si;
    }

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public String getIt() {
        return it;
    }

    public void setIt(String it) {
        this.it = it;
    }
}
