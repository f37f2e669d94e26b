package com.alreza.bean.resp.message;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alreza.view.im.chat.adapter.MessageAdapter;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.nio.charset.Charset;

/**
 * Control message between the two chat clients, carried as {"type":"TYPING"} in a custom element.
 * It is not shown as a row; anything that is not a known notice reads as INVALID.
 */
public class CustomMessage extends ChatMessage {

    public enum NotifyType {
        TYPING,
        INVALID
    }

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private NotifyType type;

    public CustomMessage(TIMMessage message) {
        this.message = message;
        type = NotifyType.INVALID;
        if (message.getElement(0) instanceof TIMCustomElem) {
            byte[] data = ((TIMCustomElem) message.getElement(0)).getData();
            try {
                JSONObject json = JSON.parseObject(new String(data, UTF_8));
                type = NotifyType.valueOf(json.getString("type"));
            } catch (RuntimeException e) {
                // Not a notice of this app: stays INVALID.
            }
        }
    }

    /**
     * Outgoing notice of the given type.
     */
    public CustomMessage(NotifyType type) {
        this.type = type;
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        JSONObject json = new JSONObject();
        json.put("type", type.name());
        elem.setData(json.toJSONString().getBytes(UTF_8));
        message.addElement(elem);
    }

    public NotifyType getType() {
        return type;
    }

    /**
     * A notice has no content of its own: the row is left without either side.
     */
    @Override
    public void fillView(MessageAdapter.ViewHolder viewHolder, Context context) {
        viewHolder.systemMessage.setVisibility(View.GONE);
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
    }

    @Override
    public String getSummary() {
        return "";
    }
}
