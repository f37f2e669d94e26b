/*
 * Wraps an IM SDK message in the app's ChatMessage subclass chosen by the type of its first
 * element. The chosen constructor receives the whole message, not just that element.
 */
package com.alreza.common.chat;

import com.alreza.bean.resp.message.AudioChatMessage;
import com.alreza.bean.resp.message.ChatMessage;
import com.alreza.bean.resp.message.CustomMessage;
import com.alreza.bean.resp.message.FileChatMessage;
import com.alreza.bean.resp.message.ImageChatMessage;
import com.alreza.bean.resp.message.TextChatMessage;
import com.alreza.bean.resp.message.VideoChatMessage;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;

public class MessageFactory {

    private MessageFactory() {
    }

    /**
     * 创建消息对象
     */
    public static ChatMessage create(TIMMessage message) {
        // Only element 0 decides the class, so further elements never change which wrapper is
        // built.
        TIMElem elem = message.getElement(0);

        ChatMessage chatMessage = null;
        // Text and Face share TextChatMessage. An element type with no case here leaves
        // chatMessage null, and the caller gets that null back.
        switch (elem.getType()) {
            case Text:
            case Face:
                chatMessage = new TextChatMessage(message);
                break;
            case Image:
                chatMessage = new ImageChatMessage(message);
                break;
            case Sound:
                chatMessage = new AudioChatMessage(message);
                break;
            case Video:
                chatMessage = new VideoChatMessage(message);
                break;
            case File:
                chatMessage = new FileChatMessage(message);
                break;
            case Custom:
                CustomMessage msg=  new CustomMessage(message);
                chatMessage = msg;
                break;
        }
        return chatMessage;
    }
}
