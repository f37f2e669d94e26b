// Stand-in for the Tencent IM SDK (classic) enum com.tencent.TIMMessageStatus.
package com.tencent;

/**
 * State of a message: being sent, sent, failed, or removed with TIMMessage.remove().
 */
public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail,
    HasDeleted
}
