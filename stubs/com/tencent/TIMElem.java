// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMElem.
package com.tencent;

/**
 * One part of a message (text, image, sound...). A message holds one or more.
 */
public abstract class TIMElem {

    public abstract TIMElemType getType();

    /**
     * Called once when the message holding this element is sent, so that file elements can give
     * their content an id and a location. Nothing to do for plain elements.
     */
    void onSent() {
    }
}
