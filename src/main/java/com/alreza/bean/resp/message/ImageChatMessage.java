package com.alreza.bean.resp.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.common.chat.ImageUtil;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.im.chat.adapter.MessageAdapter;
import com.alreza.view.im.chat.ui.ImageViewActivity;
import com.core.lib.util.ActivityStack;
import com.tencent.TIMCallBack;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;

import java.io.File;

/**
 * Image message. The bubble shows the picture (the local file while an own message is still on
 * this device, else the thumbnail); a tap opens the original full screen, and save puts the
 * original into the gallery. Originals are kept under ImageUtil.getFullPath(uuid).
 */
public class ImageChatMessage extends ChatMessage {

    public ImageChatMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Outgoing image from a file; isOri sends the original instead of a compressed copy.
     */
    public ImageChatMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        elem.setLevel(isOri ? 0 : 1);
        message.addElement(elem);
    }

    @Override
    public void fillView(MessageAdapter.ViewHolder viewHolder, final Context context) {
        addContent(viewHolder);
        TIMImageElem elem = (TIMImageElem) message.getElement(0);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        String source = null;
        if (isFromSelf() && elem.getPath() != null && new File(elem.getPath()).exists()) {
            source = elem.getPath();
        } else {
            TIMImage thumb = getImage(elem, TIMImageType.Thumb);
            if (thumb != null) {
                source = thumb.getUrl();
            }
        }
        ImageLoader.loadSmallImage(context, source, imageView);
        getBubbleView(viewHolder).addView(imageView);
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOriginal(context);
            }
        });
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return DollApplication.getInstance().getString(R.string.summary_image);
    }

    /**
     * Copies the original into the gallery once it is on the device.
     */
    @Override
    public void save() {
        loadOriginal(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(ImageUtil.getFullPath(getOriginalUuid()));
                if (bitmap != null && ActivityStack.getInstance().currentActivity() != null) {
                    ImageUtil.saveToGallery(ActivityStack.getInstance().currentActivity(), bitmap, "Chat Image", "Chat Image");
                }
            }
        });
    }

    private void showOriginal(final Context context) {
        loadOriginal(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("filename", getOriginalUuid());
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * Runs the action once the original is stored under its uuid, fetching it first if needed.
     * Nothing happens while the message has no uploaded images yet (still sending).
     */
    private void loadOriginal(final Runnable action) {
        TIMImage original = getImage((TIMImageElem) message.getElement(0), TIMImageType.Original);
        if (original == null) {
            return;
        }
        String path = ImageUtil.getFullPath(original.getUuid());
        if (new File(path).exists()) {
            action.run();
            return;
        }
        original.getImage(path, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // The original could not be fetched; the row stays as it is.
            }

            @Override
            public void onSuccess() {
                action.run();
            }
        });
    }

    private String getOriginalUuid() {
        return getImage((TIMImageElem) message.getElement(0), TIMImageType.Original).getUuid();
    }

    private static TIMImage getImage(TIMImageElem elem, TIMImageType type) {
        for (TIMImage image : elem.getImageList()) {
            if (image.getType() == type) {
                return image;
            }
        }
        return null;
    }
}
