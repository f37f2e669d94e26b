/*
 * Explanatory dialog that shows a title and an HTML body, both chosen by type. A type of 1 selects
 * the exclusive title and AppConfig.getEMagicTip; any other value selects the ordinary ones. show
 * refuses to open when the body text is empty, so the dialog never appears blank. The close button
 * dismisses it.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.basics.bean.BaseDialog;
import com.core.lib.util.ObjectUtils;

/**
 * 说明弹窗
 */

public class RemindDialog extends BaseDialog implements View.OnClickListener {

    private int type;

    private String tipContent;

    public RemindDialog(@NonNull Activity context, int type) {
        super(context, R.style.Progress_Dialog);
        this.type = type;
        // The tip text is read once here, so a later change in AppConfig does not reach an
        // existing dialog.
        if (1 == type) {
            tipContent = AppConfig.getEMagicTip();
        } else {
            tipContent = AppConfig.getMagicTip();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remind);
        ((TextView) findViewById(R.id.tv_title)).setText(1 == type ? R.string.exclusive_magic_power : R.string.ordinary_magic_power);
        if (ObjectUtils.isNotEmpty(tipContent)) {
            ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(tipContent));
        }
        findViewById(R.id.ib_close).setOnClickListener(this);
    }

    @Override
    public void show() {
        // With null or empty content, show does nothing at all.
        if (ObjectUtils.isNotEmpty(tipContent)) {
            super.show();
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
