package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Room message from the game channel: the current score.
 */
public class RoomStatus extends BaseEvent {
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
