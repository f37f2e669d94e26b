// Stand-in for the Tencent IM SDK (classic) enum com.tencent.TIMFriendshipProxyStatus.
package com.tencent;

/**
 * State of the friend-list sync. Only named as a parameter type by the app; the in-memory
 * TIMManager never reports one.
 */
public enum TIMFriendshipProxyStatus {
}
