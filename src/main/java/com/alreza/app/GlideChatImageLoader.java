/*
 * Adapts the image picker's loader interface to the app's ImageLoader utility, sending both grid
 * and preview images through loadSmallImage. clearMemoryCache is left empty, so calls to it free
 * nothing.
 */
package com.alreza.app;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * 文件描述：glide加载图片工具类
 */

public class GlideChatImageLoader implements ImageLoader {
    /**
     * width and height are ignored; the picture loads at whatever size loadSmallImage chooses.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        com.alreza.common.util.ImageLoader.loadSmallImage(activity, path, imageView);
    }

    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己实现
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // Preview uses the same small-image call as the grid, so a preview is not loaded at any
        // larger size.
        com.alreza.common.util.ImageLoader.loadSmallImage(activity, path, imageView);
    }
}
