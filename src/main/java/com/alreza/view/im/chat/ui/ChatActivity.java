/*
 * Shows a one-to-one chat with a friend whose numeric id comes in the intent. It lists that chat's
 * messages through MessageAdapter and sends text, voice, video and picked images through
 * ChatPresenter. initLayout looks up the friend and builds the views, and createPresenter returns
 * null unless that lookup has set friendProfile. Presenter callbacks (showMessage, showMessages,
 * onSendMessageFail, showDraft) all write to the shared messageList that the adapter reads. Every
 * send also passes canSend, which the friendship listener switches on and off. AppData.CUR_CHAT_ID
 * holds the open friend id while the screen lives and is cleared in onDestroy.
 */
package com.alreza.view.im.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ScreenUtil;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.app.AppData;
import com.alreza.app.AppSettings;
import com.alreza.app.ImagePickerLoader;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.event.ChatEvent;
import com.alreza.bean.event.ConversationObservable;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.bean.resp.FriendItem;
import com.alreza.bean.resp.message.AudioChatMessage;
import com.alreza.bean.resp.message.ChatMessage;
import com.alreza.bean.resp.message.CustomMessage;
import com.alreza.bean.resp.message.FileChatMessage;
import com.alreza.bean.resp.message.ImageChatMessage;
import com.alreza.bean.resp.message.TextChatMessage;
import com.alreza.bean.resp.message.VideoChatMessage;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.chat.AudioRecorder;
import com.alreza.common.chat.MessageFactory;
import com.alreza.common.chat.VoicePlayer;
import com.alreza.common.widget.ChatInput;
import com.alreza.common.widget.TemplateTitle;
import com.alreza.common.widget.VoiceSendingView;
import com.alreza.view.im.chat.adapter.MessageAdapter;
import com.alreza.view.im.chat.presenter.ChatPresenter;
import com.alreza.view.im.chat.view.ChatView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendGroup;
import com.tencent.TIMFriendshipProxyListener;
import com.tencent.TIMFriendshipProxyStatus;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSNSChangeInfo;
import com.tencent.TIMUserProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends TopCompatActivity implements ChatView {
    /**
     * onActivityResult checks both request codes, but sendImage launches the picker only with
     * REQUEST_CODE_MULTI_IMAGE.
     */
    private static final int REQUEST_CODE_SINGLE_IMAGE = 400;    //单图选择
    private static final int REQUEST_CODE_MULTI_IMAGE = 500;    //多图选择

    private ListView listView;
    private ChatInput chatInput;
    private MessageAdapter chatAdapter;
    private VoiceSendingView voiceSendingView;
    /**
     * Set in initLayout and reloaded on ChatEvent type 2; when it stays null, the activity
     * finishes and no presenter is created.
     */
    private FriendItem friendProfile;
    private TemplateTitle titleView;

    /**
     * Backing list owned by MessageAdapter, oldest message first; context-menu positions index
     * straight into it, so rows and entries must stay aligned.
     */
    private List<ChatMessage> messageList = new ArrayList<>();

    /**
     * One recorder is reused for every clip; its file path and duration are read only after
     * stopRecording.
     */
    private AudioRecorder audioRecorder = new AudioRecorder();

    /**
     * Raw id string from the intent; it is parsed as an integer for the friend lookup and compared
     * as a string against profile identifiers in the friendship callbacks.
     */
    private String identify;
    private TIMConversationType conversationType = TIMConversationType.C2C;

    /**
     * Starts true, becomes false when this friend is deleted and true again when re-added; it is
     * passed to every sendMessage call for the presenter to act on.
     */
    private boolean canSend = true;

    /**
     * Delegates to createPresenter, so getPresenter() is null whenever the friend lookup failed.
     */
    protected BasePresenter2 providePresenter() {
        return createPresenter();
    }

    /**
     * 开始和某个人聊天
     * @param context 上下文
     * @param identify  要聊天的人的账号
     */
    public static void startChat(Activity context, String identify) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("identify", identify);
        ActivityLauncher.start(context, ChatActivity.class, bundle, false);
    }
    /**
     * 开始和某个人聊天,并携带消息
     * @param context 上下文
     * @param identify  要聊天的人的账号
     * @param message  要发送的消息
     */
    public static void startChatWithMessage(Activity context, String identify, String message) {
        // The "message" extra is sent once, in initData, before the presenter is started.
        Bundle bundle = new Bundle();
        bundle.putString("identify", identify);
        bundle.putString("message", message);
        ActivityLauncher.start(context, ChatActivity.class, bundle, false);
    }

    @Override
    protected void initData() {
        super.initData();

        // Everything here needs a presenter; when the friend lookup failed, the activity is
        // already finishing and nothing is started or registered.
        if (getPresenter() != null) {
            String sendMessage = getIntent().getStringExtra("message");
            if (!TextUtils.isEmpty(sendMessage)) {
                ChatMessage message = new TextChatMessage(sendMessage);
                ((ChatPresenter) getPresenter()).sendMessage(message.getMessage(), canSend);
            }
            ((ChatPresenter) getPresenter()).start();
            // Wires the input panel to the view the presenter reports, so its actions reach
            // sendText, sendImage, startSendVoice and the other callbacks.
            chatInput.setChatView(((ChatPresenter) getPresenter()).getView());

            //好友资料管理回调.
            TIMManager.getInstance().setFriendshipProxyListener(new TIMFriendshipProxyListener() {
                @Override
                public void OnProxyStatusChange(TIMFriendshipProxyStatus timFriendshipProxyStatus) {

                }

                @Override
                public void OnAddFriends(List<TIMUserProfile> timUserProfiles) {
                    // Send is re-enabled only when this chat's identify appears among the added
                    // profiles; the check is an exact string match, so "0123" would not match
                    // "123".
                    if (timUserProfiles != null) {
                        for (TIMUserProfile profile : timUserProfiles) {
                            if (profile.getIdentifier().equals(identify)) {
                                canSend = true;
                                break;
                            }
                        }
                    }
                }

                @Override
                public void OnDelFriends(List<String> strings) {
                    // Any deleted id equal to identify blocks further sends from this screen.
                    if (strings != null) {
                        for (String id : strings) {
                            if (id.equals(identify)) {
                                canSend = false;
                                break;
                            }
                        }
                    }
                }

                @Override
                public void OnFriendProfileUpdate(List<TIMUserProfile> timUserProfiles) {

                }

                @Override
                public void OnAddFriendReqs(List<TIMSNSChangeInfo> timsnsChangeInfos) {

                }

                @Override
                public void OnAddFriendGroups(List<TIMFriendGroup> timFriendGroups) {

                }

                @Override
                public void OnDelFriendGroups(List<String> strings) {

                }

                @Override
                public void OnFriendGroupUpdate(List<TIMFriendGroup> timFriendGroups) {

                }
            });
        }
    }

    /**
     * 创建presenter.
     */
    protected ChatPresenter createPresenter() {
        // The conversation id is the friend's fid written as a decimal string, e.g. fid 1024 gives
        // "1024".
        String friendId = null;
        if (this.friendProfile == null) {
            return null;
        }
        friendId = String.valueOf(this.friendProfile.getFid());
        return new ChatPresenter(friendId, conversationType);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // A null or non-numeric identify makes parseInt throw, and an unknown id makes getFid
        // throw on null; both are caught and leave friendProfile null.
        identify = getIntent().getStringExtra("identify");
        try {
            friendProfile = AppSettings.getFriendById(Integer.parseInt(identify));
            AppData.CUR_CHAT_ID = friendProfile.getFid() + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure it finishes before setContentView, so none of the view fields are assigned.
        if (friendProfile == null) {
            ToastUtils.show(R.string.chat_get_user_profile_error);
            finish();
        } else {

            setContentView(R.layout.activity_chat);
            subscribeRxBus();
            // Keeps the soft keyboard closed when the chat opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            chatInput = (ChatInput) findViewById(R.id.input_panel);
            // The adapter wraps messageList itself, so every change to the list shows up after
            // notifyDataSetChanged.
            chatAdapter = new MessageAdapter(this, R.layout.item_chat_message, messageList);
            chatAdapter.setUsers(AppSettings.getUserData(), friendProfile);
            listView = (ListView) findViewById(R.id.list);
            listView.setAdapter(chatAdapter);
            // NORMAL transcript mode scrolls to new rows only when the last row is already
            // visible.
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Touching the list collapses the input panel; returning false lets scrolling
                    // and long-press still work.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            chatInput.setInputMode(ChatInput.InputMode.NONE);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                // onScrollStateChanged does not get a position, so the latest first visible row is
                // cached from onScroll.
                private int firstVisibleItem;

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    //下滚到顶端时获取历史消息
                    if (scrollState == SCROLL_STATE_IDLE
                            && firstVisibleItem == 0) {
                        ((ChatPresenter) getPresenter()).loadMessages(messageList.size() > 0 ?
                                messageList.get(0).getMessage() : null);
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    this.firstVisibleItem = firstVisibleItem;
                }
            });
            // Long-pressing a row opens the menu built in onCreateContextMenu.
            registerForContextMenu(listView);

            titleView = (TemplateTitle) findViewById(R.id.chat_title);
            // The more icon and its profile link are added only when the friend is not in the
            // system contact list returned by isFriend.
            if (!isFriend()) {
                titleView.setMoreImg(R.drawable.more_icon);
                titleView.setMoreImgAction(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserProfileActivity.start(ChatActivity.this, friendProfile.getFid());
                    }
                });
            }
            titleView.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLeftClick(view);
                }
            });
            titleView.setTitleText(getTitleText());
            voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The picker is a shared singleton, and its settings are applied again on every resume.
        initImagePicker();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A non-empty input is saved as a draft; otherwise null is passed to saveDraft.
        if (chatInput.getText().length() > 0) {
            ChatMessage message = new TextChatMessage(chatInput.getText());
            ((ChatPresenter) getPresenter()).saveDraft(message.getMessage());
        } else {
            ((ChatPresenter) getPresenter()).saveDraft(null);
        }
        //刷新会话页面
        ConversationObservable.getInstance().onRefresh();
        //Presenter执行事件暂停事件
        ((ChatPresenter) getPresenter()).markRead();
        // Stops any voice clip still playing when the screen leaves the foreground.
        VoicePlayer.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        // Matches initData: the presenter is stopped and the friendship listener removed only when
        // a presenter was created.
        if (getPresenter() != null) {
            ((ChatPresenter) getPresenter()).stop();
            TIMManager.getInstance().setFriendshipProxyListener(null);
        }
        //清空当前的会话id
        AppData.CUR_CHAT_ID = "";
        super.onDestroy();
    }

    /**
     * 显示消息
     *
     * @param msg 返回给界面的消息
     */
    @Override
    public void showMessage(TIMMessage msg) {

        // A null message only refreshes the list and scrolls; custom messages such as typing
        // notices are never added to the list.
        if (msg == null) {
            scrollToLatest();
        } else {
            ChatMessage mMessage = MessageFactory.create(msg);
            if (mMessage != null) {
                if (mMessage instanceof CustomMessage) {
                    CustomMessage.NotifyType type = ((CustomMessage) mMessage).getType();
                    switch (type) {
                        case TYPING:
                            break;
                    }
                } else {
                    // Each appended message is linked to the current last one; with three
                    // messages, its previous is messageList.get(2).
                    if (messageList.size() == 0) {
                        mMessage.setPreviousMessage(null);
                    } else {
                        mMessage.setPreviousMessage(messageList.get(messageList.size() - 1).getMessage());
                    }
                    messageList.add(mMessage);
                    scrollToLatest();
                }
            }
        }
    }

    /**
     * 获取历史消息成功
     *
     * @param data 历史消息
     */
    @Override
    public void showMessages(List<TIMMessage> data) {
        // data is walked newest first, and each kept item is inserted at index 0, so [m3, m2, m1]
        // ends as m1, m2, m3 ahead of the rows already shown.
        int visibleSize = 0;
        for (int i = 0; i < data.size(); i++) {
            ChatMessage mMessage = MessageFactory.create(data.get(i));
            // Null, deleted, typing and invalid messages are skipped and do not count toward
            // visibleSize.
            if (mMessage == null || data.get(i).status() == TIMMessageStatus.HasDeleted)
                continue;
            if (mMessage instanceof CustomMessage) {
                if (((CustomMessage) mMessage).getType() == CustomMessage.NotifyType.TYPING) {
                    continue;
                }
                if (((CustomMessage) mMessage).getType() == CustomMessage.NotifyType.INVALID) {
                    continue;
                }
            }
            visibleSize++;
            if (i == data.size() - 1) {
                mMessage.setPreviousMessage(null);
            } else {
                // The previous message is the next, older element of data; the oldest item in the
                // batch gets null.
                mMessage.setPreviousMessage(data.get(i + 1));
            }
            messageList.add(0, mMessage);
        }

        chatAdapter.notifyDataSetChanged();
        // Selecting index visibleSize keeps the row that was on top before; if 5 rows were
        // prepended, row 5 is the old first row.
        listView.setSelection(visibleSize);
    }

    /**
     * 清空消息回调
     */
    @Override
    public void clearAllMessage() {
        // Only the backing list is emptied; the adapter picks up the change at its next
        // notifyDataSetChanged.
        messageList.clear();
    }

    /**
     * 发送消息成功
     *
     * @param message 发送的消息
     */
    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        // A sent message goes through the same path as an incoming one and is appended at the
        // bottom.
        showMessage(message);
    }

    /**
     * 发送消息失败
     *
     * @param code         错误码
     * @param errorMessage 错误信息
     * @param message      发送失败的消息
     */
    @Override
    public void onSendMessageFail(int code, String errorMessage, TIMMessage message) {
        // Finds the failed message by its unique id; only code 80001 is acted on, by setting a
        // description on the row, and other codes change nothing.
        long id = message.getMsgUniqueId();

        for (ChatMessage msg : messageList) {
            if (msg.getMessage().getMsgUniqueId() == id) {
                switch (code) {
                    case 80001:
                        //发送内容包含敏感词
                        msg.setDesc(getString(R.string.chat_content_bad));
                        chatAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    /**
     * 选择图片发送
     */
    @Override
    public void sendImage() {
        // Opens the picker grid; up to 9 images come back in onActivityResult.
        startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_MULTI_IMAGE);
    }

    /**
     * 发送文本消息
     */
    @Override
    public void sendText() {
        // The text is wrapped and handed to the presenter first, and the input is cleared
        // afterwards.
        AnalyticsLogger.logEvent("33001");
        ChatMessage message = new TextChatMessage(chatInput.getText());
        ((ChatPresenter) getPresenter()).sendMessage(message.getMessage(), canSend);
        chatInput.setText("");

    }

    /**
     * 开始录制语音
     */
    @Override
    public void startSendVoice() {
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.startAnimation();
        audioRecorder.startRecording();
    }

    /**
     * 停止录制语音
     */
    @Override
    public void endSendVoice() {
        // The overlay is hidden and recording stopped before the file is checked; an empty file or
        // a duration under 1 shows a toast and sends nothing.
        voiceSendingView.pauseAnimation();
        voiceSendingView.setVisibility(View.GONE);
        audioRecorder.stopRecording();
        File file = new File(audioRecorder.getFilePath());
        if (file.length() == 0 || audioRecorder.getDuration() < 1) {
            Toast.makeText(ChatActivity.this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
            return;
        }
        ChatMessage message = new AudioChatMessage(audioRecorder.getDuration(), audioRecorder.getFilePath());
        ((ChatPresenter) getPresenter()).sendMessage(message.getMessage(), canSend);
        AnalyticsLogger.logEvent("33002");
    }

    /**
     * 发送视频文件
     */
    @Override
    public void sendVideo(String filename) {
        // A failure while building the video message is caught and shown as a toast, and nothing
        // is sent.
        try {
            ChatMessage message = new VideoChatMessage(filename);
            ((ChatPresenter) getPresenter()).sendMessage(message.getMessage(), canSend);
            AnalyticsLogger.logEvent("33004");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.chat_video_send_fail);
        }
    }

    /**
     * 取消录制语音
     */
    @Override
    public void cancelSendVoice() {
        // Stops recording without sending; the overlay stays up for 700 ms after stopAnimation and
        // is then hidden.
        voiceSendingView.stopAnimation();
        audioRecorder.stopRecording();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                voiceSendingView.pauseAnimation();
                voiceSendingView.setVisibility(View.GONE);
            }
        }, 700);
    }

    /**
     * 发送“正在输入”状态
     */
    @Override
    public void sendTyping() {
        // conversationType is never reassigned here, so this check always passes; the typing
        // notice is sent as an online message only.
        if (conversationType == TIMConversationType.C2C) {
            ChatMessage message = new CustomMessage(CustomMessage.NotifyType.TYPING);
            ((ChatPresenter) getPresenter()).sendOnlineMessage(message.getMessage());
        }
    }

    /**
     * 处理草稿
     */
    @Override
    public void showDraft(TIMMessageDraft draft) {
        // Appends the draft text to whatever is already in the input instead of replacing it.
        chatInput.getText().append(TextChatMessage.elemsToText(draft.getElems(), this));
    }


    /**
     * Refreshes the rows now and moves to the last row 500 ms later; with 20 rows, the selection
     * is index 19.
     */
    private void scrollToLatest() {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listView != null) {
                        listView.setSelection(chatAdapter.getCount() - 1);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids 1 (delete, always), 2 (resend, only for failed sends) and 3 (save, image or
        // file messages only) must match the switch in onContextItemSelected.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        ChatMessage message = messageList.get(info.position);
        menu.add(0, 1, 0, getString(R.string.chat_del));
        if (message.isSendFail()) {
            menu.add(0, 2, 0, getString(R.string.chat_resend));
        }
        if (message instanceof ImageChatMessage || message instanceof FileChatMessage) {
            menu.add(0, 3, 0, getString(R.string.chat_save));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // menuInfo.position indexes messageList directly, the same way the menu was built.
        ChatMessage message = messageList.get(menuInfo.position);
        switch (item.getItemId()) {
            case 1://删除
                message.remove();
                // The message is removed through remove() and its row dropped by position.
                messageList.remove(menuInfo.position);
                chatAdapter.notifyDataSetChanged();
                break;
            case 2://重发
                // The failed entry is removed and the message sent again; on success,
                // onSendMessageSuccess appends it again at the bottom.
                messageList.remove(message);
                ((ChatPresenter) getPresenter()).sendMessage(message.getMessage(), canSend);
                break;
            case 3://保存
                message.save();
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_MULTI_IMAGE) {  // 发送照片
            // Only the picker's RESULT_CODE_ITEMS with non-null data is handled. Each picked image is sent as
            // its own message, and an empty or missing list shows "file not exist".
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                AnalyticsLogger.logEvent("33003");
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    for (ImageItem image : images) {
                        ChatMessage message = new ImageChatMessage(image.path, true);
                        ((ChatPresenter) getPresenter()).sendMessage(message.getMessage(), canSend);
                    }
                } else {
                    Toast.makeText(ChatActivity.this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == REQUEST_CODE_SINGLE_IMAGE && resultCode == Activity.RESULT_OK) {
            // The single-image path requires a file that exists and is non-empty, and no larger
            // than 10 MB (10485760 bytes); a 12 MB file is rejected with a toast.
            AnalyticsLogger.logEvent("33003");
            // isOri defaults to false when the result does not carry it.
            boolean isOri = data.getBooleanExtra("isOri", false);
            final String path = data.getStringExtra("path");
            File file = new File(path);

            if (!file.exists() || file.length() <= 0) {
                Toast.makeText(ChatActivity.this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                return;
            } else if (file.length() > 1024 * 1024 * 10) {
                Toast.makeText(ChatActivity.this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                return;
            }
            ChatMessage message = new ImageChatMessage(path, isOri);
            ((ChatPresenter) getPresenter()).sendMessage(message.getMessage(), canSend);
        }
    }

    /**
     * 初始化图片选择器插件
     */
    private void initImagePicker() {
        // Picker setup: camera tile, rectangular crop with an 800x800 focus box, output square at
        // screen width on both sides, at most 9 images.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerLoader());  //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //设置显示样式为矩形
        imagePicker.setSelectLimit(9);
        imagePicker.setOutPutX(ScreenUtil.getScreenWidth());
        imagePicker.setOutPutY(ScreenUtil.getScreenWidth());
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
    }

    /**
     * 判断当前聊天对象是否在联系人列表中
     */
    private boolean isFriend() {
        // Compares each contact id with the friend's fid as a decimal string; an empty list gives
        // false.
        List<ContactInfo> dataList = AppSettings.getSysList();
        boolean isFriend = false;
        for (ContactInfo info : dataList) {
            if (info.getId().equals(String.valueOf(friendProfile.getFid()))) {
                isFriend = true;
                break;
            }
        }
        return isFriend;
    }

    @Override
    protected void onEvent(BaseEvent event) {
        // Type 1 deletes the conversation and closes the screen; type 2 reloads the friend and
        // refreshes the title; other types are ignored.
        if (event instanceof ChatEvent) {
            switch (((ChatEvent) event).type) {
                case 1:
                    //删除会话并关闭页面
                    ((ChatPresenter) getPresenter()).deleteConversation();
                    finish();
                    break;
                case 2:
                    //重新读取好友资料并刷新标题
                    friendProfile = AppSettings.getFriendById(friendProfile.getFid());
                    titleView.setTitleText(getTitleText());
                    break;
            }
        }
    }

    /**
     * Falls back from nickname to name to the numeric fid; an empty nickname with the name "Li"
     * shows "Li".
     */
    private String getTitleText() {
        if (friendProfile == null) {
            return "";
        } else {
            if (!TextUtils.isEmpty(friendProfile.getFnick())) {
                return friendProfile.getFnick();
            } else if (!TextUtils.isEmpty(friendProfile.getFnm())) {
                return friendProfile.getFnm();
            } else {
                return String.valueOf(friendProfile.getFid());
            }
        }
    }
}
