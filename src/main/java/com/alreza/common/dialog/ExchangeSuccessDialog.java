/*
 * Shows a confirmation dialog with a title, a body text and one button that closes it. Callers
 * show it first and then fill the two texts through showTitle and showContent. Touching outside
 * the dialog does not close it.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.common.util.DialogHelper;

public class ExchangeSuccessDialog extends SafeDialog implements View.OnClickListener {
    private Button confirmButton;
    private TextView titleView;
    private TextView contentView;


    public ExchangeSuccessDialog(@NonNull Activity activity) {
        super(activity, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_exchange_succ);
        setCanceledOnTouchOutside(false);
        titleView = (TextView) findViewById(R.id.exchange_succ);
        contentView=(TextView)findViewById(R.id.exchange_succ_info);
        confirmButton = (Button) findViewById(R.id.myIknow);
        confirmButton.setOnClickListener(this);


    }


    /**
     * titleView and contentView are only assigned in onCreate, so call this and showContent after
     * show(); before that, the fields are null.
     */
    public void showTitle(String title){
        titleView.setText(title);
    }

    public void showContent(String content){
        contentView.setText(content);
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Only the confirm button is wired to this listener, and clicking it only dismisses the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.myIknow:
                dismiss();
                break;
            default:break;
        }
    }


    /**
     * The superclass dismiss runs first, and only then is the dialog also handed to
     * DialogHelper.dismissIfShowing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DialogHelper.dismissIfShowing(this);
    }
}
