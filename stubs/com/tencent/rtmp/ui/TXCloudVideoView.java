// Stand-in for the Tencent LiteAV view com.tencent.rtmp.ui.TXCloudVideoView. LiteAV is not
// rebuilt: the view is an empty frame; no camera picture or video is ever drawn in it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Where the recorder's camera preview would be drawn.
 */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing is decoded here, so the setting changes nothing.
     */
    public void enableHardwareDecode(boolean enable) {
    }
}
