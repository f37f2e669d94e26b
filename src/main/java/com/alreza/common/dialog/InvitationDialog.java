/*
 * Presents a rewards offer: a title, an optional header image and color, and one RedView per
 * non-null ticket in the response. Every way out goes through dismiss(), which posts a PayEvent on
 * RxBus unless the dialog was built with skipRxEvent. Ticket views whose getTp() is not 1 open the
 * recharge list and then close the dialog.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.bean.event.PayEvent;
import com.alreza.bean.resp.BindResponse;
import com.alreza.bean.resp.ResourceBean;
import com.alreza.common.util.ColorUtils;
import com.alreza.common.util.DialogHelper;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.widget.RedView;
import com.alreza.view.user.information.ui.UserListActivity;
import com.kw.rxbus.RxBus;

/**
 * 邀请对话框
 */
public class InvitationDialog extends SafeDialog implements View.OnClickListener {
    private BindResponse invitation;
    private Activity activity;
    private String title;
    /**
     * 为 true 时关闭对话框不发送事件
     */
    private boolean skipRxEvent = false;

    /**
     * skipRxEvent lets a caller close the dialog without reaching PayEvent subscribers; the
     * three-argument constructor passes false.
     */
    public InvitationDialog(@NonNull Activity activity, BindResponse data, String title, boolean skipRxEvent) {
        super(activity, R.style.Gift_Progress_Dialog);
        this.invitation = data;
        this.activity = activity;
        this.title = title;
        this.skipRxEvent = skipRxEvent;
    }

    public InvitationDialog(@NonNull Activity activity, BindResponse data, String title) {
        this(activity, data, title, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invitation);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        if (ObjectUtils.isNotNull(invitation)) {
            if (ObjectUtils.isNotEmpty(invitation.getImg()))
                ImageLoader.loadImageSimple(getContext(), invitation.getImg(), (ImageView) findViewById(R.id.iv_top_bg));
            if (ObjectUtils.isNotEmpty(invitation.getCl())) {
                // A color that fails to parse, or a background that is not a GradientDrawable, is
                // caught here, leaving the layout's default color.
                try {
                    ((GradientDrawable) findViewById(R.id.ll_juan_bg).getBackground())
                            .setColor(Color.parseColor(ColorUtils.formatColor(invitation.getCl())));
                } catch (Exception e) {
                }
            }
            LinearLayout container = (LinearLayout) findViewById(R.id.ll_juan);
            // With three or more tickets the scroll view is fixed at 146dp so the list scrolls
            // instead of growing; one or two keep the layout height.
            if (2 < invitation.getTks().size()) {
                findViewById(R.id.sv_juan).getLayoutParams().height = DensityUtils.dp2px(146f);
            }
            // Only the first non-null ticket gets needMargin true; null entries are skipped and do
            // not use it up.
            boolean needMargin = true;
            for (ResourceBean res : invitation.getTks()) {
                if (ObjectUtils.isNotNull(res)) {
                    RedView rv = new RedView(activity, res, needMargin);
                    if (1 != res.getTp()) {
                        rv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserListActivity.startWithType(activity, UserListActivity.TYPE_RECHARGE);
                                // This close also posts PayEvent unless skipRxEvent was set.
                                dismiss();
                            }
                        });
                    }
                    container.addView(rv);
                    needMargin = false;
                }
            }
            // A non-empty getTi() replaces the constructor title set above.
            if (ObjectUtils.isNotEmpty(invitation.getTi())) {
                ((TextView) findViewById(R.id.tv_title)).setText(invitation.getTi());
            }
        }
        findViewById(R.id.ib_close).setOnClickListener(this);
        findViewById(R.id.btn_go).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogHelper.dismissIfShowing(this);
        // The event fires on every dismiss call, whether from either button, a ticket tap or other
        // code.
        if (!skipRxEvent) RxBus.getInstance().post(new PayEvent());
    }
}
