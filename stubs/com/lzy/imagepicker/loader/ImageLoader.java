// Stand-in for lzy ImagePicker (com.lzy.imagepicker), not served by the registry: the members this app calls.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * How the picker shows images; the app supplies the implementation.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
