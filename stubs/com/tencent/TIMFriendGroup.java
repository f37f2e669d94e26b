// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMFriendGroup.
package com.tencent;

/**
 * A named group of friends. Only named as a list element type by the app.
 */
public class TIMFriendGroup {

    TIMFriendGroup() {
    }
}
