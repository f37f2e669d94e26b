/*
 * Offers login choices in a full-width dialog that only its buttons can close. btn_wechat forwards
 * to onWechatLogin and tv_again_visitors to onVisitorLogin, and each tapped button then dismisses
 * the dialog.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;

/**
 * 登录选择对话框
 */
public class LoginSelectDialog extends SafeDialog implements View.OnClickListener {
    private Callback listener;

    public LoginSelectDialog(@NonNull Activity activity, Callback callback) {
        super(activity, R.style.Progress_Dialog);
        listener = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_select);
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        // Back press cannot close it, so the user must pick one of the buttons.
        setCancelable(false);
        findViewById(R.id.tv_again_visitors).setOnClickListener(this);
        findViewById(R.id.btn_mobile).setOnClickListener(this);
        findViewById(R.id.btn_wechat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null listener still lets the tap close the dialog, since dismiss() runs after the
        // switch.
        switch (v.getId()) {
            case R.id.btn_wechat:
                if (ObjectUtils.isNotNull(listener)) listener.onWechatLogin();
                break;
            case R.id.tv_again_visitors:
                if (ObjectUtils.isNotNull(listener)) listener.onVisitorLogin();
                break;
        }
        dismiss();
    }

    public interface Callback {
        void onWechatLogin();

        void onVisitorLogin();
    }
}
