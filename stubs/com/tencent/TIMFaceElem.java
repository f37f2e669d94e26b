// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMFaceElem.
package com.tencent;

/**
 * An emoticon, given by an index into the app's own table and optional extra data.
 */
public class TIMFaceElem extends TIMElem {

    private int index;
    private byte[] data;

    public int getIndex() {
        return index;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }
}
