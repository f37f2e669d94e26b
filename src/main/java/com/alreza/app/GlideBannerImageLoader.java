package com.alreza.app;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.common.util.ImageLoader;
import com.yyydjk.library.BannerLayout;

/**
 * 文件描述：glide加载图片工具类
 */

public class GlideBannerImageLoader implements BannerLayout.ImageLoader {

    /**
     * Banner loader like GlideImageLoader but going through loadImageWithTransform with an extra
     * argument of 10.
     */
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        ImageLoader.loadImageWithTransform(context,path,imageView,10);
    }

}
