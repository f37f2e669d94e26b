/*
 * A single-button tip shared per Activity through getInstance; a call with the same Activity
 * returns the existing dialog, so content, button label and listener set earlier carry over to the
 * next use. Setters store text and write it to the views once onCreate has bound them. Tapping OK
 * notifies ConfirmListener and then dismisses, and the dismiss override also calls DialogHelper
 * and clears the maintenance flag.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.common.util.DialogHelper;

/**
 * One shared tip dialog. It is bound to the Activity passed to getInstance; a call with a
 * different Activity creates a new dialog bound to that Activity.
 */
public class TipDialog2 extends SafeDialog implements View.OnClickListener {

    private static TipDialog2 instance = null;

    private TextView contentText;
    private TextView okText;

    private String content;
    private String okLabel;

    private ConfirmListener listener;

    private final Activity owner;

    public static TipDialog2 getInstance(Activity context) {
        // The check repeats inside the lock so two callers with the same Activity end up with one
        // instance. Comparison is by reference, so only the same Activity object reuses the
        // dialog; a replaced dialog is not dismissed here.
        if (ObjectUtils.isNull(instance) || instance.owner != context) {
            synchronized (TipDialog2.class) {
                if (ObjectUtils.isNull(instance) || instance.owner != context) {
                    instance = new TipDialog2(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reached only through getInstance; owner is the Activity compared there.
     */
    private TipDialog2(@NonNull Activity context) {
        super(context, R.style.Progress_Dialog);
        this.owner = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);

        contentText = (TextView) findViewById(R.id.tv_show_content);
        okText = (TextView) findViewById(R.id.tv_ok);

        // Empty stored text leaves the layout's defaults.
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }

        if (!TextUtils.isEmpty(okLabel)) {
            okText.setText(okLabel);
        }

        okText.setOnClickListener(this);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // The listener runs before dismiss, so it fires while the dialog is still showing.
                if (ObjectUtils.isNotNull(listener)) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogHelper.dismissDialog(this);
        // Any dismissal also unregisters the dialog from DialogHelper and clears
        // DollApplication.isMaintenanceTipShown.
        DollApplication.isMaintenanceTipShown = false;
    }

    public TipDialog2 setContent(int resId) {
        return setContent(getContext().getString(resId));
    }

    public TipDialog2 setContent(String content) {
        this.content = content;
        if (null != contentText) {
            contentText.setText(content);
        }
        return this;
    }

    public TipDialog2 setOkText(int resId) {
        return setOkText(getContext().getString(resId));
    }

    public TipDialog2 setOkText(String okText) {
        this.okLabel = okText;
        // contentText marks that onCreate has run; it is bound together with okText.
        if (null != contentText) {
            this.okText.setText(okText);
        }
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
