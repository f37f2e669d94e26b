// Stand-in for the Tencent IM SDK (classic) listener com.tencent.TIMUserStatusListener.
package com.tencent;

/**
 * Told when the session of the logged-in user ends from outside. The in-memory TIMManager keeps
 * it but never calls it: no other device can log in and a signature never expires.
 */
public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}
