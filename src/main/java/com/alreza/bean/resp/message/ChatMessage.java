package com.alreza.bean.resp.message;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreza.common.chat.TimeFormatter;
import com.alreza.view.im.chat.adapter.MessageAdapter;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

/**
 * One chat row backed by a TIMMessage. Each kind draws its content into the bubble of the row
 * (fillView); this class shows the time above the row, the sender's side, the desc line under the
 * bubble and the sending state.
 */
public abstract class ChatMessage {

    /**
     * A row shows its time when the message above it is older than this many seconds.
     */
    private static final long TIME_GAP = 300;

    protected TIMMessage message;
    private boolean hasTime;
    private String desc;

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * The message shown just above this one, or null for the top row (which always shows its
     * time).
     */
    public void setPreviousMessage(TIMMessage previous) {
        hasTime = previous == null || message.timestamp() - previous.timestamp() > TIME_GAP;
    }

    public boolean isFromSelf() {
        return message.isSelf();
    }

    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /**
     * Text shown under the bubble; null shows nothing.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Deletes the message from its conversation.
     */
    public void remove() {
        message.remove();
    }

    /**
     * Draws this message into the row of the chat list.
     */
    public abstract void fillView(MessageAdapter.ViewHolder viewHolder, Context context);

    /**
     * Short text for this message, as shown in a conversation list.
     */
    public abstract String getSummary();

    /**
     * Keeps the content of the message on the device. Only messages carrying a file have
     * something to keep, so the default keeps nothing.
     */
    public void save() {
    }

    /**
     * Prepares the row: the time above it, the sender's side shown and the other hidden, an empty
     * bubble and the desc line. Call before adding content to getBubbleView.
     */
    protected void addContent(MessageAdapter.ViewHolder viewHolder) {
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        viewHolder.systemMessage.setText(TimeFormatter.formatRelativeTime(message.timestamp()));
        viewHolder.sender.setVisibility(View.GONE);
        boolean self = isFromSelf();
        viewHolder.leftPanel.setVisibility(self ? View.GONE : View.VISIBLE);
        viewHolder.rightPanel.setVisibility(self ? View.VISIBLE : View.GONE);
        RelativeLayout bubble = getBubbleView(viewHolder);
        bubble.removeAllViews();
        bubble.setOnClickListener(null);
        TextView descView = self ? viewHolder.rightDesc : viewHolder.leftDesc;
        descView.setVisibility(desc == null ? View.GONE : View.VISIBLE);
        descView.setText(desc);
    }

    /**
     * The bubble on the sender's side, which holds the content of the message.
     */
    protected RelativeLayout getBubbleView(MessageAdapter.ViewHolder viewHolder) {
        return isFromSelf() ? viewHolder.rightMessage : viewHolder.leftMessage;
    }

    /**
     * Shows the progress while the message is being sent and the error mark when sending failed.
     */
    protected void showStatus(MessageAdapter.ViewHolder viewHolder) {
        TIMMessageStatus status = message.status();
        viewHolder.sendingProgress.setVisibility(status == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
        viewHolder.sendError.setVisibility(status == TIMMessageStatus.SendFail ? View.VISIBLE : View.GONE);
    }
}
