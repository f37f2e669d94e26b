/*
 * Base for screens that join a Tencent IM group chat for a room and show its traffic as danmaku
 * over a member icon list. joinGroup stores the group and self details, registers messageListener
 * and calls enterGroup. enterGroup joins, opens the group conversation, passes up to 49 other
 * member ids to the presenter and posts a join notice. Messages in both directions are ImBean
 * objects carried as JSON in a text element, and dispatchMessage routes them to the top or bottom
 * danmaku row. onStop leaves the group and drops the conversation; onRestart rejoins and
 * reacquires it.
 */
package com.alreza.view.home.ui;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.KeyboardUtil;
import com.alreza.R;
import com.alreza.basics.dialog.ListView2;
import com.alreza.bean.im.ImBean;
import com.alreza.bean.resp.MemberMessage;
import com.alreza.bean.resp.RoomDetailBean;
import com.alreza.common.widget.KeyboardListenRelativeLayout;
import com.alreza.view.home.adapter.UserIconAdapter;
import com.alreza.view.home.presenter.RoomPresenter;
import com.opendanmaku.DanmakuView;
import com.opendanmaku.DanmakuItem;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberRoleFilter;
import com.tencent.TIMGroupMemberSuccV2;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class BaseImActivity<V extends ListView2, P extends BasePresenter2> extends BaseLoadingActivity<V, P> {

    /**
     * Type codes carried as the ImBean value read by getPt_k_m; dispatchMessage uses them to
     * choose the danmaku row and style.
     */
    protected static final int MSG_TYPE_CHAT = 1;
    private static final int MSG_TYPE_NOTICE = 2;
    protected static final int MSG_TYPE_GIFT = 3;
    protected static final int MSG_TYPE_BIG_GIFT = 4;

    /**
     * Bound passed to random.nextInt, so a chat message goes to the bottom row only when the draw
     * is 0, one chance in 10.
     */
    private static final int DANMAKU_SAMPLE_RATE = 10;

    protected UserIconAdapter messageAdapter;
    protected RecyclerView messageList;
    protected DanmakuView danmakuTop;
    protected DanmakuView danmakuBottom;
    private ImageButton sendButton;
    private EditText messageInput;
    private KeyboardListenRelativeLayout inputLayout;

    /**
     * Set by quitGroup2 so that a send failing while leaving is not retried.
     */
    private boolean isLeaving = false;
    /**
     * Mirrors whether the input box holds text; the send button ignores taps while it is false.
     */
    private boolean hasInputText = false;
    /**
     * Records whether each danmaku row has ever received an item, so toggleDanmaku re-shows only
     * rows that have content.
     */
    private boolean topDanmakuShown = false;
    private boolean bottomDanmakuShown = false;

    /**
     * Set by joinGroup; onRestart and onStop treat an empty value as "no group" and skip rejoining
     * or quitting.
     */
    private String groupId;
    protected RoomDetailBean currentRoom;
    protected boolean isMuted = false;
    private String groupName;
    private Random random = new Random();
    private String selfId;
    private String selfNickname;

    /**
     * Non-null only between a successful join and a quit or stop; sendMessage does nothing while
     * it is null.
     */
    private TIMConversation conversation;

    /**
     * A tap on the input layout hides the keyboard; a tap on send with an empty box does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_message:
                    KeyboardUtil.hideSoftInput(BaseImActivity.this);
                    break;
                case R.id.ib_send:
                    if (hasInputText) {
                        sendMessage(MSG_TYPE_CHAT, messageInput.getText().toString());
                        // Clearing the box fires afterTextChanged, which flips hasInputText and
                        // the button background back to the empty state.
                        messageInput.setText("");
                        KeyboardUtil.hideSoftInput(BaseImActivity.this);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();

        inputLayout = (KeyboardListenRelativeLayout) findView(R.id.ll_message);
        inputLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // The input bar is hidden again when the layout reports keyboard state -2; other
                // states are ignored.
                switch (state) {
                    case -2:
                        inputLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });
        messageInput = (EditText) findView(R.id.et_message);
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables sending and swaps the button background; clearing the
                // text reverts both.
                if (s.toString().length() > 0) {
                    hasInputText = true;
                    sendButton.setBackgroundResource(R.drawable.yes_edittext);
                } else {
                    hasInputText = false;
                    sendButton.setBackgroundResource(R.drawable.no_edittext);
                }
            }
        });
        // Passing null still marks rl_message clickable under Android's View rules, so its taps
        // are consumed there and do nothing.
        findViewById(R.id.rl_message).setOnClickListener(null);
        inputLayout.setOnClickListener(clickListener);
        sendButton = (ImageButton) findView(R.id.ib_send);
        sendButton.setOnClickListener(clickListener);
    }

    /**
     * The bar is made visible before the keyboard is requested; the keyboard listener in initView
     * hides it again on state -2.
     */
    protected void showInputBar() {
        inputLayout.setVisibility(View.VISIBLE);
        KeyboardUtil.showSoftInput(messageInput);
    }

    /**
     * Chat goes mostly to the top row, notices go to the bottom row in plain style, and both gift
     * types go to the bottom row in gift style; other type values are dropped.
     */
    private void dispatchMessage(ImBean msg) {
        switch (msg.getPt_k_m()) {
            case MSG_TYPE_CHAT:
                // Roughly one chat message in ten goes to the bottom danmaku
                if (0 == random.nextInt(DANMAKU_SAMPLE_RATE)) {
                    showBottomDanmaku(msg.getPt_k_t(), false);
                } else {
                    showTopDanmaku(msg.getPt_k_t());
                }
                break;
            case MSG_TYPE_NOTICE:
                showBottomDanmaku(msg.getPt_k_t(), false);
                break;
            case MSG_TYPE_GIFT:
                showBottomDanmaku(msg.getPt_k_t(), true);
                break;
            case MSG_TYPE_BIG_GIFT:
                showBottomDanmaku(msg.getPt_k_t(), true);
                break;
        }
    }

    /**
     * The listener is registered and the ids are stored before enterGroup runs, because
     * enterGroup, the listener and later notices all read groupId, groupName and selfId.
     */
    public void joinGroup(String id, String name, String selfId, String selfNickname) {
        TIMManager.getInstance().addMessageListener(messageListener);
        this.groupId = id;
        this.groupName = name;
        this.selfId = selfId;
        this.selfNickname = selfNickname;
        enterGroup();
    }

    public void enterGroup() {
        // A failed join is ignored and leaves conversation null, so the join notice and later
        // sends are silently skipped.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, null, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {
                conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,
                        groupId);
                conversation.disableStorage();

                // The member fetch and the join notice run back to back; the notice does not wait
                // for the member list to arrive.
                TIMGroupManager.getInstance().getGroupMembersByFilter(groupId, 57, TIMGroupMemberRoleFilter.All,
                        null, 0, new TIMValueCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                handleMembers((TIMGroupMemberSuccV2) o);
                            }

                            @Override
                            public void onError(int i, String s) {
                            }

                            // Collects member ids other than selfId and stops at 49. With 60
                            // others, only the first 49 in list order are sent; with 10, all 10
                            // are sent. A null result sends an empty list.
                            public void handleMembers(TIMGroupMemberSuccV2 result) {
                                List<String> members = new ArrayList<>();
                                if (ObjectUtils.isNotNull(result)) {
                                    for (TIMGroupMemberInfo info : result.getMemberInfoList()) {
                                        if (ObjectUtils.isNotEmpty(info)
                                                && !info.getUser().equals(selfId)) {
                                            members.add(info.getUser());
                                            if (49 <= members.size()) {
                                                sendMemberList(members);
                                                return;
                                            }
                                        }
                                    }
                                }
                                sendMemberList(members);
                            }
                        });
                // Runs after conversation is assigned, which sendMessage requires; sendMessage
                // also shows the notice locally.
                sendMessage(MSG_TYPE_NOTICE, getString(R.string.user_join_room, groupName));
            }
        });
    }

    /**
     * When the adapter holds nothing, a self entry is inserted at index 0 of the batch and the
     * batch replaces the data; later batches are appended. The caller's list is modified in place,
     * and nothing happens while messageList is unbound.
     */
    public void updateMessageList(List<MemberMessage> members) {
        if (ObjectUtils.isNotNull(messageList)) {
            if (ObjectUtils.isEmpty(messageAdapter.getDatas())) {
                members.add(0, new MemberMessage(selfId, groupName, selfNickname));
                messageAdapter.replaceData(members);
            } else {
                messageAdapter.addData(members);
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Member ids reach the presenter only when it is a RoomPresenter and currentRoom is set;
     * otherwise the list is dropped.
     */
    private void sendMemberList(List<String> members) {
        if (getPresenter() instanceof RoomPresenter && ObjectUtils.isNotNull(currentRoom)) {
            ((RoomPresenter) getPresenter()).loadUserInfos(members, currentRoom.getId());
        }
    }

    /**
     * The leave notice must go out before conversation is nulled, because sendMessage is a no-op
     * without it. When finish is true, onQuitFinished runs once the quit call returns, whether it
     * succeeded or failed.
     */
    public void quitGroup2(final boolean finish) {
        sendMessage(MSG_TYPE_NOTICE, getString(R.string.user_join_out_room, groupName));
        isLeaving = true;
        conversation = null;
        TIMManager.getInstance().removeMessageListener(messageListener);
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (finish) {
                    onQuitFinished();
                }
            }

            @Override
            public void onSuccess() {
                if (finish) {
                    onQuitFinished();
                }
            }
        });
    }

    /**
     * Subclass hook for the end of quitGroup2; the default does nothing.
     */
    protected void onQuitFinished() {

    }

    /**
     * The message is shown locally through dispatchMessage before sending, so the sender sees it
     * even if the send fails. It is serialized with fastjson into the text element and sent only
     * when addElement returns 0.
     */
    public void sendMessage(int type, final String content) {
        if (!ObjectUtils.isNull(conversation)) {
            final TIMMessage msg = new TIMMessage();
            TIMTextElem textElem = new TIMTextElem();
            final ImBean imBean = new ImBean(type, content);
            dispatchMessage(imBean);
            textElem.setText(JSON.toJSONString(imBean));
            if (msg.addElement(textElem) == 0) {
                conversation.sendMessage(msg, new TIMValueCallBack() {
                    // Held per callback instance; the retry reuses this instance, so a second
                    // failure finds retried true and stops.
                    private boolean retried = false;

                    @Override
                    public void onError(int errno, String errmsg) {
                        // A failed send is tried once more, without showing it again locally,
                        // unless isLeaving is set.
                        if (!isLeaving && !retried && ObjectUtils.isNotNull(conversation)) {
                            retried = true;
                            conversation.sendMessage(msg, this);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        onMessageSent((TIMMessage) data);
                    }

                    public void onMessageSent(TIMMessage msg) {

                    }
                });
            }
        }
    }

    /**
     * Accepts only messages whose conversation peer is groupId. Each non-empty text element is
     * parsed as an ImBean and passed to dispatchMessage.
     */
    private TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            for (TIMMessage msg : list) {
                if (ObjectUtils.isNotNull(msg)
                        && ObjectUtils.isNotNull(msg.getConversation())
                        && groupId.equals(msg.getConversation().getPeer())) {
                    for (int i = 0; i < msg.getElementCount(); i++) {
                        TIMElem elem = msg.getElement(i);
                        if (elem.getType() == TIMElemType.Text) {
                            String text = ((TIMTextElem) elem).getText();
                            if (ObjectUtils.isNotEmpty(text)) {
                                try {
                                    ImBean imBean = JSON.parseObject(text, ImBean.class);
                                    dispatchMessage(imBean);
                                } catch (Exception ignored) {
                                    // Not a JSON message: show the raw text
                                    showTopDanmaku(text);
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
    };

    /**
     * The top row is marked as used and made visible. setIsShow(true) is called only while the
     * message list is visible, matching toggleDanmaku's state, but the item is added in either
     * case.
     */
    private void showTopDanmaku(String content) {
        topDanmakuShown = true;
        danmakuTop.setVisibility(View.VISIBLE);
        if (messageList.getVisibility() == View.VISIBLE) {
            danmakuTop.setIsShow(true);
        }
        DanmakuItem item = new DanmakuItem(this,
                content, danmakuTop.getWidth());
        item.setTextColor(danmakuTop.getColors());
        danmakuTop.addItem(item);
        danmakuTop.show();
    }

    /**
     * Same visibility rule as the top row. Gift items get bold text at size 20 in the
     * danmu_color_max color; other items use the row's colors.
     */
    private void showBottomDanmaku(String content, boolean isGift) {
        bottomDanmakuShown = true;
        danmakuBottom.setVisibility(View.VISIBLE);
        if (messageList.getVisibility() == View.VISIBLE) {
            danmakuBottom.setIsShow(true);
        }
        DanmakuItem item;
        item = new DanmakuItem(this,
                content, danmakuBottom.getWidth());
        if (isGift) {
            item.setBold(true);
            item.setTextSize(20);
            item.setTextColor(getResources().getColor(R.color.danmu_color_max));
        } else {
            item.setTextColor(danmakuBottom.getColors());
        }
        danmakuBottom.addItem(item);
        danmakuBottom.show();
    }

    /**
     * Switches messageList between visible and gone. Showing it restores each danmaku row only if
     * that row has been used; hiding it hides both rows.
     */
    protected void toggleDanmaku() {
        if (View.GONE == messageList.getVisibility()) {
            messageList.setVisibility(View.VISIBLE);
            danmakuBottom.setIsShow(bottomDanmakuShown);
            danmakuTop.setIsShow(topDanmakuShown);
        } else {
            messageList.setVisibility(View.GONE);
            danmakuBottom.setIsShow(false);
            danmakuTop.setIsShow(false);
        }
    }

    /**
     * Pairs with onStop by re-registering the listener, rejoining and reacquiring the
     * conversation. Unlike enterGroup, it does not disable storage, reload members or send a join
     * notice.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (ObjectUtils.isNotEmpty(groupId)) {
            TIMManager.getInstance().addMessageListener(messageListener);
            TIMGroupManager.getInstance().applyJoinGroup(groupId, null, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {
                    conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,
                            groupId);
                }
            });
        }
    }

    /**
     * Runs on every stop, so no group messages arrive while the screen is hidden, and sends made
     * before onRestart's join succeeds are skipped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (ObjectUtils.isNotEmpty(groupId)) {
            conversation = null;
            TIMManager.getInstance().removeMessageListener(messageListener);
            TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }
}
