package com.alreza.common.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Toast;

import com.alreza.R;
import com.alreza.app.DollApplication;

import java.io.File;

/**
 * Chat images: where they are kept on the device, and saving one to the system gallery.
 */
public class ImageUtil {

    /**
     * Full path of a chat image stored under the given file name in the app's files folder.
     */
    public static String getFullPath(String fileName) {
        return new File(DollApplication.getInstance().getFilesDir(), fileName).getAbsolutePath();
    }

    /**
     * Adds the bitmap to the gallery and tells the user whether that worked.
     */
    public static void saveToGallery(Activity activity, Bitmap bitmap, String title, String description) {
        String uri = null;
        try {
            uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, description);
        } catch (Exception ignore) {
        }
        Toast.makeText(activity, null != uri ? R.string.chat_image_saved : R.string.chat_image_save_fail, Toast.LENGTH_SHORT).show();
    }
}
