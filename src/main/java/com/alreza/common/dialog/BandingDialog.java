/*
 * Shows a fixed informational popup from dialog_banding whose single tv_i_know button only closes
 * it.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;

public class BandingDialog extends SafeDialog implements View.OnClickListener {
    public BandingDialog(@NonNull Activity activity) {
        super(activity, R.style.Gift_Progress_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_banding);

        findViewById(R.id.tv_i_know).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes and nothing is reported back to the caller.
        dismiss();
    }
}
