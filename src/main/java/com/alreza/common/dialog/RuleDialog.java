/*
 * Shows the game rules; back press, an outside tap or the IKnown button close it, and an explicit
 * close goes through the overridden dismiss(), which also calls DialogHelper.dismissIfShowing.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;

import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.common.util.DialogHelper;

/**
 * 玩法规则
 */
public class RuleDialog extends SafeDialog implements View.OnClickListener {
    private Context context;
    private ImageButton closeButton;

    public RuleDialog(@NonNull Activity context) {
        super(context, R.style.Gift_Progress_Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rule_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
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
    public void onClick(View v) {
        // Routes the single button through the overridden dismiss so the helper call runs too.
        dismiss();
    }
}
