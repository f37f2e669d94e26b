// Stand-in for the Tencent IM SDK (classic) enum com.tencent.TIMSNSSystemType.
package com.tencent;

/**
 * Kind of friendship change carried by a TIMSNSSystemElem.
 */
public enum TIMSNSSystemType {
    TIM_SNS_SYSTEM_ADD_FRIEND,
    TIM_SNS_SYSTEM_ADD_FRIEND_REQ,
    TIM_SNS_SYSTEM_DEL_FRIEND
}
