/*
 * Shows a result message with one acknowledge button using the DialogTheme style. Touching outside
 * does not close it. The title and message setters write into views found in onCreate, so call
 * them after show(). Pressing myIknow closes the dialog through the overridden dismiss.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.basics.bean.BaseDialog;
import com.alreza.common.util.DialogHelper;

public class ExchangeSuccDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleView;
    private TextView messageView;
    private Button knowButton;

    public ExchangeSuccDialog(@NonNull Activity context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchange_succ);
        setCanceledOnTouchOutside(false);

        titleView = (TextView) findViewById(R.id.exchange_succ);
        messageView = (TextView) findViewById(R.id.exchange_succ_info);
        knowButton = (Button) findViewById(R.id.myIknow);

        knowButton.setOnClickListener(this);
    }

    /**
     * titleView is assigned in onCreate; called before show() it is still null.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myIknow:
                dismiss();
                break;
        }
    }

    public void dismiss() {
        super.dismiss();
        // After the base dismiss, the dialog is also passed to DialogHelper.dismissIfShowing.
        DialogHelper.dismissIfShowing(this);
    }
}
