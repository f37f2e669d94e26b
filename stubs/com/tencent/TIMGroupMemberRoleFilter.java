// Stand-in for the Tencent IM SDK (classic) enum com.tencent.TIMGroupMemberRoleFilter.
package com.tencent;

/**
 * Which members TIMGroupManager.getGroupMembersByFilter returns. The in-memory groups have no
 * roles, so every filter returns every member.
 */
public enum TIMGroupMemberRoleFilter {
    All
}
