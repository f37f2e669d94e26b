// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: the members this app calls.
package com.lxj.xpopup.core;

/**
 * A popup built by XPopup.Builder.
 */
public abstract class BasePopupView {

    public abstract BasePopupView show();

    public abstract void dismiss();
}
