/*
 * Shows a closable tip whose title and HTML body depend on the magic type passed in. The body is
 * read once in the constructor from AppSettings, and show() checks it, so a dialog built with an
 * empty tip is never displayed and its onCreate never runs.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.SafeDialog;

public class MagicPowerDialog extends SafeDialog implements View.OnClickListener {

    private int magicType;
    private String contentHtml;

    public MagicPowerDialog(@NonNull Activity context, int magicType) {
        super(context, R.style.Progress_Dialog);
        this.magicType = magicType;
        // Only 1 selects the exclusive tip and title; for example 0 or 2 both fall through to the
        // ordinary variant.
        if (1 == magicType) {
            contentHtml = AppSettings.getEMagicTip();
        } else {
            contentHtml = AppSettings.getMagicTip();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remind);
        ((TextView) findViewById(R.id.tv_title)).setText(1 == magicType ? R.string.exclusive_magic_power : R.string.ordinary_magic_power);
        // The body is rendered through Html.fromHtml; an empty string leaves the layout's own text
        // in place.
        if (ObjectUtils.isNotEmpty(contentHtml)) {
            ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(contentHtml));
        }
        findViewById(R.id.ib_close).setOnClickListener(this);
    }

    @Override
    public void show() {
        if (ObjectUtils.isNotEmpty(contentHtml)) {
            super.show();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}
