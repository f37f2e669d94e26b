// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMGroupMemberInfo.
package com.tencent;

/**
 * One member of a group.
 */
public class TIMGroupMemberInfo {

    private final String user;

    TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }
}
