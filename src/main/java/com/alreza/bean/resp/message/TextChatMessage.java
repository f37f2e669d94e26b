package com.alreza.bean.resp.message;

import android.content.Context;
import android.widget.TextView;

import com.alreza.common.chat.EmojiUtil;
import com.alreza.view.im.chat.adapter.MessageAdapter;
import com.tencent.TIMElem;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

/**
 * Text message. Emoji are plain characters inside the text; face elements from other clients are
 * shown by their names ("[微笑]").
 */
public class TextChatMessage extends ChatMessage {

    public TextChatMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Outgoing message with the given text (a String or the text of the input box).
     */
    public TextChatMessage(CharSequence text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text.toString());
        message.addElement(elem);
    }

    /**
     * The text of the elements in order: text elements as they are, face elements as their names
     * (an unknown face gives nothing), other elements nothing. The context is not needed for
     * plain-text faces.
     */
    public static String elemsToText(List<TIMElem> elems, Context context) {
        StringBuilder text = new StringBuilder();
        for (TIMElem elem : elems) {
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMFaceElem) {
                int index = ((TIMFaceElem) elem).getIndex();
                if (index >= 0 && index < EmojiUtil.emojiNames.length) {
                    text.append(EmojiUtil.emojiNames[index]);
                }
            }
        }
        return text.toString();
    }

    @Override
    public void fillView(MessageAdapter.ViewHolder viewHolder, Context context) {
        addContent(viewHolder);
        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.setText(getSummary());
        getBubbleView(viewHolder).addView(textView);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(message.getElement(i));
        }
        return elemsToText(elems, null);
    }
}
