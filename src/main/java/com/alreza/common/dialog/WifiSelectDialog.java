/*
 * Shows a Wi-Fi choice popup with a tv_ask toggle whose icon switches between the no_wifi and
 * has_wifi drawables. OK dismisses, calls the listener's onOk, and then stores the choice with
 * AppSettings.setGameWifi in room mode or AppSettings.setUseWifi otherwise. Cancel dismisses and
 * calls onCancel without storing anything.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.basics.dialog.SafeDialog;

public class WifiSelectDialog extends SafeDialog implements View.OnClickListener {
    private TextView askView;
    private Drawable hasWifiDrawable;
    private Drawable noWifiDrawable;

    private boolean wifiSelected = false;
    private WifiSelectListener listener;

    private boolean roomMode = false;

    public WifiSelectDialog(@NonNull Activity activity) {
        super(activity, R.style.Progress_Dialog);
    }

    /**
     * isGameMode is unboxed into roomMode, so passing null throws a NullPointerException. Room
     * mode also replaces the tip text with wifi_room_use.
     */
    public WifiSelectDialog(@NonNull Activity activity, Boolean isGameMode) {
        super(activity, R.style.Progress_Dialog);
        this.roomMode = isGameMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_select);

        noWifiDrawable = getContext().getResources().getDrawable(R.drawable.no_wifi);
        // Bounds are required for setCompoundDrawables to draw the icon; here they use the
        // drawable's minimum size.
        noWifiDrawable.setBounds(0, 0, noWifiDrawable.getMinimumWidth(), noWifiDrawable.getMinimumHeight());

        hasWifiDrawable = getContext().getResources().getDrawable(R.drawable.has_wifi);
        hasWifiDrawable.setBounds(0, 0, hasWifiDrawable.getMinimumWidth(), hasWifiDrawable.getMinimumHeight());

        askView = (TextView) findViewById(R.id.tv_ask);
        askView.setOnClickListener(this);
        // Every creation starts unselected with the no_wifi icon, whatever value was stored
        // before.
        wifiSelected = false;
        askView.setCompoundDrawables(noWifiDrawable, null, null, null);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        if (roomMode) {
            ((TextView) findViewById(R.id.tv_tip_content)).setText(R.string.wifi_room_use);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (null != listener) listener.onCancel();
                break;
            case R.id.tv_ok:
                dismiss();
                // The listener runs before the choice is stored, so reading AppSettings inside
                // onOk returns the old value.
                if (null != listener) listener.onOk();

                if (roomMode) {
                    AppSettings.setGameWifi(wifiSelected);
                } else {
                    AppSettings.setUseWifi(wifiSelected);
                }
                break;
            case R.id.tv_ask:
                // A toggle only changes this field and the icon; nothing is stored until OK.
                wifiSelected = !wifiSelected;
                askView.setCompoundDrawables(wifiSelected ? hasWifiDrawable : noWifiDrawable, null, null, null);
                break;
        }
    }

    public void setListener(WifiSelectListener listener) {
        this.listener = listener;
    }

    public interface WifiSelectListener {
        void onOk();
        void onCancel();
    }
}
