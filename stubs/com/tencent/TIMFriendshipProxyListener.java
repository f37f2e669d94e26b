// Stand-in for the Tencent IM SDK (classic) listener com.tencent.TIMFriendshipProxyListener.
package com.tencent;

import java.util.List;

/**
 * Told of changes to the friend list kept by the IM service. The in-memory TIMManager keeps no
 * friend list (the app's own server holds it), so it keeps this listener but never calls it.
 */
public interface TIMFriendshipProxyListener {

    void OnProxyStatusChange(TIMFriendshipProxyStatus status);

    void OnAddFriends(List<TIMUserProfile> users);

    void OnDelFriends(List<String> identifiers);

    void OnFriendProfileUpdate(List<TIMUserProfile> profiles);

    void OnAddFriendReqs(List<TIMSNSChangeInfo> reqs);

    void OnAddFriendGroups(List<TIMFriendGroup> groups);

    void OnDelFriendGroups(List<String> names);

    void OnFriendGroupUpdate(List<TIMFriendGroup> groups);
}
