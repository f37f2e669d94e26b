/*
 * Lets the user pick one of two mailing options, each labelled with a price taken from AppConfig.
 * The current choice is highlighted and reported through SelectInterface.ok on confirm. type holds
 * the choice: setType stores it and recolours the two options once the views exist, and onCreate
 * reapplies the stored value. Tapping an option only changes the choice and logs an event. Cancel
 * closes without a callback.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.basics.bean.BaseDialog;
import com.alreza.bean.resp.ConfigBean;
import com.alreza.common.util.AnalyticsLogger;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import com.core.lib.util.ObjectUtils;

/**
 * 邮寄方式选择
 */

public class SelectSendDialog extends BaseDialog implements android.view.View.OnClickListener {


    private TextView oneView;
    private TextView twoView;

    /**
     * Starts at 0. No switch case matches 0, so neither option is recoloured, and confirming
     * without a tap reports 0 to ok.
     */
    private int type;

    public SelectSendDialog(@NonNull Activity context) {
        super(context, R.style.Progress_Dialog);
    }

    public void setType(int type){
        this.type=type;
        // Before onCreate both views are null, so the value is only stored; onCreate calls
        // setType(type) again to apply it.
        if(!ObjectUtils.isNull(oneView)||!ObjectUtils.isNull(twoView)) {
            switch (type) {
                // The chosen option gets colorAccent and the other gets record_name; case 2
                // mirrors this.
                case 1:
                    oneView.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                    twoView.setTextColor(getContext().getResources().getColor(R.color.record_name));
                    break;
                case 2:
                    oneView.setTextColor(getContext().getResources().getColor(R.color.record_name));
                    twoView.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                    break;
            }
        }
    }

    public interface SelectInterface {

        void cancel();

        void ok(int type);
    }

    private SelectInterface selectInterface;

    public void setmSelectInterface(SelectInterface selectInterface) {
        this.selectInterface = selectInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_send);
        oneView = (TextView) findViewById(R.id.tv_show_select_one);
        twoView = (TextView) findViewById(R.id.tv_show_select_two);
        oneView.setOnClickListener(this);
        twoView.setOnClickListener(this);
        ConfigBean config=AppConfig.getConfig();
        // Formats to one decimal with FLOOR rounding, so 6.79 becomes "6.7" and 60 becomes "60.0".
        // When config is null the fixed fallbacks "60" and "6.0" are used.
        DecimalFormat df=new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.FLOOR);
        oneView.setText(getContext().getString(R.string.express_mail_has_money,ObjectUtils.isNull(config)?"60":df.format(config.getPa())));
        twoView.setText(getContext().getString(R.string.express_mail_has_money_rmb,ObjectUtils.isNull(config)?"6.0":df.format(config.getPar())));
        // Applies a type set before the views existed.
        setType(type);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // The dialog closes before the callback, and the callback is skipped when no
                // listener is set.
                dismiss();
                if (selectInterface != null)
                    selectInterface.ok(type);
                break;
            case R.id.tv_show_select_one:
                // Selecting only recolours and records the choice; the dialog stays open until ok
                // or cancel.
                setType(1);
                AnalyticsLogger.logEvent("12010");

                break;
            case R.id.tv_show_select_two:
                setType(2);
                AnalyticsLogger.logEvent("12011");
                break;
        }
    }


}
