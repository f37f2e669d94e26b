package com.alreza.bean.resp.emoji;

/**
 * One emoji of the chat input's emoji pages.
 */
public class EmojiBean {
    private String emoji;

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }
}
