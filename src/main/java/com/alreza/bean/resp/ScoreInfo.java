package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Score handed to the game page as JSON.
 */
public class ScoreInfo extends BaseEvent {
    private int score;

    public ScoreInfo(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}
