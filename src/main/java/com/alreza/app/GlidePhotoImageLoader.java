/*
 * Connects the image picker's loader interface to the app's ImageLoader, loading grid pictures
 * with loadImageFade and ignoring the given width and height. displayImagePreview and
 * clearMemoryCache are empty, so a preview view is left untouched.
 */
package com.alreza.app;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * 文件描述：glide加载图片工具类
 */

public class GlidePhotoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {

        com.alreza.common.util.ImageLoader.loadImageFade(activity,path,imageView);

    }

    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己实现
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {

    }
}
