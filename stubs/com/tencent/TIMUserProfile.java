// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMUserProfile.
package com.tencent;

/**
 * Profile of an IM user, as handed to TIMFriendshipProxyListener.
 */
public class TIMUserProfile {

    private final String identifier;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
