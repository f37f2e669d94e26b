package com.alreza.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alreza.basics.net.ApiCallback;
import com.alreza.basics.net.ApiUrls;
import com.alreza.basics.net.HttpClient;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.VideoUploadEvent;
import com.kw.rxbus.RxBus;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads a clip recorded by ScreenRecorder. The intent carries ID (the video id), SD_PATH (the
 * clip) and VIDEO_IMAGE (its cover image, sent along when the file exists). Progress, failure and
 * success are posted as VideoUploadEvent: progress with UPLOAD_ING as the id, failure with
 * UPLOAD_FAIL, success with the video id.
 */
public class UploadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (null == intent) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final int id = intent.getIntExtra("ID", 0);
        File video = new File(String.valueOf(intent.getStringExtra("SD_PATH")));
        if (!video.isFile() || video.length() == 0) {
            RxBus.getInstance().post(new VideoUploadEvent(0, VideoUploadEvent.UPLOAD_FAIL));
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        List<File> files = new ArrayList<>();
        files.add(video);
        String imagePath = intent.getStringExtra("VIDEO_IMAGE");
        if (null != imagePath && new File(imagePath).isFile()) {
            files.add(new File(imagePath));
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));

        HttpClient.uploadFiles(ApiUrls.userSetVideoUrl, params, files, new ApiCallback(new ApiCallback.Listener() {
            @Override
            public void onSuccess2(HttpResponse bean) {
                RxBus.getInstance().post(new VideoUploadEvent(100, id));
                stopSelf(startId);
            }

            @Override
            public void onFailure(int error, String message) {
                RxBus.getInstance().post(new VideoUploadEvent(0, VideoUploadEvent.UPLOAD_FAIL));
                stopSelf(startId);
            }
        }) {
            /**
             * OkGo's upload progress callback; fraction runs from 0 to 1.
             */
            @Override
            public void uploadProgress(Progress progress) {
                RxBus.getInstance().post(new VideoUploadEvent((int) (progress.fraction * 100), VideoUploadEvent.UPLOAD_ING));
            }
        });
        return START_NOT_STICKY;
    }
}
