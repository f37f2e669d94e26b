package com.alreza.bean.resp.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.common.chat.ImageUtil;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.home.ui.VideoActivity;
import com.alreza.view.im.chat.adapter.MessageAdapter;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSnapshot;
import com.tencent.TIMVideo;
import com.tencent.TIMVideoElem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Video message. The bubble shows the snapshot; a tap plays the video. Files received from others
 * are fetched into ImageUtil.getFullPath(uuid) first.
 */
public class VideoChatMessage extends ChatMessage {

    public VideoChatMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Outgoing video from a recorded mp4 file. The snapshot is a frame of the video stored next
     * to it as "&lt;file&gt;.jpg"; when no frame can be read the message goes without one.
     */
    public VideoChatMessage(String filename) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(filename);
        TIMVideo video = new TIMVideo();
        video.setType("mp4");
        video.setDuaration(readDuration(filename));
        elem.setVideo(video);
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(filename, MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame != null) {
            String snapshotPath = filename + ".jpg";
            try {
                FileOutputStream out = new FileOutputStream(snapshotPath);
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                TIMSnapshot snapshot = new TIMSnapshot();
                snapshot.setType("jpg");
                snapshot.setWidth(frame.getWidth());
                snapshot.setHeight(frame.getHeight());
                elem.setSnapshot(snapshot);
                elem.setSnapshotPath(snapshotPath);
            } catch (IOException e) {
                // Without a stored frame the video is sent without snapshot.
            }
        }
        message.addElement(elem);
    }

    /**
     * Length of the video in seconds, 0 when it cannot be read.
     */
    private static long readDuration(String filename) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filename);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return millis == null ? 0 : Long.parseLong(millis) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // newer platforms declare IOException here; nothing is left to release
            }
        }
    }

    @Override
    public void fillView(MessageAdapter.ViewHolder viewHolder, final Context context) {
        addContent(viewHolder);
        TIMVideoElem elem = (TIMVideoElem) message.getElement(0);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
        final ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        getBubbleView(viewHolder).addView(imageView);
        if (isLocal(elem.getSnapshotPath())) {
            ImageLoader.loadSmallImage(context, elem.getSnapshotPath(), imageView);
        } else if (elem.getSnapshotInfo() != null) {
            final String path = ImageUtil.getFullPath(elem.getSnapshotInfo().getUuid());
            if (new File(path).exists()) {
                ImageLoader.loadSmallImage(context, path, imageView);
            } else {
                elem.getSnapshotInfo().getImage(path, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        // No snapshot: the bubble stays empty but still plays the video.
                    }

                    @Override
                    public void onSuccess() {
                        ImageLoader.loadSmallImage(context, path, imageView);
                    }
                });
            }
        }
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    play((Activity) context);
                }
            }
        });
        showStatus(viewHolder);
    }

    private void play(final Activity activity) {
        TIMVideoElem elem = (TIMVideoElem) message.getElement(0);
        if (isLocal(elem.getVideoPath())) {
            VideoActivity.start(activity, elem.getVideoPath());
            return;
        }
        TIMVideo video = elem.getVideoInfo();
        if (video == null || video.getUuid() == null) {
            return;
        }
        final String path = ImageUtil.getFullPath(video.getUuid());
        if (new File(path).exists()) {
            VideoActivity.start(activity, path);
            return;
        }
        video.getVideo(path, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // The video could not be fetched; nothing is played.
            }

            @Override
            public void onSuccess() {
                VideoActivity.start(activity, path);
            }
        });
    }

    private boolean isLocal(String path) {
        return isFromSelf() && path != null && new File(path).exists();
    }

    @Override
    public String getSummary() {
        return DollApplication.getInstance().getString(R.string.summary_video);
    }
}
