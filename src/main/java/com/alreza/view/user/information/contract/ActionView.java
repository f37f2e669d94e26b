/*
 * Adds one argument-free callback, onAction, to the base view contract.
 */
package com.alreza.view.user.information.contract;

import com.core.lib.base.mvp.BaseView;

public interface ActionView extends BaseView {
    void onAction();
}
