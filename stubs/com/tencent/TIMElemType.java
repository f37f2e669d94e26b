// Stand-in for the Tencent IM SDK (classic) enum com.tencent.TIMElemType.
package com.tencent;

/**
 * Kind of a message element, as returned by TIMElem.getType().
 */
public enum TIMElemType {
    Text,
    Face,
    Image,
    Sound,
    Video,
    File,
    Custom,
    SNSTips
}
