/*
 * Full-width share sheet with two share targets, shown with a window animation. tipType picks the
 * prompt text: CODE gives the share-code text, and any other value gives the alternative.
 * shareType decides which analytics label, if any, is logged after a share. Every click closes the
 * dialog first and then dispatches to the matching ShareInterface method, so the cancel button and
 * the background only close it.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.basics.bean.BaseDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ScreenUtil;

/**
 * 邀请码分享弹窗
 */
public class ShareCodeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * tipType is compared with CODE, and shareType with CHOICE and FIXED; any other shareType logs
     * no event.
     */
    public static final int CODE = 1;
    public static final int CAUGHT = 2;
    public static final int CHOICE = 3;
    public static final int FIXED = 4;


    private ShareInterface shareInterface;
    private int tipType;
    private int shareType;

    public ShareCodeDialog(@NonNull Activity context, int tipType, int shareType) {
        super(context, R.style.Progress_Dialog);
        this.tipType = tipType;
        this.shareType = shareType;
    }

    public interface ShareInterface {
        void wechat();

        void friend();
    }

    public void setShareInterface(ShareInterface shareInterface) {
        this.shareInterface = shareInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_code);
        // Stretches the window to the full screen width by editing its current attributes in
        // place.
        getWindow().getAttributes().width = ScreenUtil.getScreenWidth();
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        ((TextView) findViewById(R.id.tv_tip)).setText(CODE == tipType ? R.string.share_code : R.string.share_go);
        findViewById(R.id.tv_cancel_share).setOnClickListener(this);//取消
        findViewById(R.id.tv_wechat).setOnClickListener(this);//微信好友
        findViewById(R.id.tv_wechat_friend).setOnClickListener(this);//微信朋友圈
        findViewById(R.id.rl_bg).setOnClickListener(this);
        // A null listener still makes these views clickable, so taps inside the content are
        // consumed and do not reach rl_bg, which would close the dialog.
        findViewById(R.id.ll_content).setOnClickListener(null);
        findViewById(R.id.vw_temp).setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the switch means every handled view closes the dialog, including
        // cancel and rl_bg, which have no case of their own.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_wechat://微信好友
                // The analytics event is logged only when a listener is set, and only after its
                // callback runs.
                if (ObjectUtils.isNotNull(shareInterface)) {
                    shareInterface.wechat();
                    // The label depends on shareType: CHOICE and FIXED each log their own
                    // WeChat-friend text, while other values such as CODE fall through with no
                    // event.
                    switch (shareType) {
                        case CHOICE:
                            AnalyticsLogger.logEventWithParam("60005", "Share", DensityUtils.getString(R.string.choice_share_weChat));
                            break;

                        case FIXED:
                            AnalyticsLogger.logEventWithParam("60005", "Share", DensityUtils.getString(R.string.fixed_share_weChat));
                            break;
                    }
                }
                break;
            case R.id.tv_wechat_friend://微信朋友圈
                if (ObjectUtils.isNotNull(shareInterface)) {
                    shareInterface.friend();
                    // Same dispatch as above, but with the friends-feed labels.
                    switch (shareType) {
                        case CHOICE:
                            AnalyticsLogger.logEventWithParam("60005", "Share", DensityUtils.getString(R.string.choice_share_friends));
                            break;
                        case FIXED:
                            AnalyticsLogger.logEventWithParam("60005", "Share", DensityUtils.getString(R.string.fixed_share_friends));
                            break;
                    }
                }
                break;
        }
    }
}
