// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMSNSSystemElem.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * A friendship notice (friend added, request received, friend deleted) sent by the IM service
 * itself. The in-memory service keeps no friend list, so it never makes one.
 */
public class TIMSNSSystemElem extends TIMElem {

    private final TIMSNSSystemType subType;
    private final List<TIMSNSChangeInfo> changeInfoList = new ArrayList<>();

    TIMSNSSystemElem(TIMSNSSystemType subType, List<TIMSNSChangeInfo> changeInfoList) {
        this.subType = subType;
        this.changeInfoList.addAll(changeInfoList);
    }

    public TIMSNSSystemType getSubType() {
        return subType;
    }

    public List<TIMSNSChangeInfo> getChangeInfoList() {
        return changeInfoList;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.SNSTips;
    }
}
