package com.alreza.bean.resp.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.common.chat.VoicePlayer;
import com.alreza.common.helper.chat.FileUtil;
import com.alreza.view.im.chat.adapter.MessageAdapter;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Chat message backed by a TIMMessage whose first element is a TIMSoundElem; fillView and
 * playVoice both cast element 0 to that type.
 */
public class AudioChatMessage extends ChatMessage {

    private static final String TAG = "AudioChatMessage";

    public AudioChatMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Outgoing voice message that carries the raw audio bytes. The duration becomes the bubble
     * text in fillView.
     */
    public AudioChatMessage(long duration, byte[] data) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setData(data);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    /**
     * Same as the byte form, but the sound element refers to an audio file path instead of holding
     * the data.
     */
    public AudioChatMessage(long duration, String path) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    /**
     * 显示消息
     *
     * @param viewHolder 界面样式
     * @param context    显示消息的上下文
     */
    @Override
    public void fillView(final MessageAdapter.ViewHolder viewHolder, final Context context) {


        LinearLayout linearLayout = new LinearLayout(DollApplication.getInstance());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);

        final ImageView imageView = new ImageView(DollApplication.getInstance());
        if (message.isSelf()) {
            imageView.setBackgroundResource(R.drawable.right_voice);
        } else {
            imageView.setBackgroundResource(R.drawable.left_voice);
        }

        // The cast needs right_voice and left_voice to be animation-list drawables; any other
        // drawable type throws ClassCastException here.
        final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();

        TIMSoundElem soundElem = (TIMSoundElem) message.getElement(0);
        // Shows the duration followed by a double quote, so a duration of 5 is shown as 5".
        setDesc(String.valueOf(soundElem.getDuration()) + "\"");

        // Converts 18dp high and 14dp wide to pixels and truncates the result; at density 3 this
        // gives 54 by 42 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, height);


        if (message.isSelf()) {
            // These margins are 10 raw pixels and are not scaled by screen density.
            params2.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(params2);
            linearLayout.addView(imageView);
        } else {
            imageView.setLayoutParams(params2);
            linearLayout.addView(imageView);
            params.setMargins(10, 0, 10, 0);
        }
        addContent(viewHolder);
        getBubbleView(viewHolder).addView(linearLayout);

        // Each tap fetches the sound again and plays it. The icon animates until the player
        // reports that it has stopped.
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice(animationDrawable);
            }
        });
        showStatus(viewHolder);
    }

    private void playVoice(final AnimationDrawable animationDrawable) {

        TIMSoundElem timSoundElem = (TIMSoundElem) message.getElement(0);
        timSoundElem.getSound(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    // The file is written and closed before it is reopened for reading, so the
                    // stream passed to play sees all the bytes.
                    File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(bytes);
                    fileOutputStream.close();
                    FileInputStream fis = new FileInputStream(file);
                    VoicePlayer.getInstance().play(fis);
                    animationDrawable.start();
                    // When playback stops, the animation is rewound to frame 0 so the icon returns
                    // to its still image.
                    VoicePlayer.getInstance().setCompletionListener(new VoicePlayer.CompletionListener() {
                        @Override
                        public void onComplete() {
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                    });
                } catch (IOException e) {
                    Log.e(TAG, "voice playback failed", e);

                }

            }
        });
    }

    @Override
    public String getSummary() {
        return DollApplication.getInstance().getString(R.string.summary_voice);
    }

    /**
     * Voice messages keep nothing locally here.
     */
    @Override
    public void save() {

    }
}
