package com.alreza.video.upload.impl;

/**
 * 短视频上传进度监听回调接口
 */
public interface TVCUploadListener {
    // 上传成功
    void onSuccess(String videoId, String coverUrl,String videoUrl);
    // 上传进度
    void onProgress(long uploadBytes, long totalBytes);
    // 上传失败
    void onFailed(int code, String reason);
}
