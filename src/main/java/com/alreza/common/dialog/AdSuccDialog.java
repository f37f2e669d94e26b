/*
 * Shows a reward popup with the number of points earned. The value is kept in a field and applied
 * again in onCreate, so setPoint works both before and after the dialog is created.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class AdSuccDialog extends SafeDialog implements View.OnClickListener {
    private TextView pointView;
    private int point = 0;      /** 当前获得的点数 **/

    public AdSuccDialog(@NonNull Activity activity) {
        super(activity, R.style.Gift_Progress_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_succ);

        pointView = (TextView) findViewById(R.id.tv_ad_succ_point);
        // Applies any value set before creation; if setPoint was never called, the text is
        // formatted with 0.
        setPoint(point);

        findViewById(R.id.ib_close).setOnClickListener(this);
    }

    public void setPoint(int point){
        this.point = point;
        // pointView is null until onCreate runs, so an early call only stores the value. For
        // example, setPoint(50) followed by show() displays ad_succ_point formatted with 50.
        if (ObjectUtils.isNotNull(pointView)){
            pointView.setText(DensityUtils.getString(R.string.ad_succ_point, point));
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
