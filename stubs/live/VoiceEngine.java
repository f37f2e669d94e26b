// Stand-in for the game room's live video service (camera streams of the claw machine and the
// room's voice channel). The code names none of its classes, only what BaseVideoActivity calls
// (startLive, getVoiceEngine().leaveChannel(), isInChannel), so this is a plain local one: joining
// and leaving a channel answer at once, and its video view is an empty dark view that never shows
// a picture, so the room's loading frames and its camera-alarm path run as when a stream does not
// come.
package live;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class VoiceEngine {

    public interface Listener {
        void onJoinChannelSuccess();

        void onLeaveChannel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private String channel;

    public VoiceEngine(Listener listener) {
        this.listener = listener;
    }

    public View createVideoView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    /**
     * muted joins without the microphone; this stand-in sends no sound either way.
     */
    public void joinChannel(String channel, boolean muted) {
        this.channel = channel;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onJoinChannelSuccess();
                }
            }
        });
    }

    /**
     * Picks the camera stream to show; this stand-in has no picture for any stream.
     */
    public void showStream(String channel, int streamId, Integer userId) {
    }

    public void leaveChannel() {
        channel = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLeaveChannel();
                }
            }
        });
    }

    public boolean isInChannel() {
        return channel != null;
    }

    public void release() {
        listener = null;
        channel = null;
        handler.removeCallbacksAndMessages(null);
    }
}
