package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Two separate player slots, either of which may be null.
 */
public class GameUserBean extends BaseEvent
{
    private GameUserDataBean player1;
    private GameUserDataBean player2;

    public GameUserDataBean getPlayer1()
    {
        return player1;
    }

    public void setPlayer1(GameUserDataBean player1)
    {
        this.player1 = player1;
    }

    public GameUserDataBean getPlayer2()
    {
        return player2;
    }

    public void setPlayer2(GameUserDataBean player2)
    {
        this.player2 = player2;
    }

    /**
     * An unset player prints as "null" through string concatenation.
     */
    @Override
    public String toString()
    {
        return "GameUserBean{" +
                "player1=" + player1 +
                ", player2=" + player2 +
                '}';
    }
}
