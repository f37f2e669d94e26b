/*
 * View contract for a player screen: shows a message, reports position against duration, and
 * signals the end of playback.
 */
package com.alreza.view.home.contract;

import com.core.lib.base.mvp.BaseView;

public interface PlayerView extends BaseView {
    void showMessage(String msg);

    void updateProgress(int position, int duration);

    void onPlayFinished();
}
