package com.alreza.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alreza.R;

/**
 * Button that switches between the front and back camera. It only shows the switch icon; the
 * click listener of the screen does the switching.
 */
public class CameraSwitchView extends ImageView {

    public CameraSwitchView(Context context) {
        this(context, null);
    }

    public CameraSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's own src, if any, wins over the default icon.
        if (null == getDrawable()) {
            setImageResource(R.drawable.ic_camera_switch);
        }
        setClickable(true);
    }
}
