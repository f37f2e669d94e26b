/*
 * Microphone indicator that swaps the background of one ImageView between an animated and a static
 * drawable; startAnimation stores the AnimationDrawable it creates, and stopAnimation and
 * pauseAnimation stop that stored instance.
 */
package com.alreza.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alreza.R;

public class VoiceSendingView extends RelativeLayout {

    private ImageView ivMicrophone;
    /**
     * Assigned only in startAnimation, so stopAnimation and pauseAnimation need startAnimation to
     * have run first.
     */
    private AnimationDrawable animation;

    public VoiceSendingView(Context context,AttributeSet attr) {
        super(context,attr);
        LayoutInflater.from(context).inflate(R.layout.view_voice_sending,this);
        ivMicrophone = (ImageView)findViewById(R.id.microphone);
    }

    public void startAnimation(){
        ivMicrophone.setBackgroundResource(R.drawable.animation_voice);
        animation = (AnimationDrawable) ivMicrophone.getBackground();
        animation.start();
    }

    public void stopAnimation(){
        ivMicrophone.setBackgroundResource(R.drawable.voice_back);
        animation.stop();
    }

    public void pauseAnimation(){
        // Unlike stopAnimation, this puts the animated drawable back instead of the static
        // voice_back image.
        ivMicrophone.setBackgroundResource(R.drawable.animation_voice);
        animation.stop();
    }

}
