/*
 * Shows a two-button confirmation popup in the default dialog theme. The positive button calls
 * AlertListener.onPositive, the negative button only logs an analytics event, and both then close
 * the dialog. The title and message views are found in onCreate, so the text setters work only
 * after show() has created the dialog.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.DialogHelper;

public class CustomAlertDialog extends SafeDialog implements View.OnClickListener {
    private Context context;
    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;

    private AlertListener listener = null;

    public CustomAlertDialog(@NonNull Activity activity, AlertListener listener) {
        super(activity);
        this.context = context;
        this.listener = listener;
    }

    public interface AlertListener {
        void onPositive();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_alert_dialog);
        setCanceledOnTouchOutside(false);

        titleView = (TextView) findViewById(R.id.tvAlertDialogTitle);
        messageView = (TextView) findViewById(R.id.tvAlertDialogMessage);
        negativeButton = (Button) findViewById(R.id.btnAlertDialogNegative);
        positiveButton = (Button) findViewById(R.id.btnAlertDialogPositive);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    /**
     * 设置标题文本
     */
    public void setTitleText(String title) {
        // titleView is null until onCreate runs, so calling this before the first show() throws a
        // NullPointerException.
        titleView.setText(title);
    }

    /**
     * 设置提示文本
     */
    public void setMessageText(String message) {
        // Same as setTitleText: call only after show().
        messageView.setText(message);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogHelper.dismissIfShowing(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAlertDialogNegative:       // 取消按钮
                // Logs analytics event "23005"; the listener has no callback for the negative
                // choice.
                AnalyticsLogger.logEvent("23005");
                break;
            case R.id.btnAlertDialogPositive: // 确定按钮
                // A null listener is allowed; the callback is simply skipped.
                if (listener != null) listener.onPositive();
                break;
        }
        // For both buttons, the listener callback runs before the dialog closes.
        dismiss();
    }
}
