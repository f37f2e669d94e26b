/*
 * Serves the image picker's grid and preview images through ImageLoader.loadSmallImage, ignoring
 * the requested width and height; clearMemoryCache does nothing.
 */
package com.alreza.app;

import android.app.Activity;
import android.widget.ImageView;

import com.alreza.common.util.ImageLoader;

public class ImagePickerLoader implements com.lzy.imagepicker.loader.ImageLoader {


    @Override
    public void displayImage(Activity activity, String imgUrl, ImageView imageView, int width, int height) {
        ImageLoader.loadSmallImage(activity, imgUrl, imageView);
    }


    @Override
    public void displayImagePreview(Activity activity, String imgUrl, ImageView imageView, int width, int height) {
        // Previews use the same call as grid cells.
        ImageLoader.loadSmallImage(activity, imgUrl, imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
