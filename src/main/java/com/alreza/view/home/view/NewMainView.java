/*
 * Callbacks for a module load, IM login data and a notice count.
 */
package com.alreza.view.home.view;

import com.core.lib.base.mvp.BaseView;

public interface NewMainView extends BaseView {
    void getModule();

    void getImLogin(String data);

    void showNotice(int current, int max);
}
