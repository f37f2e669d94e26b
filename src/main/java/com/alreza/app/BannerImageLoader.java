/*
 * Lets a BannerLayout draw each banner image through the app's ImageLoader, always passing the
 * same transform argument, 10.
 */
package com.alreza.app;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.common.util.ImageLoader;
import com.yyydjk.library.BannerLayout;

public class BannerImageLoader implements BannerLayout.ImageLoader {

    @Override
    public void displayImage(Context context, String url, ImageView view) {
        ImageLoader.loadImageWithTransform(context, url, view, 10);
    }

}
