// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMGroupManager: group membership
// kept in memory, part of the in-memory IM replacement (see TIMManager).
package com.tencent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups and their members. A group exists once someone joins it; joining needs no approval.
 * Callbacks run on the main thread.
 */
public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, Set<String>> groups = new HashMap<>();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the logged-in user to the group.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String user = TIMManager.getInstance().currentUser();
        if (user == null) {
            answer(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(groupId)) {
            answer(cb, TIMManager.ERR_INVALID_PARAMS, "group id is empty");
        } else {
            synchronized (this) {
                Set<String> members = groups.get(groupId);
                if (members == null) {
                    members = new LinkedHashSet<>();
                    groups.put(groupId, members);
                }
                members.add(user);
            }
            answer(cb, 0, null);
        }
    }

    /**
     * Removes the logged-in user from the group.
     */
    public void quitGroup(String groupId, TIMCallBack cb) {
        String user = TIMManager.getInstance().currentUser();
        if (user == null) {
            answer(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        boolean removed;
        synchronized (this) {
            Set<String> members = groups.get(groupId);
            removed = members != null && members.remove(user);
        }
        if (removed) {
            answer(cb, 0, null);
        } else {
            answer(cb, TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of the group");
        }
    }

    /**
     * The group's members, for a logged-in member. The flags, custom fields and paging
     * arguments are not used: every member comes in one page.
     */
    public void getGroupMembersByFilter(String groupId, long flags, TIMGroupMemberRoleFilter filter,
                                        List<String> custom, long nextSeq,
                                        final TIMValueCallBack<TIMGroupMemberSuccV2> cb) {
        String user = TIMManager.getInstance().currentUser();
        if (user == null || !isMember(groupId, user)) {
            final int code = user == null ? TIMManager.ERR_NOT_LOGGED_IN : TIMManager.ERR_NOT_GROUP_MEMBER;
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(code, code == TIMManager.ERR_NOT_LOGGED_IN ? "not logged in" : "not a member of the group");
                }
            });
            return;
        }
        final List<TIMGroupMemberInfo> infos = new ArrayList<>();
        for (String member : getMembers(groupId)) {
            infos.add(new TIMGroupMemberInfo(member));
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(new TIMGroupMemberSuccV2(infos));
            }
        });
    }

    synchronized boolean isMember(String groupId, String user) {
        Set<String> members = groups.get(groupId);
        return members != null && members.contains(user);
    }

    synchronized List<String> getMembers(String groupId) {
        Set<String> members = groups.get(groupId);
        return members == null ? new ArrayList<String>() : new ArrayList<>(members);
    }

    private static void answer(final TIMCallBack cb, final int code, final String desc) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (code == 0) {
                    cb.onSuccess();
                } else {
                    cb.onError(code, desc);
                }
            }
        });
    }
}
