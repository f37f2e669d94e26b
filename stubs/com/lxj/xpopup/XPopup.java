// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: the members this app calls.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Popup factory: confirm dialogs, lists attached to a view, and a full-screen image viewer.
 */
public class XPopup {

    private XPopup() {
    }

    public static class Builder {

        private final Context context;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The view an attached list opens under.
         */
        public Builder atView(View view) {
            atView = view;
            return this;
        }

        /**
         * A title and message with a confirm button (onConfirm) and, unless hidden, a cancel
         * button (onCancel).
         */
        public BasePopupView asConfirm(String title, String content, String cancelText, String confirmText,
                                       final OnConfirmListener confirmListener, final OnCancelListener cancelListener,
                                       boolean isHideCancel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (confirmListener != null) {
                                confirmListener.onConfirm();
                            }
                        }
                    });
            if (!isHideCancel) {
                builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                });
            }
            return new DialogPopup(builder.create());
        }

        /**
         * A list of rows (icon and text) opened under the atView view.
         */
        public BasePopupView asAttachList(final String[] data, int[] iconIds, final OnSelectListener listener) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            int padding = dp(12);
            final AttachPopup popup = new AttachPopup(list, atView);
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                TextView row = new TextView(context);
                row.setText(data[i]);
                row.setTextColor(Color.DKGRAY);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding * 2, padding);
                if (iconIds != null && i < iconIds.length) {
                    row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                    row.setCompoundDrawablePadding(padding);
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        if (listener != null) {
                            listener.onSelect(position, data[position]);
                        }
                    }
                });
                list.addView(row);
            }
            return popup;
        }

        /**
         * A full-screen view of one image; a tap closes it. With the save button the image's
         * file is copied into the device's pictures.
         */
        public BasePopupView asImageViewer(View srcView, final Object url, boolean isInfinite, int placeholderColor,
                                           int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn,
                                           final XPopupImageLoader imageLoader) {
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            FrameLayout root = new FrameLayout(context);
            root.setBackgroundColor(Color.BLACK);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (placeholderColor != -1) {
                imageView.setBackgroundColor(placeholderColor);
            }
            root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View.OnClickListener close = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };
            root.setOnClickListener(close);
            imageView.setOnClickListener(close);
            if (isShowSaveBtn) {
                ImageView save = new ImageView(context);
                save.setImageResource(android.R.drawable.ic_menu_save);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(48), dp(48),
                        Gravity.BOTTOM | Gravity.END);
                params.setMargins(0, 0, dp(16), dp(16));
                root.addView(save, params);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveImage(url, imageLoader);
                    }
                });
            }
            dialog.setContentView(root);
            if (imageLoader != null) {
                imageLoader.loadImage(0, url, imageView);
            }
            return new DialogPopup(dialog);
        }

        private void saveImage(final Object url, final XPopupImageLoader imageLoader) {
            if (imageLoader == null) {
                return;
            }
            final Context appContext = context.getApplicationContext();
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = imageLoader.getImageFile(appContext, url);
                    final String name = file == null ? null : copyToPictures(appContext, file);
                    if (name != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(appContext, name, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }, "XPopup").start();
        }

        private static String copyToPictures(Context context, File file) {
            String name = "IMG_" + System.currentTimeMillis() + ".jpg";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try {
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                if (out == null) {
                    return null;
                }
                InputStream in = new FileInputStream(file);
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
                return name;
            } catch (IOException e) {
                context.getContentResolver().delete(uri, null, null);
                return null;
            }
        }

        private int dp(float value) {
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    private static class DialogPopup extends BasePopupView {

        private final Dialog dialog;

        DialogPopup(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public BasePopupView show() {
            dialog.show();
            return this;
        }

        @Override
        public void dismiss() {
            dialog.dismiss();
        }
    }

    private static class AttachPopup extends BasePopupView {

        private final PopupWindow window;
        private final View anchor;

        AttachPopup(View content, View anchor) {
            this.anchor = anchor;
            window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setOutsideTouchable(true);
            window.setElevation(8 * content.getResources().getDisplayMetrics().density);
        }

        @Override
        public BasePopupView show() {
            if (anchor != null) {
                window.showAsDropDown(anchor);
            }
            return this;
        }

        @Override
        public void dismiss() {
            window.dismiss();
        }
    }
}
