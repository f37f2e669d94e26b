// Stand-in for the Tencent IM SDK (classic) enum com.tencent.TIMConversationType.
package com.tencent;

/**
 * One-to-one chat or group chat.
 */
public enum TIMConversationType {
    C2C,
    Group
}
