/*
 * Shows a two-button prompt that the user cannot close by touching outside it. The text setters
 * work only after onCreate has looked up the views. Pressing tv_allow opens this app's system
 * details settings through the stored Activity before the dialog closes. Pressing the other button
 * only closes the dialog.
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
import com.alreza.basics.bean.BaseDialog;
import com.alreza.common.util.DialogHelper;

public class CustomNotifyDialog extends BaseDialog implements View.OnClickListener{
    private TextView titleView;
    private TextView contentView;
    private TextView rightView;
    private TextView leftView;
    /**
     * Kept so onClick can start the settings activity from the Activity that opened the dialog.
     */
    private Context context;

    public CustomNotifyDialog(@NonNull Activity context) {
        super(context, R.style.Progress_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notify_select);
        setCanceledOnTouchOutside(false);

        titleView = (TextView) findViewById(R.id.notify_title);
        contentView = (TextView) findViewById(R.id.notify_content);
        // rightView is bound to tv_not_allow and leftView to tv_allow, so setLeft labels the
        // button that opens settings.
        rightView = (TextView) findViewById(R.id.tv_not_allow);
        leftView = (TextView) findViewById(R.id.tv_allow);

        rightView.setOnClickListener(this);
        leftView.setOnClickListener(this);
    }

    /**
     * titleView is null until onCreate runs, so call this and the other setters only after show().
     */
    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setMessage(String message){
        contentView.setText(message);
    }

    public void setRight(String text){
        rightView.setText(text);
    }

    public void setLeft(String text){
        leftView.setText(text);
    }

    public void show() {
        super.show();
    }

    public void dismiss(){
        super.dismiss();
        DialogHelper.dismissIfShowing(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_allow has a case; every click, on either button, falls through to dismiss().
        switch (v.getId()){
            case R.id.tv_allow:
                if (Build.VERSION.SDK_INT >= 1) {
                    // 跳转AppInfo页面，去打开App通知权限
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // The "package:" URI names this application's own package, so settings opens
                    // on this app.
                    intent.setData(Uri.parse("package:" + DollApplication.getInstance().getPackageName()));
                    context.startActivity(intent);
                } else if (Build.VERSION.SDK_INT >= 21) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", DollApplication.getInstance().getPackageName());
                    intent.putExtra("app_uid", DollApplication.getInstance().getApplicationInfo().uid);
                    context.startActivity(intent);

                }
                break;
        }
        dismiss();
    }
}
