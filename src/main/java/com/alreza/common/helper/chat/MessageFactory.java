/*
 * Wraps a TIMMessage in the ChatMessage subclass that matches the type of its first element, so
 * callers can handle each message kind through one base type.
 */
package com.alreza.common.helper.chat;

import com.alreza.bean.resp.message.CustomMessage;
import com.alreza.bean.resp.message.FileChatMessage;
import com.alreza.bean.resp.message.ImageChatMessage;
import com.alreza.bean.resp.message.ChatMessage;
import com.alreza.bean.resp.message.TextChatMessage;
import com.alreza.bean.resp.message.VideoChatMessage;
import com.alreza.bean.resp.message.AudioChatMessage;
import com.tencent.TIMMessage;

public class MessageFactory {
    /**
     * Private so the class is used only through its static method.
     */
    private MessageFactory() {
    }

    public static ChatMessage getMessage(TIMMessage message) {
        ChatMessage mMessage = null;
        // Only element 0 decides the wrapper. Types not listed in the switch leave the result
        // null, so callers must check for it.
        switch (message.getElement(0).getType()) {
            case Text:
            // Face elements are wrapped as TextChatMessage too.
            case Face:
                mMessage = new TextChatMessage(message);
                break;
            case Image:
                mMessage = new ImageChatMessage(message);
                break;
            case Sound:
                mMessage = new AudioChatMessage(message);
                break;
            case Video:
                mMessage = new VideoChatMessage(message);
                break;
            case File:
                mMessage = new FileChatMessage(message);
                break;
            case Custom:
                mMessage = new CustomMessage(message);
                break;
        }
        return mMessage;
    }
}
