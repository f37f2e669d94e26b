/*
 * Shows an end-of-game dialog with three image buttons (again, list, close) and reports the chosen
 * one to a QuitListener. The constructor stores the room data and the listener. onCreate builds
 * the views and skins them from the room only when end and fight data are both present; otherwise
 * the layout defaults stay. Every click first dismisses the dialog and then calls the matching
 * listener method.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.bean.resp.GameRoomInfo;
import com.alreza.common.util.AnalyticsLogger;
import com.alreza.common.util.ColorUtils;
import com.alreza.common.util.ImageLoader;
import com.core.lib.util.ObjectUtils;

public class GameQuitDialog extends SafeDialog implements View.OnClickListener {


    private GameRoomInfo gameInfo;
    private QuitListener listener;
    private ImageView gameSuccBg;

    public GameQuitDialog(@NonNull Activity activity, GameRoomInfo gameInfo, QuitListener listener) {
        super(activity, R.style.Gift_Progress_Dialog);
        this.gameInfo = gameInfo;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_game_quit);
        // Neither the back key nor a touch outside closes it, so the three buttons are the only
        // way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.iv_again).setOnClickListener(this);
        findViewById(R.id.iv_list).setOnClickListener(this);
        findViewById(R.id.ib_close).setOnClickListener(this);
        gameSuccBg = (ImageView) findViewById(R.id.iv_game_succ_bg);
        // All three must be non-null, because the button images come from getEnd() and the
        // background and text colour come from getFight().
        if (ObjectUtils.isNotNull(gameInfo) && ObjectUtils.isNotNull(gameInfo.getEnd()) && ObjectUtils.isNotNull(gameInfo.getFight())) {
            ImageLoader.loadImageSimple(getContext(), gameInfo.getEnd().getCbtn(), (ImageView) findViewById(R.id.ib_close));
            ImageLoader.loadImageSimple(getContext(), gameInfo.getEnd().getRbtn(), (ImageView) findViewById(R.id.iv_list));
            ImageLoader.loadImageSimple(getContext(), gameInfo.getEnd().getAbtn(), (ImageView) findViewById(R.id.iv_again));
            // The title and content share one colour taken from getEnscc. After
            // ColorUtils.formatColor, the string must be a form Color.parseColor accepts, or
            // parseColor throws IllegalArgumentException out of onCreate.
            ImageLoader.loadImageSimple(getContext(), gameInfo.getFight().getRbbg(), gameSuccBg);
            ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.parseColor(ColorUtils.formatColor(gameInfo.getFight().getEnscc())));
            ((TextView) findViewById(R.id.tv_content)).setTextColor(Color.parseColor(ColorUtils.formatColor(gameInfo.getFight().getEnscc())));
        }
    }

    @Override
    public void onClick(View v) {
        // Because dismiss runs before the switch, the dialog is already closing when the listener
        // runs. The again and list analytics events are sent only when both a listener and room
        // data exist.
        dismiss();
        switch (v.getId()) {
            case R.id.ib_close:
                if (ObjectUtils.isNotNull(listener)) listener.onClose();
                break;
            case R.id.iv_again:
                if (ObjectUtils.isNotNull(listener)) {
                    listener.onAgain();
                    if (ObjectUtils.isNotNull(gameInfo))
                        AnalyticsLogger.logEventWithParam("27018", "game name", gameInfo.getNm());
                }
                break;
            case R.id.iv_list:
                if (ObjectUtils.isNotNull(listener)) {
                    listener.onList();
                    if (ObjectUtils.isNotNull(gameInfo))
                        AnalyticsLogger.logEventWithParam("27019", "game name", gameInfo.getNm());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback for the three buttons; at most one method is called per click, after the dialog has
     * been dismissed.
     */
    public interface QuitListener {
        void onAgain();  //继续游戏

        void onList();  //返回娃娃机列表

        void onClose();
    }
}
