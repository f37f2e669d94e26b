/*
 * Lets the user pick one of two send options, labelled with amounts from the app config, and
 * confirm the pick. selectOption stores the choice and, once the views exist, highlights option 1
 * (left) or option 2 (right) in the accent color; onCreate reapplies the stored choice. OK
 * dismisses and passes the stored choice to SendListener.onSelected, while Cancel only dismisses.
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
import com.alreza.common.util.AnalyticsLogger;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class SendSelectDialog extends SafeDialog implements View.OnClickListener {

    private TextView leftText;
    private TextView rightText;

    private SendListener listener;

    /**
     * 0 until set, which highlights neither option; pressing OK then reports 0.
     */
    private int selected;

    public SendSelectDialog(@NonNull Activity context) {
        super(context, R.style.Progress_Dialog);
    }

    public void selectOption(int selected) {
        this.selected = selected;
        // Before onCreate both views are null and only the field changes; onCreate binds them
        // together. Values other than 1 and 2 leave the colors as they are.
        if (!ObjectUtils.isNull(leftText) || !ObjectUtils.isNull(rightText)) {
            switch (selected) {
                case 1:
                    leftText.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                    rightText.setTextColor(getContext().getResources().getColor(R.color.record_name));
                    break;
                case 2:
                    leftText.setTextColor(getContext().getResources().getColor(R.color.record_name));
                    rightText.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                    break;
            }
        }
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_send);

        leftText = (TextView) findViewById(R.id.tv_show_select_one);
        rightText = (TextView) findViewById(R.id.tv_show_select_two);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);

        HomeData homeData = AppSettings.getConfig();
        // One decimal place, rounded down: 59.99 shows as "59.9" and 6.09 as "6.0". Without config
        // the labels fall back to the fixed texts "60" and "6.0".
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.FLOOR);
        leftText.setText(getContext().getString(R.string.express_mail_has_money, ObjectUtils.isNull(homeData) ? "60" : df.format(homeData.getPa())));
        rightText.setText(getContext().getString(R.string.express_mail_has_money_rmb, ObjectUtils.isNull(homeData) ? "6.0" : df.format(homeData.getPar())));
        // Applies a choice made before the dialog was created.
        selectOption(selected);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // Dismisses first, then reports the stored choice.
                dismiss();
                if (null != listener) {
                    listener.onSelected(selected);
                }
                break;
            case R.id.tv_show_select_one:
                selectOption(1);
                AnalyticsLogger.logEvent("12010");
                break;
            case R.id.tv_show_select_two:
                selectOption(2);
                AnalyticsLogger.logEvent("12011");
                break;
        }
    }

    public interface SendListener {
        void onSelected(int sendSelect);
        void onConfirm();
    }

}
