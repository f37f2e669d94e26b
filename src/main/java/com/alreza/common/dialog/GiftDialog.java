/*
 * Shows one number, either a score set by the caller or one derived from the stored config and
 * user type, with a single button that closes it.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.bean.resp.HomeData;
import com.alreza.common.util.DialogHelper;

/**
 * 礼物对话框
 */
public class GiftDialog extends SafeDialog implements View.OnClickListener {
    /**
     * -1 means no score was set; onCreate then derives the value instead.
     */
    private int score = -1;

    public GiftDialog(@NonNull Activity context) {
        super(context, R.style.Gift_Progress_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift);
        HomeData config = AppSettings.getConfig();
        // With config, user type 4 shows getVsc() and other types getNsc(); without config the
        // same test picks 60 or 120.
        if (-1 == score) {
            if (ObjectUtils.isNotNull(config))
                ((TextView) findViewById(R.id.tv_result)).setText(4 == AppSettings.getUserType() ? config.getVsc() + "" : config.getNsc() + "");
            else
                ((TextView) findViewById(R.id.tv_result)).setText(4 == AppSettings.getUserType() ? 60 + "" : 120 + "");
        } else {
            ((TextView) findViewById(R.id.tv_result)).setText("" + score);
        }
        findViewById(R.id.ib_ok).setOnClickListener(this);
    }

    /**
     * Read only in onCreate, so it must be called before show() to affect the text.
     */
    public GiftDialog setScore(int score) {
        this.score = score;
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        DialogHelper.dismissIfShowing(this);
    }
}
