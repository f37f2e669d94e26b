package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

public class GameStateBean extends BaseEvent
{
    private int score = 0;
    private boolean isStartGame = false;

    public int getScore()
    {
        return score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public boolean isStartGame()
    {
        return isStartGame;
    }

    public void setStartGame(boolean startGame)
    {
        isStartGame = startGame;
    }

    /**
     * Prints both fields. Before any setter runs this shows score=0 and isStartGame=false.
     */
    @Override
    public String toString()
    {
        return "GameStateBean{" +
                "score=" + score +
                ", isStartGame=" + isStartGame +
                '}';
    }
}
