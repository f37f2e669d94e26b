package com.alreza.common.helper.chat;

import com.alreza.bean.resp.chat.CustomMessage;
import com.alreza.bean.resp.chat.FileMessage;
import com.alreza.bean.resp.chat.ImageMessage;
import com.alreza.bean.resp.chat.Message;
import com.alreza.bean.resp.chat.TextMessage;
import com.alreza.bean.resp.chat.VideoMessage;
import com.alreza.bean.resp.chat.VoiceMessage;
import com.tencent.TIMMessage;

public class MessageFactory {
    private MessageFactory() {
    }

    /**
     * The type comes from element 0 only. Types not listed return null, so callers must handle
     * null.
     */
    public static Message getMessage(TIMMessage message) {
        Message mMessage = null;
        switch (message.getElement(0).getType()) {
            case Text:
            // Face elements are wrapped as TextMessage too.
            case Face:
                mMessage = new TextMessage(message);
                break;
            case Image:
                mMessage = new ImageMessage(message);
                break;
            case Sound:
                mMessage = new VoiceMessage(message);
                break;
            case Video:
                mMessage = new VideoMessage(message);
                break;
            case File:
                mMessage = new FileMessage(message);
                break;
            case Custom:
                mMessage = new CustomMessage(message);
                break;
        }
        return mMessage;
    }
}
