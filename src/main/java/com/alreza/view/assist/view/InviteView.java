/*
 * View callback that receives a fetched code string on success.
 */
package com.alreza.view.assist.view;

import com.core.lib.base.mvp.BaseView;

public interface InviteView extends BaseView {

    void getCodeSucc(String code);
}
