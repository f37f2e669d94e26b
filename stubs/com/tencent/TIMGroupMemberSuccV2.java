// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMGroupMemberSuccV2.
package com.tencent;

import java.util.List;

/**
 * Result of TIMGroupManager.getGroupMembersByFilter.
 */
public class TIMGroupMemberSuccV2 {

    private final List<TIMGroupMemberInfo> memberInfoList;

    TIMGroupMemberSuccV2(List<TIMGroupMemberInfo> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }

    public List<TIMGroupMemberInfo> getMemberInfoList() {
        return memberInfoList;
    }
}
