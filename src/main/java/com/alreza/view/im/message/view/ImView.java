/*
 * Marker view contract for the chat screen; adds nothing beyond BaseView.
 */
package com.alreza.view.im.message.view;

import com.core.lib.base.mvp.BaseView;

public interface ImView extends BaseView {
}
