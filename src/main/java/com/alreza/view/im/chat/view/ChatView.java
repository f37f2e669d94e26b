package com.alreza.view.im.chat.view;

import com.core.lib.base.mvp.BaseView;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

/**
 * Views driven by ChatPresenter. showMessage(TIMMessage) can receive null: after a successful send
 * the presenter posts a null event and passes it through.
 */
public interface ChatView extends BaseView {
    /**
     * 显示消息
     *
     * @param message 消息
     */
    void showMessage(TIMMessage message);

    /**
     * 显示消息
     *
     * @param messages 消息列表
     */
    void showMessages(List<TIMMessage> messages);

    /**
     * 清除所有消息
     */
    void clearAllMessage();

    /**
     * 发送文本消息
     */
    void sendText();

    /**
     * 发送图片消息
     */
    void sendImage();

    /**
     * 发送视频消息
     */
    void sendVideo(String imgPath);

    /**
     * 开始语音消息录制
     */
    void startSendVoice();

    /**
     * 结束语音消息录制
     */
    void endSendVoice();

    /**
     * 取消语音消息录制
     */
    void cancelSendVoice();

    /**
     * 发送消息成功
     *
     * @param msg 发送的消息
     */
    void onSendMessageSuccess(TIMMessage msg);

    /**
     * 发送消息失败
     *
     * @param code    失败错误码
     * @param desc    错误描述信息
     * @param message 发送失败的消息
     */
    void onSendMessageFail(int code, String desc, TIMMessage message);

    /**
     * 显示草稿
     *
     * @param draft 草稿
     */
    void showDraft(TIMMessageDraft draft);

    void sendTyping();
}
