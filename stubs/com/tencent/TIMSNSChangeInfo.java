// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMSNSChangeInfo.
package com.tencent;

/**
 * One user named by a friendship change.
 */
public class TIMSNSChangeInfo {

    private final String identifier;

    TIMSNSChangeInfo(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
