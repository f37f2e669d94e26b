// Stand-in for the Tencent IM SDK (classic) enum com.tencent.TIMLogLevel.
package com.tencent;

/**
 * Log level given to TIMManager.setLogLevel.
 */
public enum TIMLogLevel {
    DEBUG
}
