package com.alreza.view.user.game.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.basics.ui.LoadingActivity;
import com.alreza.bean.resp.ActivityItem;
import com.alreza.bean.resp.GameListResponse;
import com.alreza.bean.resp.GameRoomInfo;
import com.alreza.view.user.game.adapter.GameAdapter;
import com.alreza.view.user.game.presenter.GameUserPresenter;
import com.alreza.view.user.game.view.GameUserView;

import java.util.List;

/**
 * One H5 game: its tables from Game/DetailsV2, one page each. The button starts the table on
 * screen in UserWebviewActivity.
 */
public class GameUserActivity extends LoadingActivity implements GameUserView {

    private static final String GAME_KEY = "GAME";

    private ActivityItem game;
    private List<GameRoomInfo> tables;
    private ViewPager gamePager;
    private GameAdapter gameAdapter;

    /**
     * Only the item's id is needed; callers outside the game list set nothing else.
     */
    public static void start(Activity activity, ActivityItem game) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(GAME_KEY, game);
        ActivityLauncher.start(activity, GameUserActivity.class, bundle, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new GameUserPresenter();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isNotNull(bundle))
            game = (ActivityItem) bundle.getSerializable(GAME_KEY);
        setContentView(R.layout.activity_game_user);
    }

    @Override
    protected void initView() {
        super.initView();
        setLeftIcon(R.drawable.nav_back);
        if (ObjectUtils.isNotNull(game)) setTitle(game.getNm());

        gamePager = (ViewPager) findView(R.id.vp_game);
        gameAdapter = new GameAdapter(this);
        gamePager.setAdapter(gameAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        onConfirmClick(null);
    }

    /**
     * First load, and the retry button after a failure.
     */
    @Override
    protected void onConfirmClick(View view) {
        if (ObjectUtils.isNotNull(game))
            ((GameUserPresenter) getPresenter()).getGameDetail(game.getId());
    }

    @Override
    public void getDetailSucc(GameListResponse detail) {
        hideLoadingAndIcon();
        hideLoadingComplete();
        tables = detail.getList();
        if (ObjectUtils.isNotEmpty(tables)) {
            gameAdapter.addData(tables);
            setTitle(tables.get(0).getNm());
            setButtonTextRes(R.string.start_game);
        }
    }

    @Override
    public void getDetailFail(String result) {
        if (ObjectUtils.isNotEmpty(result)) ToastUtils.showText(result);
        hideLoadingAndIcon();
        showLoadingComplete();
        setLoadingIcon(R.drawable.no_net);
        setLoadingTextRes(R.string.no_network_new_load);
        setConfirmButtonTextRes(R.string.go_new_load);
    }

    @Override
    protected void onButtonClick(View view) {
        UserWebviewActivity.startWithGame(this, tables.get(gamePager.getCurrentItem()));
    }
}
