/*
 * A two-button confirm dialog whose title, body, button labels and OK color can be set before or
 * after it is created. Each setter stores the value in a field and also writes it to the view once
 * onCreate has bound it; onCreate then applies whatever was stored. OK and Cancel both dismiss,
 * every dismissal notifies SelectListener.onDismiss, and onOk follows only for OK.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;

public class SelectDialog extends SafeDialog implements View.OnClickListener {

    private TextView titleText;
    private TextView contentText;
    private TextView okText;
    private TextView cancelText;

    private String titleString;
    private String content;
    private String okLabel;
    private String cancelLabel;

    private SelectListener listener;

    /**
     * -1 marks that no custom color was chosen; otherwise the field holds a color resource id.
     */
    private int okColor = -1;

    private boolean showTitle = false;

    public SelectDialog(@NonNull Activity context) {
        super(context, R.style.Progress_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);

        contentText = (TextView) findViewById(R.id.tv_show_content);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        okText = (TextView) findViewById(R.id.tv_ok);
        titleText = (TextView) findViewById(R.id.tv_show_title);

        // The title shows when setTitleVisible(true) was called or a non-empty title was stored; a
        // stored title overrides a false visibility flag.
        titleText.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(titleString)) {
            titleText.setText(titleString);
            titleText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }

        if (!TextUtils.isEmpty(okLabel)) {
            okText.setText(okLabel);
        }

        if (!TextUtils.isEmpty(cancelLabel)) {
            cancelText.setText(cancelLabel);
        }

        // okColor changes from -1 only in setOkTextWithColor, so this is always a color resource
        // id.
        if (-1 != okColor) {
            okText.setTextColor(getContext().getResources().getColor(okColor));
        }

        cancelText.setOnClickListener(this);
        okText.setOnClickListener(this);
    }

    public void disableCancel(boolean disableCancel) {
        // Turns off both the back key and outside touches as ways to cancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // dismiss() runs first and its override calls onDismiss, so the listener sees
                // onDismiss before onOk.
                dismiss();
                if (null != listener) {
                    listener.onOk();
                }
                break;
        }
    }

    public void setTitleVisible(boolean visible) {
        showTitle = visible;
        if (null != titleText) {
            titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Besides storing the text, this forces the title visible on a created dialog; before onCreate
     * the non-empty stored title makes onCreate show it.
     */
    public void setDialogTitle(int resId) {
        setDialogTitle(getContext().getString(resId));
        if (null != titleText) {
            titleText.setVisibility(View.VISIBLE);
        }
    }

    public void setDialogTitle(String title) {
        titleString = title;
        if (null != titleText) {
            titleText.setText(titleString);
        }
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public void setContent(int resId) {
        setContent(getContext().getString(resId));
    }

    public void setContent(String content) {
        this.content = content;
        if (null != contentText) {
            contentText.setText(content);
        }
    }

    public void setOkText(int resId) {
        setOkText(getContext().getString(resId));
    }

    public void setOkText(String okText) {
        okLabel = okText;
        // contentText serves as the sign that onCreate has run; it is bound in the same step as
        // okText.
        if (null != contentText) {
            this.okText.setText(okText);
        }
    }

    public void setCancelText(int resId) {
        setCancelText(getContext().getString(resId));
    }

    public void setCancelText(String cancelLabel) {
        this.cancelLabel = cancelLabel;
        if (null != cancelText) {
            this.cancelText.setText(this.cancelLabel);
        }
    }

    public void setOkTextWithColor(int resId, @ColorRes int colorId) {
        setOkTextWithColor(getContext().getString(resId), colorId);
    }

    public void setOkTextWithColor(String okText, @ColorRes int colorId) {
        okLabel = okText;
        okColor = colorId;
        if (null != contentText) {
            this.okText.setText(okText);
            this.okText.setTextColor(getContext().getResources().getColor(colorId));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reached on Cancel, on OK and on any other dismissal, including a back-key cancel while
        // cancelable, since Dialog.cancel ends in dismiss.
        if (null != listener) {
            listener.onDismiss();
        }
    }

    public interface SelectListener {
        void onOk();
        void onDismiss();
    }

}
