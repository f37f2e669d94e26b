/*
 * Shows one chat image full screen and closes on any tap on the root layout. The stored filename
 * is turned into a full path, decoded downsampled to the display size, and rotated to match its
 * EXIF orientation. The download button appears only when decoding succeeds, and it saves that
 * same bitmap to the gallery.
 */
package com.alreza.view.im.chat.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alreza.R;
import com.alreza.common.chat.ImageUtil;

import java.io.IOException;

public class ImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String filename = getIntent().getStringExtra("filename");
        ImageView imageView = (ImageView) findViewById(R.id.image);
        final Bitmap bitmap = decodeSampledBitmap(ImageUtil.getFullPath(filename));
        View download = findViewById(R.id.download);
        // A null bitmap means decoding or EXIF reading failed, so there is nothing to save and the
        // button is hidden.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            download.setVisibility(View.VISIBLE);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageUtil.saveToGallery(ImageViewActivity.this, bitmap, "Chat Image", "Chat Image");
                }
            });
        } else {
            download.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes in two passes: first bounds only, to pick a power-of-two sample size that fits the
     * display, then pixels. Landscape images target the display width, others the display height.
     */
    private Bitmap decodeSampledBitmap(String fileName) {
        int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(fileName, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int reqWidth = width;
        int reqHeight = height;
        if (width > height) {
            reqWidth = getWindowManager().getDefaultDisplay().getWidth();
            reqHeight = reqWidth * height / width;
        } else if (height > 0) {
            reqHeight = getWindowManager().getDefaultDisplay().getHeight();
            reqWidth = width * reqHeight / height;
        }
        // Doubles the sample size while both halves still exceed the target: for a 4000x3000 image
        // on a 1080-wide display, the target is 1080x810, 2000>1080 and 1500>810 give 2, then
        // 1000>1080 stops the loop, so the decode is 2000x1500.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        Bitmap scaleBitmap;
        try {
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            Matrix m = new Matrix();

            Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
            // A failed decode shows a toast and returns null.
            if (bitmap == null) {
                Toast.makeText(this, getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                scaleBitmap = null;
            } else {

                // The rotated and transposed EXIF orientations are applied to the bitmap.
                ExifInterface exif = new ExifInterface(fileName);
                // A missing tag reads as normal; normal and mirror-only values leave the matrix as
                // identity.
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    m.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    m.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    m.postRotate(270);
                } else if (orientation == ExifInterface.ORIENTATION_TRANSPOSE) {
                    m.postRotate(90);
                    m.postScale(-1, 1);
                } else if (orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                    m.postRotate(270);
                    m.postScale(-1, 1);
                }
                scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
        } catch (IOException e) {
            scaleBitmap = null;
        }
        return scaleBitmap;
    }
}
