/*
 * Shows a one-button tip dialog, shared through a static instance per owning Activity. getInstance
 * reuses the held dialog while the same Activity is passed and replaces it otherwise. The text
 * setters store their strings so that onCreate can apply them once the layout is inflated, and
 * they also update views that already exist. Tapping the button runs the optional TipInterface
 * callback, then closes through dismiss, which also does application-level bookkeeping.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.basics.bean.BaseDialog;
import com.alreza.common.util.DialogHelper;
import com.core.lib.util.ObjectUtils;

/**
 * 网络提示弹窗
 */

public class NetDialog extends BaseDialog implements android.view.View.OnClickListener {

    /**
     * Bound to the Activity passed to getInstance; a call with a different Activity creates a new
     * dialog bound to that Activity.
     */
    private static NetDialog instance = null;

    /**
     * Compared by reference in getInstance; a different Activity object means the held dialog is
     * not reused.
     */
    private final Activity owner;

    /**
     * The outer check skips the lock when the held dialog already matches. The check is repeated
     * under the class lock so that two callers racing with the same Activity do not both construct
     * a dialog.
     */
    public static NetDialog getInstance(final Activity context) {
        if (ObjectUtils.isNull(instance) || instance.owner != context) {
            synchronized (NetDialog.class) {
                if (ObjectUtils.isNull(instance) || instance.owner != context) {
                    instance = new NetDialog(context);
                }
            }
        }
        return instance;
    }

    private TextView contentView;
    private TextView okButton;

    private String contentText;
    private String okText;

    /**
     * Private, so getInstance is the only way to obtain a dialog.
     */
    private NetDialog(@NonNull Activity context) {
        super(context, R.style.Progress_Dialog);
        this.owner = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);

        contentView = (TextView) findViewById(R.id.tv_show_content);
        okButton = (TextView) findViewById(R.id.tv_ok);

        // Setters called before show ran while the views were still null, so their stored text is
        // applied here. An empty or null value leaves the layout's own text.
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        if (!TextUtils.isEmpty(okText)) {
            okButton.setText(okText);
        }
        okButton.setOnClickListener(this);
    }

    public interface TipInterface {
        void ok();
    }

    private TipInterface tipListener;

    public void setTipInterface(TipInterface listener) {
        tipListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (ObjectUtils.isNotNull(tipListener)) {
                    // The callback runs before the dialog closes.
                    tipListener.ok();
                }
                dismiss();
                break;
        }
    }

    /**
     * Every close also clears the DialogHelper record and resets the application-wide
     * DollApplication.isMaintenanceTipShown flag.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DialogHelper.dismissIfShowing(this);
        DollApplication.isMaintenanceTipShown = false;
    }


    /**
     * Resolves the resource id through the dialog's context, then delegates to the String overload
     * so that both paths store and apply text the same way.
     */
    public NetDialog setShowContentStr(int showContentStr) {
        return setShowContentStr(getContext().getString(showContentStr));
    }

    public NetDialog setShowContentStr(String showContentStr) {
        this.contentText = showContentStr;
        // Before onCreate the view is null, so the text is only stored for later.
        if (this.contentView != null) {
            this.contentView.setText(showContentStr);
        }
        return this;
    }

    public NetDialog setShowOkStr(int showOkStr) {
        return setShowOkStr(getContext().getString(showOkStr));
    }

    public NetDialog setShowOkStr(String showOkStr) {
        this.okText = showOkStr;
        if (contentView != null) {
            this.okButton.setText(showOkStr);
        }
        return this;
    }

}
