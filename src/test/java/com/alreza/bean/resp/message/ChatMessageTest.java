package com.alreza.bean.resp.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat row model: text of a message and the typing notice between the two clients.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageTest {

    @Test
    public void textSummaryJoinsTextAndFaceNames() {
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("hi ");
        message.addElement(text);
        message.addElement(new TIMFaceElem());
        assertEquals("hi [惊讶]", new TextChatMessage(message).getSummary());
        assertEquals("hello", new TextChatMessage("hello").getSummary());
    }

    @Test
    public void typingNoticeReadsBackOnTheOtherSide() {
        CustomMessage sent = new CustomMessage(CustomMessage.NotifyType.TYPING);
        assertEquals(CustomMessage.NotifyType.TYPING, new CustomMessage(sent.getMessage()).getType());
        TIMMessage plain = new TextChatMessage("{\"type\":\"TYPING\"}").getMessage();
        assertEquals(CustomMessage.NotifyType.INVALID, new CustomMessage(plain).getType());
    }
}
