/*
 * A spinner dialog with one message line. setMessage stores the text so it applies whether called
 * before or after onCreate, and returns the dialog for chaining.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;

public class ProgressDialog extends SafeDialog {

    private ProgressBar progressBar;
    private TextView loadingText;
    /**
     * Starts as an empty string so onCreate sets an empty label when no message was given.
     */
    private String msg = "";

    public ProgressDialog(@NonNull Activity context) {
        super(context, R.style.Progress_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);

        progressBar = (ProgressBar) findViewById(R.id.pb_load);
        loadingText = (TextView) findViewById(R.id.tv_load);
        loadingText.setText(msg);
    }

    public ProgressDialog setMessage(String msg) {
        this.msg = msg;
        if (ObjectUtils.isNotNull(loadingText)) {
            loadingText.setText(msg);
        }
        return this;
    }

}
