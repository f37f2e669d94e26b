/*
 * Shows a task tip with a confirm button and a tv_no_tip option whose icon toggles between two
 * drawables. Confirming calls TaskTipListener.onConfirm, stores the current yesSelected value
 * through AppSettings.setHasTip and closes the dialog. The drawables are loaded lazily on the
 * first toggle and cached in fields for later taps.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.SafeDialog;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ScreenUtil;

public class TaskTipDialog extends SafeDialog implements View.OnClickListener {

    private TaskTipListener listener;
    private Drawable yesTipDrawable;
    private Drawable noTipDrawable;
    private TextView noTipView;

    /**
     * Starts true, and each tap on tv_no_tip flips it; the value at confirm time is what setHasTip
     * stores.
     */
    private boolean yesSelected = true;

    public TaskTipDialog(@NonNull Activity activity) {
        super(activity, R.style.Progress_Dialog);
    }

    public interface TaskTipListener {
        void onConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_tip);
        setCanceledOnTouchOutside(false);

        // Makes the tip container the screen width minus 40dp. For example, on a 1080px screen at
        // density 3 that is 1080 - 120 = 960px.
        findViewById(R.id.ll_tip).getLayoutParams().width = ScreenUtil.getScreenWidth() - DensityUtils.dp2px(40.0F);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        noTipView = (TextView) findViewById(R.id.tv_no_tip);
        noTipView.setOnClickListener(this);
    }

    public void setListener(TaskTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if (ObjectUtils.isNotNull(listener)) {
                    listener.onConfirm();
                    // Stored only when a listener is set, and only after onConfirm has run, so the
                    // listener still sees the previous setting.
                    AppSettings.setHasTip(yesSelected);
                }
                dismiss();
                break;
            case R.id.tv_no_tip:
                if (yesSelected) {
                    // While yesSelected is true, a tap shows task_tip_yes and then flips the flag
                    // to false; the next tap shows task_tip_no and flips it back to true.
                    yesTipDrawable = loadDrawable(yesTipDrawable, R.drawable.task_tip_yes);
                    noTipView.setCompoundDrawables(yesTipDrawable, null, null, null);
                } else {
                    noTipDrawable = loadDrawable(noTipDrawable, R.drawable.task_tip_no);
                    noTipView.setCompoundDrawables(noTipDrawable, null, null, null);
                }
                yesSelected = !yesSelected;
                break;
        }
    }

    /**
     * 加载图片
     */
    private Drawable loadDrawable(Drawable drawable, int drawableId) {
        // The caller keeps the result in its field, so each resource is loaded once. Bounds must
        // be set because setCompoundDrawables draws a drawable at its own bounds.
        if (ObjectUtils.isNull(drawable)) {
            drawable = getContext().getResources().getDrawable(drawableId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }
}
