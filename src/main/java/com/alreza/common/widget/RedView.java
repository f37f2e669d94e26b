/*
 * Builds one card from a ResourceBean: the constructor stores the bean and the hide flag, prepares
 * two floor-rounding number formats, then bindView inflates view_red and fills it once. The value
 * of getTp() picks the display: 1 shows a plain count from getC(), 2 and 3 show an amount split
 * into whole and decimal parts, and 2 also adds a usage condition. Nothing rebinds later, so a
 * different bean needs a new RedView.
 */
package com.alreza.common.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.bean.resp.ResourceBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class RedView extends RelativeLayout {

    private ResourceBean redInfo;
    private DecimalFormat oneDecimalFormat;
    private DecimalFormat intFormat;
    private boolean hideTemp;

    public RedView(Activity context, ResourceBean redInfo, boolean hideTemp) {
        super(context);
        this.hideTemp = hideTemp;
        this.redInfo = redInfo;
        // FLOOR truncates instead of rounding: 12.37 becomes "12.3" here and "12" in intFormat, so
        // neither part ever shows more than the real amount.
        oneDecimalFormat = new DecimalFormat("#.#");
        oneDecimalFormat.setRoundingMode(RoundingMode.FLOOR);

        intFormat = new DecimalFormat("#");
        intFormat.setRoundingMode(RoundingMode.FLOOR);
        bindView(context);
    }

    private void bindView(Context context) {
        View.inflate(context, R.layout.view_red, this);

        findViewById(R.id.vw_temp).setVisibility(hideTemp ? GONE: VISIBLE);

        ((TextView) findViewById(R.id.tv_title)).setText(redInfo.getNm());
        ((TextView) findViewById(R.id.tv_time)).setText(redInfo.getEt());
        // Any other getTp() value matches no case and leaves only the title and time filled in.
        switch (redInfo.getTp()) {
            case 1:
                findViewById(R.id.tv_doll_num).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_doll_icon).setVisibility(View.GONE);
                findViewById(R.id.vw_use).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_num)).setText(redInfo.getC()+"");
            break;
            // getLt() goes into the yes_use string at one decimal, floored like the amount.
            case 2:
                ((TextView) findViewById(R.id.tv_conditions)).setText(context.getString(R.string.yes_use, oneDecimalFormat.format(redInfo.getLt())));
                // 不 break，继续执行 case 3 的显示逻辑
            case 3:
                findViewById(R.id.tv_doll_num).setVisibility(View.GONE);
                findViewById(R.id.tv_doll_icon).setVisibility(View.VISIBLE);
                findViewById(R.id.vw_use).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_doll)).setText(intFormat.format(redInfo.getDd()));

                // Only amounts under 100 get a separate decimal part; at 100 or more
                // tv_doll_decimal keeps its layout state. For 12.37 the decimal view shows ".3";
                // for 5.0 the format yields "5" with no dot, so the else branch runs.
                if (100.0 > redInfo.getDd()) {
                    String str = oneDecimalFormat.format(redInfo.getDd());
                    if (-1 != str.indexOf('.')) {
                        ((TextView) findViewById(R.id.tv_doll_decimal)).setText(str.substring(str.indexOf('.')));
                    } else {
                        // INVISIBLE keeps the view's space, and the placeholder ".1" gives it the
                        // width of a one-digit decimal, so the row measures the same as for a
                        // fractional amount.
                        findViewById(R.id.tv_doll_decimal).setVisibility(View.INVISIBLE);
                        ((TextView) findViewById(R.id.tv_doll_decimal)).setText(".1");
                    }
                }
            break;
        }
    }

}
