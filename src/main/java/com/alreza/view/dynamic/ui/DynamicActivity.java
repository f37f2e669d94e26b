/*
 * Screen that shows a loading state until its presenter reports content, then reveals the content
 * area. The base class gets its presenter from createPresenter, which hands off to buildPresenter.
 * initData then reads the extras and asks the DynamicPresenter to load, and the presenter calls
 * showContent back on this activity as its DynamicView.
 */
package com.alreza.view.dynamic.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.base.mvp.BasePresenter2;
import com.alreza.R;
import com.alreza.basics.ui.LoadingActivity;
import com.alreza.view.dynamic.presenter.DynamicPresenter;
import com.alreza.view.dynamic.view.DynamicView;

public class DynamicActivity extends LoadingActivity implements View.OnClickListener, DynamicView {
	private TextView likeView;

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dynamic);
	}
	
	public static void start(Activity context){
		ActivityLauncher.startActivity(context, DynamicActivity.class, null, false);
	}

	@Override
	protected BasePresenter2 createPresenter() {
		// Subclasses change the presenter by overriding buildPresenter; its DynamicPresenter
		// return type keeps the cast in initData valid.
		return buildPresenter();
	}

	public void readExtras() {
		Bundle lBundle = getIntent().getExtras();
	}

	@Override
	protected void initView() {
		super.initView();
		setLeftIcon(R.drawable.nav_back);
		likeView = (TextView) findView(R.id.tv_like);
		likeView.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		readExtras();
		((DynamicPresenter) getPresenter()).loadData();
	}

	@Override
	public void showContent() {
		// Clears the loading state first, then makes rl_content visible.
		hideLoadingAndIcon();
		findViewById(R.id.rl_content).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	/**
	 * 构造绑定当前Presenter<br>
	 * 
	 * @return <font color="#FF0000"><b>返回当前Presenter类型对象</b></font><br>
	 */
	protected DynamicPresenter buildPresenter() {
		return new DynamicPresenter();
	}

}
