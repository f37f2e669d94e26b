package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Two separate player slots, either of which may be null.
 */
public class PlayersInfo extends BaseEvent
{
    private PlayerInfo player1;
    private PlayerInfo player2;

    public PlayerInfo getPlayer1()
    {
        return player1;
    }

    public void setPlayer1(PlayerInfo player1)
    {
        this.player1 = player1;
    }

    public PlayerInfo getPlayer2()
    {
        return player2;
    }

    public void setPlayer2(PlayerInfo player2)
    {
        this.player2 = player2;
    }

    /**
     * An unset player prints as "null" through string concatenation.
     */
    @Override
    public String toString()
    {
        return "PlayersInfo{" +
                "player1=" + player1 +
                ", player2=" + player2 +
                '}';
    }
}
