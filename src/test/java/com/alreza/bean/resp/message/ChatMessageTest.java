package com.alreza.bean.resp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreza.view.im.chat.adapter.MessageAdapter;
import com.tencent.TIMElem;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The chat row model: text of a message, the typing notice between the two clients, and how a
 * text row is drawn into the adapter's holder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageTest {

    @Test
    public void textSummaryJoinsTextAndFaceNames() {
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("hi ");
        TIMFaceElem face = new TIMFaceElem();
        face.setIndex(14);
        message.addElement(text);
        message.addElement(face);
        assertEquals("hi [微笑]", new TextChatMessage(message).getSummary());
        assertEquals("hello", new TextChatMessage("hello").getSummary());
    }

    @Test
    public void draftTextSkipsUnknownFaces() {
        TIMFaceElem unknown = new TIMFaceElem();
        unknown.setIndex(999);
        TIMTextElem text = new TIMTextElem();
        text.setText("draft");
        assertEquals("draft", TextChatMessage.elemsToText(Arrays.<TIMElem>asList(unknown, text), null));
    }

    @Test
    public void typingNoticeReadsBackOnTheOtherSide() {
        CustomMessage sent = new CustomMessage(CustomMessage.NotifyType.TYPING);
        assertEquals(CustomMessage.NotifyType.TYPING, new CustomMessage(sent.getMessage()).getType());
        TIMMessage plain = new TextChatMessage("{\"type\":\"TYPING\"}").getMessage();
        assertEquals(CustomMessage.NotifyType.INVALID, new CustomMessage(plain).getType());
    }

    @Test
    public void ownTextRowIsDrawnOnTheRight() {
        Application app = RuntimeEnvironment.getApplication();
        MessageAdapter.ViewHolder holder = new MessageAdapter.ViewHolder();
        holder.leftMessage = new RelativeLayout(app);
        holder.rightMessage = new RelativeLayout(app);
        holder.leftPanel = new RelativeLayout(app);
        holder.rightPanel = new RelativeLayout(app);
        holder.sendingProgress = new ProgressBar(app);
        holder.sendError = new ImageView(app);
        holder.sender = new TextView(app);
        holder.systemMessage = new TextView(app);
        holder.leftDesc = new TextView(app);
        holder.rightDesc = new TextView(app);

        TextChatMessage message = new TextChatMessage("hello");
        message.setPreviousMessage(null);
        message.setDesc("blocked");
        message.fillView(holder, app);

        assertTrue(message.isFromSelf());
        assertEquals(View.VISIBLE, holder.rightPanel.getVisibility());
        assertEquals(View.GONE, holder.leftPanel.getVisibility());
        assertEquals(View.VISIBLE, holder.systemMessage.getVisibility());
        assertEquals(1, holder.rightMessage.getChildCount());
        assertEquals("hello", ((TextView) holder.rightMessage.getChildAt(0)).getText().toString());
        assertEquals("blocked", holder.rightDesc.getText().toString());
        assertEquals(View.VISIBLE, holder.sendingProgress.getVisibility());
        assertEquals(View.GONE, holder.sendError.getVisibility());
    }
}
