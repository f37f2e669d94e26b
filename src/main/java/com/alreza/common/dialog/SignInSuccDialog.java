/*
 * Shows a sign-in success popup with the count of signed-in days and a message supplied by the
 * caller. Closing it by the close button or by back runs dismiss(), which posts a PayEvent on
 * RxBus.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.bean.event.PayEvent;
import com.alreza.common.util.DialogHelper;
import com.kw.rxbus.RxBus;

public class SignInSuccDialog extends SafeDialog implements View.OnClickListener {
    private String successMessage;
    private int signInDays = 0;

    public SignInSuccDialog(@NonNull Activity activity, int signInDays, String successMessage) {
        super(activity, R.style.Gift_Progress_Dialog);
        this.signInDays = signInDays;
        this.successMessage = successMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_succ);

        ((TextView)findViewById(R.id.tv_sign_in_day)).setText(1 == signInDays ? getContext().getString(R.string.show_sign_in_succ) :
                getContext().getString(R.string.show_sign_in_succ_day, signInDays));
        ((TextView) findViewById(R.id.tv_sign_in_day_succ)).setText(successMessage);

        findViewById(R.id.ib_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogHelper.dismissIfShowing(this);

        // Posted on every dismiss() call, so RxBus subscribers learn that the popup has closed.
        RxBus.getInstance().post(new PayEvent());
    }
}
