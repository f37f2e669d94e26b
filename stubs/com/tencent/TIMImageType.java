// Stand-in for the Tencent IM SDK (classic) enum com.tencent.TIMImageType.
package com.tencent;

/**
 * Size variant of a sent image.
 */
public enum TIMImageType {
    Original,
    Thumb,
    Large
}
