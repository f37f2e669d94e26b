/*
 * Shows a non-cancelable tip with an optional title and content and one confirm button. The
 * setters store their text in fields and apply it once the views exist, and onCreate replays the
 * stored values. So the chained setters work before or after show(). Confirming calls the
 * listener, runs finishWithUrl on the top activity when it is a UserWebviewActivity, and
 * dismisses. dismiss() also clears DollApplication.isMaintenanceTipShown.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.common.util.DialogHelper;
import com.alreza.view.user.game.ui.UserWebviewActivity;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ActivityStack;

public class TipDialog extends SafeDialog implements View.OnClickListener {
    private TipListener listener;

    private TextView contentView;
    private TextView titleView;
    private TextView okView;

    private String contentText;
    private String titleText;
    private String confirmText;

    public TipDialog(@NonNull Activity activity) {
        super(activity, R.style.Progress_Dialog);
    }

    public interface TipListener {
        void onConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);

        contentView = (TextView) findViewById(R.id.tv_show_content);
        titleView = (TextView) findViewById(R.id.tv_show_title);
        okView = (TextView) findViewById(R.id.tv_ok);

        // Applies text that was set before creation; null or empty values leave the views as the
        // layout defines them.
        setContent(contentText);
        setTitle(titleText);
        setConfirmText(confirmText);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        okView.setOnClickListener(this);
    }

    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if (ObjectUtils.isNotNull(listener)) {
                    listener.onConfirm();
                }

                // Compares the exact class, so a subclass of UserWebviewActivity does not match.
                if (ActivityStack.getInstance().getTopActivity().getClass().equals(UserWebviewActivity.class)) {
                    ((UserWebviewActivity) ActivityStack.getInstance().getTopActivity()).finishWithUrl();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogHelper.dismissIfShowing(this);

        // Reset on every dismiss() call, whichever path closes the dialog.
        DollApplication.isMaintenanceTipShown = false;
    }

    /** 显示内容到Dialog中 **/
    public TipDialog setContentRes(int contentRes) {
        // The string is resolved through the dialog's context, which exists from construction, so
        // this works before show().
        return setContent(getContext().getString(contentRes));
    }

    public TipDialog setContent(String content) {
        this.contentText = content;
        // Null or empty text is stored but never shown, and the view is made visible only when
        // real text arrives. For example, setContent("") keeps the layout's default visibility.
        if (null != contentView && ObjectUtils.isNotEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
        return this;
    }

    /** 显示标题到Dialog中 **/
    public TipDialog setTitleRes(int titleRes) {
        return setTitle(getContext().getString(titleRes));
    }

    public TipDialog setTitle(String title) {
        this.titleText = title;
        if (null != titleView && ObjectUtils.isNotEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    /** 显示按钮内容 **/
    public TipDialog setConfirmRes(int confirmRes) {
        return setConfirmText(getContext().getString(confirmRes));
    }

    public TipDialog setConfirmText(String confirm) {
        this.confirmText = confirm;
        // Unlike the title and content setters, this one never changes the button's visibility.
        if (null != okView && ObjectUtils.isNotEmpty(confirm)) {
            okView.setText(confirm);
        }
        return this;
    }
}
