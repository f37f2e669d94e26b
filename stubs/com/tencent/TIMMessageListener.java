// Stand-in for the Tencent IM SDK (classic) listener com.tencent.TIMMessageListener.
package com.tencent;

import java.util.List;

/**
 * Told of messages that arrive for the logged-in user.
 */
public interface TIMMessageListener {

    /**
     * @return true to keep the messages from the listeners added after this one
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
