/*
 * Plugs the app's ImageLoader utility into BannerLayout so that banner pictures load with a
 * cross-fade, passing the banner's context through unchanged.
 */
package com.alreza.app;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.common.util.ImageLoader;
import com.yyydjk.library.BannerLayout;

/**
 * 文件描述：glide加载图片工具类
 */

public class GlideImageLoader implements BannerLayout.ImageLoader {

    /**
     * Banner loader that shows each path through loadImageCrossFade.
     */
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        ImageLoader.loadImageCrossFade(context,path,imageView);
    }

}
