/*
 * A full-width share sheet with two share targets. type picks the tip line (TYPE_CODE or anything
 * else) and channel picks which analytics label a share logs. Every click dismisses first; the two
 * share rows then call ShareListener and log an event, while the cancel row and the background
 * only close the sheet.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.common.util.AnalyticsLogger;

public class ShareDialog extends SafeDialog implements View.OnClickListener {

    /**
     * TYPE_ values go in type and CHANNEL_ values in channel. Only CHANNEL_CHOICE and
     * CHANNEL_FIXED log a share event; any other channel logs nothing.
     */
    public static final int TYPE_CODE = 1;

    public static final int TYPE_GO = 2;

    public static final int CHANNEL_CHOICE = 3;

    public static final int CHANNEL_FIXED = 4;

    private ShareListener listener;

    private int type;
    private int channel;

    public ShareDialog(@NonNull Activity context, int type, int channel) {
        super(context, R.style.Progress_Dialog);
        this.type = type;
        this.channel = channel;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_code);

        // Widens the window to the full screen width before it is shown.
        getWindow().getAttributes().width = ScreenUtil.getScreenWidth();
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        ((TextView) findViewById(R.id.tv_tip)).setText(TYPE_CODE == type ? R.string.share_code : R.string.share_go);

        findViewById(R.id.tv_cancel_share).setOnClickListener(this);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_wechat_friend).setOnClickListener(this);
        // The background view dismisses on tap, acting as an outside-touch close.
        findViewById(R.id.rl_bg).setOnClickListener(this);

        // Setting a null listener still marks these views clickable, so taps on the content panel
        // are consumed there instead of reaching rl_bg and closing the sheet.
        findViewById(R.id.ll_content).setOnClickListener(null);
        findViewById(R.id.vw_temp).setOnClickListener(null);
    }

    @Override
    public void onClick(View view) {
        // Dismissal precedes the callback for every view, including the share rows.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_wechat:
                // The analytics event is logged only when a listener is set.
                if (ObjectUtils.isNotNull(listener)) {
                    listener.onWechatShare();
                    switch (channel) {
                        case CHANNEL_CHOICE:
                            AnalyticsLogger.logEventWithParam("60005", "Share", DensityUtils.getString(R.string.choice_share_weChat));
                            break;
                        case CHANNEL_FIXED:
                            AnalyticsLogger.logEventWithParam("60005", "Share", DensityUtils.getString(R.string.fixed_share_weChat));
                            break;
                    }
                }
                break;
            case R.id.tv_wechat_friend:
                if (ObjectUtils.isNotNull(listener)) {
                    listener.onWechatFriendShare();
                    switch (channel) {
                        case CHANNEL_CHOICE:
                            AnalyticsLogger.logEventWithParam("60005", "Share", DensityUtils.getString(R.string.choice_share_friends));
                            break;
                        case CHANNEL_FIXED:
                            AnalyticsLogger.logEventWithParam("60005", "Share", DensityUtils.getString(R.string.fixed_share_friends));
                            break;
                    }
                }
                break;
        }
    }

    public interface ShareListener {
        void onWechatShare();
        void onWechatFriendShare();
    }

}
