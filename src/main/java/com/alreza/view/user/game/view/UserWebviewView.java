/*
 * View callbacks for a web game's three server exchanges: start, end and mate. Each reports either
 * a response object or an int code with a message.
 */
package com.alreza.view.user.game.view;

import com.core.lib.base.mvp.BaseView;
import com.alreza.bean.resp.GameEndBean;
import com.alreza.bean.resp.GameStartBean;
import com.alreza.bean.resp.MateResult;

/**
 * Description:WebView游戏
 */
public interface UserWebviewView extends BaseView{
    void startGameSucc(GameStartBean gameStartBean);
    void startGameFail(int msgcode,String msg);

    void endGameSucc(GameEndBean code);
    void endGameFail(int msgcode,String msg);

    void meteGameSucc(MateResult code);
    void mateGameFail(int msgcode,String msg);
}
