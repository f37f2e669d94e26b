/*
 * Builds a chat input bar with four mutually exclusive modes (text keyboard, hold-to-talk voice
 * panel, paged emoji panel, none) and forwards send actions to a ChatView. Button clicks and input
 * focus go through switchMode, which first hides whatever the current mode shows and then opens
 * the requested one. Requesting the mode that is already active leaves the bar in NONE. The voice
 * button's touch gestures drive a small state machine (start, end, cancel) whose changes reach
 * ChatView through updateVoiceUi. setChatView must be called before any send or voice action,
 * because those paths call chatView without a null check.
 */
package com.alreza.common.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.text.emoji.EmojiCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.bean.resp.emoji.EmojiBean;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.view.im.chat.adapter.EmojiAdapter;
import com.alreza.view.im.chat.view.ChatView;
import com.yyydjk.library.BannerLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the text watcher of the input field and as the click listener of every
 * toolbar button, so onTextChanged and onClick below serve all of them.
 */
public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {

    /**
     * One request code for every permission request made here; the grant result is handled by the
     * hosting activity, not by this view.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Voice press states stored in voiceState and read by updateVoiceUi and pressRunnable.
     */
    private static final int VOICE_START = 1;
    private static final int VOICE_END = 2;
    private static final int VOICE_CANCEL = 3;

    /**
     * With the 9-column grid built in loadEmojis, each page shows 3 full rows of 9.
     */
    private static final int EMOJI_PER_PAGE = 27;

    private EditText input;
    private BannerLayout emojiBanner;
    private LinearLayout emoticonPanel;
    private LinearLayout voicePanel;
    private ImageButton btnVoice;
    private ImageButton btnEmoticon;
    private TextView btnSend;
    private ImageButton btnPic;
    private ImageButton btnVideo;
    /**
     * Starts as NONE, so the first resetMode call reports that nothing was open.
     */
    private InputMode inputMode = InputMode.NONE;
    private TextView voiceTip;
    private ImageView voiceSendBtn;
    private int voiceState;
    private float touchStartY = 0;
    /**
     * Makes loadEmojis run only on the first switch to EMOTICON; later switches reuse the pages
     * already in the banner.
     */
    private boolean emojiLoaded;
    /**
     * Created in a field initializer, so it posts to the looper of the thread that constructs the
     * view; only used to time out long voice presses.
     */
    private Handler handler = new Handler();
    /**
     * Receives every send and voice callback; stays null until setChatView is called.
     */
    private ChatView chatView;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are inflated into this layout before initViews so its findViewById lookups can
        // find them.
        LayoutInflater.from(context).inflate(R.layout.view_chat_input_box, this);
        initViews();
    }

    private void initViews() {

        btnSend = (TextView) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        btnVoice = (ImageButton) findViewById(R.id.btn_voice);
        btnVoice.setOnClickListener(this);
        voiceTip = (TextView) findViewById(R.id.voice_tip);

        emojiBanner = (BannerLayout) findViewById(R.id.emoji_banner);
        emoticonPanel = (LinearLayout) findViewById(R.id.emoticonPanel);
        btnEmoticon = (ImageButton) findViewById(R.id.btn_emoticon);
        btnEmoticon.setOnClickListener(this);
        btnPic = (ImageButton) findViewById(R.id.btn_pic);
        btnPic.setOnClickListener(this);
        btnVideo = (ImageButton) findViewById(R.id.btn_video);
        btnVideo.setOnClickListener(this);

        voicePanel = (LinearLayout) findViewById(R.id.voice_panel);
        voiceSendBtn = (ImageView) findViewById(R.id.btn_voice_send);
        voiceSendBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        // The press origin is kept so ACTION_MOVE can measure how far the finger
                        // has drifted.
                        touchStartY = event.getY();
                        voiceState = ChatInput.VOICE_START;
                        updateVoiceUi();
                        // Arms an automatic end of the press after 60100 ms; pressRunnable then
                        // ends the recording even if the finger is still down.
                        handler.postDelayed(pressRunnable, 60100);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Only vertical drift counts. A move 120 px above the start gives offsetY
                        // 120, which is over 100 and turns the press into a cancel.
                        int offsetY = (int) Math.abs(event.getY() - touchStartY);
                        if (offsetY > 100) {
                            voiceState = ChatInput.VOICE_CANCEL;
                            updateVoiceUi();
                            handler.removeCallbacks(pressRunnable);
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        // Skips a press that was already cancelled by dragging or already ended by
                        // the timeout, so ChatView never gets a second end or cancel for the same
                        // press.
                        if (voiceState != VOICE_CANCEL && voiceState != VOICE_END) {
                            voiceState = ChatInput.VOICE_END;
                            updateVoiceUi();
                            handler.removeCallbacks(pressRunnable);
                        }
                        break;

                    default:
                        break;
                }
                // Consuming every event is what makes the view keep receiving ACTION_MOVE and
                // ACTION_UP after ACTION_DOWN.
                return true;
            }
        });

        input = (EditText) findViewById(R.id.input);
        input.addTextChangedListener(this);
        // Gaining focus, for example by tapping the field, moves the bar into TEXT mode. The
        // inputMode check stops re-entry when switchMode itself requests focus.
        input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && inputMode != InputMode.TEXT) {
                    switchMode(InputMode.TEXT);
                }
            }
        });
    }

    private void switchMode(InputMode mode) {
        // resetMode runs on every call because it is the left operand, so the current panel or
        // keyboard is always hidden first. If it was open and the same mode is asked for again,
        // the bar stays closed, e.g. VOICE followed by VOICE ends in NONE.
        if (resetMode() && mode == inputMode) { //再次切换到当前模式时，重置模式为None
            inputMode = InputMode.NONE;
            return;
        }
        // Set before requestFocus, so the focus listener sees TEXT and does not call switchMode
        // again.
        inputMode = mode;
        switch (mode) {
            case NONE:
                break;
            case TEXT:
                // The keyboard is shown and the panels are hidden only when the field actually
                // takes focus; otherwise inputMode stays TEXT with nothing shown.
                if (input.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    voicePanel.setVisibility(GONE);
                    emoticonPanel.setVisibility(GONE);
                }
                break;
            case VOICE:
                hideKeyboard();
                voicePanel.setVisibility(VISIBLE);
                break;
            case EMOTICON:
                // Emoji pages are built lazily the first time the panel opens.
                if (!emojiLoaded) {
                    loadEmojis();
                }
                hideKeyboard();
                emoticonPanel.setVisibility(VISIBLE);
                break;
            // VIDEO (and MORE, which has no case) only clears the previous mode here; video input
            // is started from onClick instead.
            case VIDEO:

                break;
        }
    }

    /**
     * Hides whatever the current mode displays and returns true only if some mode was open. NONE,
     * VIDEO and MORE return false, so switching to them never counts as a toggle.
     */
    private boolean resetMode() {
        boolean hasReset = true;
        switch (inputMode) {
            case NONE:
                hasReset = false;
                break;
            case TEXT:
                hideKeyboard();
                break;
            case VOICE:
                voicePanel.setVisibility(GONE);
                break;
            case EMOTICON:
                emoticonPanel.setVisibility(GONE);
                break;
            default:
                hasReset = false;
        }
        return hasReset;
    }

    /**
     * 隐藏手机键盘
     */
    private void hideKeyboard() {
        // Assumes the context is an Activity. The token comes from the focused view, or from the
        // input field when nothing has focus, so the hide call always has a window token to use.
        View view = ((Activity) getContext()).getCurrentFocus();
        if (view == null) {
            view = input;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Clearing focus lets a later tap on the field fire the focus listener again and return to
        // TEXT.
        input.clearFocus();
    }

    /**
     * Sets the hint text and button image for the state and tells ChatView to start, finish or
     * cancel the recording; callers must update voiceState before calling this.
     */
    private void updateVoiceUi() {
        if (voiceState == ChatInput.VOICE_START) {
            voiceTip.setText(getResources().getString(R.string.chat_release_send));
            voiceSendBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_chat_voice_press));
            chatView.startSendVoice();
        } else if (voiceState == VOICE_END) {
            voiceTip.setText(getResources().getString(R.string.chat_press_talk));
            voiceSendBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_chat_voice_normal));
            chatView.endSendVoice();
        } else if (voiceState == VOICE_CANCEL) {
            voiceTip.setText(getResources().getString(R.string.chat_press_talk));
            voiceSendBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_chat_voice_normal));
            chatView.cancelSendVoice();
        }
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The send button is enabled only while the field holds at least one character; clearing
        // the text disables it again.
        if (s != null && s.length() > 0) {

            btnSend.setEnabled(true);
        } else {

            btnSend.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 加载扩展表情
     */
    private void loadEmojis() {
        if (emoticonPanel == null) {
            return;
        }

        // Reads the comma-separated emoji list from assets, then keeps only non-empty entries that
        // EmojiCompat reports it can draw.
        String[] emojJsonArray = getEmojiArray();
        List<EmojiBean> emojis = new ArrayList<>();
        for (String emoji : emojJsonArray) {
            try {
                // Any exception while checking one entry drops that entry and lets the loop
                // continue.
                if (!TextUtils.isEmpty(emoji) && EmojiCompat.get().hasEmojiGlyph(emoji)) {
                    EmojiBean emojiBean = new EmojiBean();
                    emojiBean.setEmoji(emoji);
                    emojis.add(emojiBean);
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        // Rounds up so a partial last page is kept: 60 usable emojis give ceil(60 / 27) = 3 pages
        // holding 27, 27 and 6.
        int page = (int) Math.ceil(emojis.size() / (double) EMOJI_PER_PAGE);
        List<View> rvList = new ArrayList<>();
        for (int i = 0; i < page; i++) {
            RecyclerView rv = new RecyclerView(getContext());
            GridLayoutManager manager = new GridLayoutManager(getContext(), 9);
            rv.setLayoutManager(manager);
            List<EmojiBean> data = new ArrayList<>();
            for (int j = 0; j < EMOJI_PER_PAGE; j++) {

                // Maps the page and slot to an index in the flat list; page 1, slot 3 is index 30.
                // The loop stops at the first index past the end.
                int realIndex = i * EMOJI_PER_PAGE + j;
                if (realIndex < emojis.size()) {

                    data.add(emojis.get(realIndex));
                } else {

                    break;
                }
            }
            EmojiAdapter adapter = new EmojiAdapter(data);
            adapter.setOnItemClickListener(new EmojiAdapter.OnItemClickListener<EmojiBean>() {
                @Override
                public void onItemClick(View view, EmojiBean emojiBean, int position) {

                    // Appends at the end of the text, not at the cursor.
                    input.append(emojiBean.getEmoji());
                }
            });
            rv.setAdapter(adapter);
            rvList.add(rv);
        }

        // Paging does not wrap from the last page back to the first.
        emojiBanner.setLoop(false);
        emojiBanner.setViews(rvList);
        emojiLoaded = true;
    }

    @Override
    public void onClick(View v) {
        // Casts the context to Activity; the permission helpers below need one.
        Activity context = (Activity) getContext();
        switch (v.getId()) {


            case R.id.btn_send:

                chatView.sendText();
                break;
            case R.id.btn_voice:

                hideKeyboard();
                // If the permission is missing, the request is sent and the mode does not change,
                // so the user has to tap the voice button again after granting.
                if (context != null && checkAudioPermission(context)) {
                    switchMode(InputMode.VOICE);
                }
                break;
            case R.id.btn_emoticon:

                AnalyticsLogger.logEvent("33005");
                hideKeyboard();
                // Tapping the emoji button while its panel is open switches to TEXT, which brings
                // the keyboard back instead of closing everything.
                switchMode((inputMode == InputMode.EMOTICON) ? InputMode.TEXT : InputMode.EMOTICON);
                break;
            case R.id.btn_pic:

                hideKeyboard();
                // Images are sent only after storage permission is already granted; otherwise this
                // tap only requests it.
                if (context != null && checkStoragePermission(context)) {
                    chatView.sendImage();
                }
                break;
            case R.id.btn_video:
                hideKeyboard();
                // The video dialog needs a FragmentActivity for its fragment manager, and camera,
                // audio and storage must all be granted first.
                if (getContext() instanceof FragmentActivity && checkCameraPermissions(context)) {

                    VideoInputDialog.show2(((FragmentActivity) getContext()).getSupportFragmentManager());

                }

                break;
        }
    }

    /**
     * Returns the field's live Editable, so later edits in the field show up in the returned
     * object.
     */
    public Editable getText() {
        return input.getText();
    }

    public void setText(String content) {
        input.setText(content);
    }

    /**
     * 设置面板类型
     *
     * @param mode 面板类型
     */
    public void setInputMode(InputMode mode) {
        // Follows the same toggle rule as the buttons: passing the mode that is already open
        // closes it.
        switchMode(mode);
    }

    /*
     *检查运行时权限
     */
    private boolean checkCameraPermissions(Activity activity) {
        // Collects every missing permission into one request so the user sees a single prompt;
        // returns false whenever anything had to be requested.
        if (needsRuntimePermission()) {
            List<String> permissions = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissions.size() != 0) {
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE);
                return false;
            }
        }
        return true;
    }

    private boolean checkAudioPermission(Activity activity) {
        if (needsRuntimePermission()) {
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
                return false;
            }
        }
        return true;
    }

    private boolean checkStoragePermission(Activity activity) {
        if (needsRuntimePermission()) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                return false;
            }
        }
        return true;
    }

    private boolean needsRuntimePermission() {
        // Runtime permission checks apply only from API 23 (Android 6.0) onward; below that all
        // helpers return true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private String[] getEmojiArray() {

        String[] emojJsonArray = null;
        try {

            // The whole asset is read into one buffer sized by available(), decoded as UTF-8 and
            // split on commas, so entries must not contain commas.
            InputStream in = getContext().getAssets().open("EmojiList.txt");

            int size = in.available();

            byte[] buffer = new byte[size];

            in.read(buffer);

            in.close();

            String emodjList = new String(buffer, "utf-8");

            emojJsonArray = emodjList.split(",");

        } catch (IOException e) {

            e.printStackTrace();
        }

        // Returns null when reading the asset throws IOException.
        return emojJsonArray;
    }


    /**
     * Runs when the press timeout fires and ends the recording like a normal release.
     */
    private Runnable pressRunnable = new Runnable() {
        @Override
        public void run() {
            // A press that was already cancelled is left as it is, so it is not turned back into a
            // send.
            if (voiceState != VOICE_CANCEL) {
                voiceState = ChatInput.VOICE_END;
                updateVoiceUi();
            }
        }
    };

    public enum InputMode {

        /**
         * MORE has no branch in switchMode or resetMode, so choosing it only closes the current
         * mode.
         */
        TEXT, VOICE, EMOTICON, MORE, VIDEO, NONE
    }
}
