/*
 * Shows a win screen with three scores and three image buttons, each forwarded to a Callback after
 * the dialog closes. Scores can arrive before or after show(): setScores stores them and updates
 * the labels only once they exist, and onCreate replays the stored values. When the room info
 * carries an end section, its images replace the button and background art and its color styles
 * the user score.
 */
package com.alreza.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.dialog.SafeDialog;
import com.alreza.bean.resp.GameRoomInfo;
import com.alreza.common.util.ColorUtils;
import com.alreza.common.util.ImageLoader;

/**
 * 游戏胜利
 */
public class GameSuccDialog extends SafeDialog implements View.OnClickListener {
    private GameRoomInfo resultData;
    private Activity activity;
    private Callback listener;
    private TextView userText;
    private TextView listText;
    private TextView goodText;
    /**
     * All three default to 0, so a dialog shown without setScores displays zeros.
     */
    private int userPoints = 0;
    private int gamePoints = 0;
    private int bestPoints = 0;

    public GameSuccDialog(@NonNull Activity context, GameRoomInfo data, Callback callback) {
        super(context, R.style.Gift_Progress_Dialog);
        activity = context;
        resultData = data;
        listener = callback;
    }

    public void setScores(int user, int game, int best) {
        userPoints = user;
        gamePoints = game;
        bestPoints = best;
        // Labels are null until onCreate, so a call before show() only records the numbers.
        if (ObjectUtils.isNotNull(userText)) userText.setText(getContext().getString(R.string.best_game_point_user, userPoints));
        if (ObjectUtils.isNotNull(listText)) listText.setText(getContext().getString(R.string.best_game_point_game, gamePoints));
        if (ObjectUtils.isNotNull(goodText)) goodText.setText(getContext().getString(R.string.best_game_point, bestPoints));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_succ);
        userText = findViewById(R.id.tv_user);
        listText = findViewById(R.id.tv_list);
        goodText = findViewById(R.id.tv_good);
        userText.getPaint().setFakeBoldText(true);
        setScores(userPoints, gamePoints, bestPoints);
        findViewById(R.id.iv_again).setOnClickListener(this);
        findViewById(R.id.iv_list).setOnClickListener(this);
        findViewById(R.id.ib_close).setOnClickListener(this);
        // Both the info and its getEnd() are checked, so missing end data keeps the layout's own
        // images and color.
        if (ObjectUtils.isNotNull(resultData) && ObjectUtils.isNotNull(resultData.getEnd())) {
            ImageLoader.loadImageSimple(getContext(), resultData.getEnd().getCbtn(), (ImageView) findViewById(R.id.ib_close));
            ImageLoader.loadImageSimple(getContext(), resultData.getEnd().getRbtn(), (ImageView) findViewById(R.id.iv_list));
            ImageLoader.loadImageSimple(getContext(), resultData.getEnd().getAbtn(), (ImageView) findViewById(R.id.iv_again));
            ((TextView) findViewById(R.id.tv_user)).setTextColor(Color.parseColor(ColorUtils.formatColor(resultData.getEnd().getStc())));
            ImageLoader.loadImageSimple(getContext(), resultData.getEnd().getEnbg(), (ImageView) findViewById(R.id.iv_game_succ_bg));
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means each callback runs with the dialog already closed, and any of the
        // three taps closes it even without a listener.
        dismiss();
        switch (v.getId()) {
            case R.id.iv_list:
                if (ObjectUtils.isNotNull(listener)) listener.onList();
                break;
            case R.id.iv_again:
                if (ObjectUtils.isNotNull(listener)) listener.onAgain();
                break;
            case R.id.ib_close:
                if (ObjectUtils.isNotNull(listener)) listener.onClose();
                break;
        }
    }

    public interface Callback {
        void onList();

        void onAgain();

        void onClose();
    }
}
