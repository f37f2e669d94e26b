/*
 * Offers a choice between the photo album and the camera as an image source. The tapped row
 * triggers the matching PhotoSourceListener callback, and any click then dismisses the dialog. The
 * listener is fixed in the constructor and may be null, in which case a tap only closes the
 * dialog.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;

public class SelectPhotoDialog extends SafeDialog implements View.OnClickListener {

    private PhotoSourceListener listener;

    public SelectPhotoDialog(@NonNull Activity context, PhotoSourceListener listener) {
        super(context, R.style.Progress_Dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);

        findViewById(R.id.tv_photo_album).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photo_album:
                if (ObjectUtils.isNotNull(listener)) {
                    listener.onAlbumSelected();
                }
                break;
            case R.id.tv_camera:
                if (ObjectUtils.isNotNull(listener)) {
                    listener.onCameraSelected();
                }
                break;
        }
        // The callback runs before dismiss, so the listener acts while the dialog is still
        // showing.
        dismiss();
    }

    public interface PhotoSourceListener {
        void onAlbumSelected();
        void onCameraSelected();
    }

}
