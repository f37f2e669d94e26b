/*
 * Event bean with two parallel sets of link fields, image/linkType/linkSrc/linkId and ig/lt/ls/li.
 * The getReal methods and getReadLinkId return the first set's value unless it is unset, falling
 * back to the second. The constructor marks all eight as unset, with empty strings and
 * ACQUIESCENCE, so an untouched bean yields "" and -1. se, si, ic and it take no part in the
 * fallback and start at 0 or null.
 */
package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;
import com.core.lib.util.ObjectUtils;

public class BannerBean extends BaseEvent {

    /**
     * The int getters test against the literal -1, not this constant, so the two must stay equal
     * for the fallback to work.
     */
    public final static int ACQUIESCENCE = -1;

    // 展示
    private String image;
    private int linkType;
    private String linkSrc;
    private int linkId;

    // 默认
    private String ig;
    private int lt;
    private String ls;
    private int li;

    private int se;
    private int si;

    private String ic;
    private String it;

    /**
     * 获取展示的图片
     */
    public String getRealImage() {
        // Returns image unless ObjectUtils.isNotEmpty rejects it, then ig; ig is returned without
        // any check.
        return ObjectUtils.isNotEmpty(image) ? image : ig;
    }

    /**
     * 获取展示的linkType
     */
    public int getRealLinkType() {
        // Example: linkType 3, lt 5 gives 3; linkType -1, lt 5 gives 5. A real first-set value of
        // -1 cannot be told apart from unset.
        return -1 != linkType ? linkType : lt;
    }

    public String getRealLinkSrc() {
        return ObjectUtils.isNotEmpty(linkSrc) ? linkSrc : ls;
    }

    /**
     * Same -1 fallback as getRealLinkType, applied to linkId and li.
     */
    public int getReadLinkId() {
        return -1 != linkId ? linkId : li;
    }

    public BannerBean() {
        image = "";
        linkType = ACQUIESCENCE;
        linkSrc = "";
        linkId = ACQUIESCENCE;

        ig = "";
        lt = ACQUIESCENCE;
        ls = "";
        li = ACQUIESCENCE;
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
