/*
 * Callbacks through which a presenter gives the view either a loaded game list or a failure
 * message.
 */
package com.alreza.view.user.game.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.GameListResponse;

public interface GameUserView extends BaseView{
    void  getDetailSucc(GameListResponse gameDetailListBean);
    void  getDetailFail(String result);
}
