/*
 * Asks the user about notification permission. "Allow" opens this app's page in system settings,
 * and "not allow" only closes the popup. The four text setters write straight into views that are
 * found in onCreate, so they must be called after show() has created the dialog. Outside touches
 * do not close the dialog, but back still cancels it.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.app.DollApplication;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.common.util.DialogHelper;

public class NotifyDialog extends SafeDialog implements View.OnClickListener  {
    private Context context;

    private TextView titleView;
    private TextView contentView;
    private TextView notAllowView;
    private TextView allowView;

    public NotifyDialog(@NonNull Activity activity) {
        super(activity, R.style.Progress_Dialog);
        this.context = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notify_select);
        setCanceledOnTouchOutside(false);

        titleView = (TextView) findViewById(R.id.notify_title);
        contentView = (TextView) findViewById(R.id.notify_content);
        notAllowView = (TextView) findViewById(R.id.tv_not_allow);
        allowView = (TextView) findViewById(R.id.tv_allow);

        notAllowView.setOnClickListener(this);
        allowView.setOnClickListener(this);
    }

    /**
     * 设置标题文本
     * @param title 文本内容
     */
    public void setTitle(String title) { titleView.setText(title); }

    /**
     * 设置内容文本
     * @param content 文本内容
     */
    public void setContent(String content) { contentView.setText(content); }

    /**
     * 设置点击取消文本
     * @param text 文本内容
     */
    public void setNotAllowText(String text) { notAllowView.setText(text); }

    /**
     * 设置允许按钮文本
     * @param text 文本内容
     */
    public void setAllowText(String text) { allowView.setText(text); }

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
            case R.id.tv_not_allow:
                // 取消按钮
                break;
            case R.id.tv_allow:
                // 跳转到系统设置
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                    Intent localIntent = new Intent();
                    // Opens the system application-details settings screen for this app. The data
                    // URI is "package:" followed by the package name from DollApplication, which
                    // selects this app's page.
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.addCategory("android.intent.category.DEFAULT");
                    localIntent.setData(Uri.parse("package:" + DollApplication.getInstance().getPackageName()));
                    // The Activity given to the constructor starts the settings screen, so no
                    // new-task flag is needed.
                    context.startActivity(localIntent);
                } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent localIntent = new Intent();
                    localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    localIntent.putExtra("app_package", DollApplication.getInstance().getPackageName());
                    localIntent.putExtra("app_uid", DollApplication.getInstance().getApplicationInfo().uid);
                    context.startActivity(localIntent);
                }
                break;
        }
        // Both buttons close the dialog afterwards, including after settings has been launched.
        dismiss();
    }
}
