// Stand-in for lzy ImagePicker (com.lzy.imagepicker), not served by the registry: the members this app calls.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picker screen: a grid of the device's images (newest first, with a camera cell first when the
 * picker shows the camera). Multi mode toggles up to the select limit and returns on the done
 * button; single mode returns the tapped image, cropped to the output size when crop is on. The
 * extra "TAKE" opens the camera directly; "IMAGES" preselects items. The result is
 * {@link ImagePicker#RESULT_CODE_ITEMS} with the list under {@link ImagePicker#EXTRA_RESULT_ITEMS}.
 */
public class ImageGridActivity extends Activity {

    private static final String EXTRA_TAKE = "TAKE";
    private static final String EXTRA_IMAGES = "IMAGES";
    private static final String STATE_CAMERA_URI = "camera_uri";
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CODE_TAKE = 1001;
    private static final int COLUMNS = 3;

    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImagePicker picker;
    private GridAdapter adapter;
    private Button doneButton;
    private Uri cameraUri;
    private boolean directCamera;
    private int cellSize;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        directCamera = getIntent().getBooleanExtra(EXTRA_TAKE, false);
        Object preset = getIntent().getSerializableExtra(EXTRA_IMAGES);
        if (preset instanceof ArrayList && picker.isMultiMode()) {
            selected.addAll((ArrayList<ImageItem>) preset);
        }
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        buildViews();
        if (directCamera) {
            if (savedInstanceState == null) {
                takePicture();
            }
        } else if (isGranted(readPermission())) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{readPermission()}, REQUEST_STORAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    private static String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.rgb(0x30, 0x30, 0x30));
        Button back = new Button(this);
        back.setText(android.R.string.cancel);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back);
        View space = new View(this);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    returnResult(selected);
                }
            }
        });
        doneButton.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        bar.addView(doneButton);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDoneButton();
    }

    private void updateDoneButton() {
        doneButton.setText(getString(android.R.string.ok) + "(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    private int cameraCells() {
        return picker.isShowCamera() ? 1 : 0;
    }

    private void onCellClick(int position) {
        if (position < cameraCells()) {
            if (!picker.isMultiMode() || selected.size() < picker.getSelectLimit()) {
                takePicture();
            }
            return;
        }
        ImageItem item = images.get(position - cameraCells());
        if (picker.isMultiMode()) {
            if (selected.contains(item)) {
                selected.remove(item);
            } else if (selected.size() < picker.getSelectLimit()) {
                selected.add(item);
            }
            updateDoneButton();
            adapter.notifyDataSetChanged();
        } else {
            returnSingle(item);
        }
    }

    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageItem> found = new ArrayList<>();
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(0);
                            if (path != null && new File(path).exists()) {
                                ImageItem item = new ImageItem();
                                item.path = path;
                                found.add(item);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, "ImagePicker").start();
    }

    private void takePicture() {
        if (!isGranted(Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (cameraUri == null || intent.resolveActivity(getPackageManager()) == null) {
            if (directCamera) {
                finish();
            }
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_STORAGE) {
            if (granted) {
                loadImages();
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (granted) {
                takePicture();
            } else if (directCamera) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_TAKE) {
            return;
        }
        Uri uri = cameraUri;
        cameraUri = null;
        if (resultCode != RESULT_OK || uri == null) {
            if (uri != null) {
                getContentResolver().delete(uri, null, null);
            }
            if (directCamera) {
                finish();
            }
            return;
        }
        try {
            ImageItem item = new ImageItem();
            item.path = copyToCache(uri).getAbsolutePath();
            if (picker.isMultiMode()) {
                ArrayList<ImageItem> result = new ArrayList<>(selected);
                result.add(item);
                returnResult(result);
            } else {
                returnSingle(item);
            }
        } catch (IOException e) {
            finish();
        }
    }

    private File copyToCache(Uri uri) throws IOException {
        File file = newCacheFile("IMG_");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private File newCacheFile(String prefix) throws IOException {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private void returnSingle(ImageItem item) {
        if (picker.isCrop()) {
            try {
                ImageItem cropped = new ImageItem();
                cropped.path = crop(item.path).getAbsolutePath();
                item = cropped;
            } catch (IOException e) {
                // the uncropped image is returned
            }
        }
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(item);
        returnResult(result);
    }

    /**
     * Cuts the largest centred area with the crop frame's aspect ratio and scales it to the output
     * size (the frame size unless rectangles are saved at the output size).
     */
    private File crop(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int outWidth = picker.isSaveRectangle() ? picker.getOutPutX() : picker.getFocusWidth();
        int outHeight = picker.isSaveRectangle() ? picker.getOutPutY() : picker.getFocusHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= outWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= outHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            throw new IOException("cannot decode " + path);
        }
        float aspect = (float) picker.getFocusWidth() / Math.max(1, picker.getFocusHeight());
        int width = source.getWidth();
        int height = Math.round(width / aspect);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.round(height * aspect);
        }
        Bitmap area = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(area, outWidth, outHeight, true);
        File file = newCacheFile("CROP_");
        FileOutputStream out = new FileOutputStream(file);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }

    private void returnResult(ArrayList<ImageItem> result) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cameraCells() + images.size();
        }

        @Override
        public Object getItem(int position) {
            return position < cameraCells() ? null : images.get(position - cameraCells());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImageGridActivity.this);
                cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(ImageGridActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(Color.argb(0xA0, 0x1E, 0x88, 0xE5));
                mark.setGravity(Gravity.CENTER);
                mark.setText("\u2713");
                int markSize = cellSize / 5;
                FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(markSize, markSize,
                        Gravity.TOP | Gravity.END);
                cell.addView(mark, markParams);
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            View mark = cell.getChildAt(1);
            if (position < cameraCells()) {
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(android.R.drawable.ic_menu_camera);
                mark.setVisibility(View.GONE);
            } else {
                ImageItem item = images.get(position - cameraCells());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageDrawable(null);
                if (picker.getImageLoader() != null) {
                    picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, cellSize, cellSize);
                }
                mark.setVisibility(selected.contains(item) ? View.VISIBLE : View.GONE);
            }
            return cell;
        }
    }
}
