// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMCustomElem.
package com.tencent;

/**
 * App-defined content: raw data plus a short description.
 */
public class TIMCustomElem extends TIMElem {

    private byte[] data;
    private String desc = "";

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
