/*
 * Shows a cancelable popup with a banner image for a BannerItem. Tapping the image hands the item
 * to NavigationHelper, and every click path ends in dismiss(), which posts a PayEvent on RxBus.
 * The static activityShown flag is shared across instances and other dialogs; UpdateDialog.dismiss
 * reads it and clears it.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.bean.event.PayEvent;
import com.alreza.bean.resp.BannerItem;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.NavigationHelper;
import com.kw.rxbus.RxBus;
import com.core.lib.util.ObjectUtils;

public class ActivityDialog extends SafeDialog implements View.OnClickListener {
    private BannerItem activityInfo;    /** 活动信息类 **/
    private Activity activity;
    public static boolean activityShown = false;    /** 是否已显示活动弹窗 **/

    /**
     * 设置活动广告信息
     */
    public ActivityDialog(@NonNull Activity activity, BannerItem activityInfo) {
        super(activity, R.style.Gift_Progress_Dialog);
        this.activity = activity;
        this.activityInfo = activityInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 加载活动图片
        if (ObjectUtils.isNotNull(activityInfo))
        {
            ImageLoader.loadImageTransformCross(getContext(), activityInfo.getRealImage(), (ImageView) findViewById(R.id.iv_activity), 10);
        }

        findViewById(R.id.iv_activity).setOnClickListener(this);
        findViewById(R.id.ib_close).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // dismiss() also runs when the dialog is cancelled by back or an outside touch, because
        // Dialog.cancel() ends in dismiss(). So the PayEvent below goes out once for each
        // dismiss() call, however the popup closes.
        DialogHelper.dismissIfShowing(this);

        RxBus.getInstance().post(new PayEvent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity:
                // 点击活动图片
                NavigationHelper.handleBannerItem(activityInfo, activity);
                break;
        }
        // Both the image and the close button reach this point; the switch only adds navigation
        // for the image tap.
        dismiss();
    }
}
