/*
 * A cancelable dialog that shows the rule_dialog layout and closes on a tap on its IKnown view, a
 * back press or a touch outside it.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;

import com.alreza.R;
import com.alreza.basics.bean.BaseDialog;
import com.alreza.common.util.DialogHelper;

public class GiveRuleDialog extends BaseDialog implements View.OnClickListener {
    private ImageButton closeButton;
    private Context context;

    public GiveRuleDialog(@NonNull Activity context) {
        super(context, R.style.Gift_Progress_Dialog);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById below, or that lookup finds no view.
        setContentView(R.layout.rule_dialog);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The dialog is its own listener, so this tap reaches onClick, which calls the overridden
        // dismiss.
        findViewById(R.id.IKnown).setOnClickListener(this);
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
    public void onClick(View view) {
        dismiss();
    }
}
