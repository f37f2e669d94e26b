// Stand-in for the Tencent IM SDK (classic) class com.tencent.TIMMessageDraft.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Unsent input kept with a conversation (TIMConversation.setDraft/getDraft).
 */
public class TIMMessageDraft {

    private final List<TIMElem> elems = new ArrayList<>();

    public void addElem(TIMElem elem) {
        elems.add(elem);
    }

    public List<TIMElem> getElems() {
        return elems;
    }
}
