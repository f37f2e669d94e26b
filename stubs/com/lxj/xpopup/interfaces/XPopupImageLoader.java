// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: the members this app calls.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * How the image viewer shows an image and gets its file for saving.
 */
public interface XPopupImageLoader {

    void loadImage(int position, Object uri, ImageView imageView);

    /**
     * The image's file; called off the main thread. Null when it cannot be had.
     */
    File getImageFile(Context context, Object uri);
}
