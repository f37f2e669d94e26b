// Stand-in for mcxtzhang IndexBar / SuspensionDecoration (com.mcxtzhang.indexlib), not served by the registry: the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * A list item indexed by the first letter of its target text. No pinyin table is bundled here:
 * a target starting with an ASCII letter is indexed under that letter, anything else under "#".
 */
public abstract class BaseIndexPinyinBean {

    private String baseIndexTag;

    /**
     * The text the item is indexed by.
     */
    public abstract String getTarget();

    /**
     * False keeps the item at the top of the list, outside the index.
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    /**
     * Whether a letter header may be drawn above the item.
     */
    public boolean isShowSuspension() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
