package com.alreza.app;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.common.helper.GlideHelper;
import com.yyydjk.library.BannerLayout;

/**
 * 文件描述：glide加载图片工具类
 */

public class GlideImageLoader implements BannerLayout.ImageLoader {

    /**
     * Banner loader that shows each path through showLongPic.
     */
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        GlideHelper.showLongPic(context,path,imageView);
    }

}
