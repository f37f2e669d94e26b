// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMCustomElem.
package com.tencent;

/**
 * App-defined content: raw data.
 */
public class TIMCustomElem extends TIMElem {

    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
