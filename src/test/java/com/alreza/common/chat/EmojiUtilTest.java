package com.alreza.common.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EmojiUtilTest {

    @Test
    public void emojiIsToldFromPlainText() {
        assertTrue(EmojiUtil.isEmoji("\uD83D\uDE00"));
        assertTrue(EmojiUtil.isEmoji("1\u20E3"));
        assertFalse(EmojiUtil.isEmoji("hello [微笑]"));
        // text cut in the middle of an emoji ends in a lone high surrogate
        assertFalse(EmojiUtil.isEmoji("a\uD83D"));
    }
}
