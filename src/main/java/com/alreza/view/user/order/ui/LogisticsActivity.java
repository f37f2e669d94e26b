/*
 * Displays shipping details for one Delivery handed over through the launch Bundle. start packs
 * the Delivery as a Serializable extra, and parseIntent reads it back under the same key inside
 * initData. initData then either shows a packaging status when the Delivery has no od value, or
 * asks the ExpressPresenter to track it with its sd and od values. Results come back through the
 * CityView callbacks: showRegions fills the labels and the entry list, and showError shows a
 * toast.
 */
package com.alreza.view.user.order.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter2;
import com.core.lib.util.ToastUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ActivityLauncher;
import com.alreza.R;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.model.LogisticsInfo;
import com.alreza.bean.resp.Delivery;
import com.alreza.common.util.ViewFactory;
import com.alreza.view.user.order.presenter.ExpressPresenter;
import com.alreza.view.user.order.presenter.LogisticsPresenter;
import com.alreza.view.user.order.view.CityView;
import com.alreza.view.user.order.view.LogisticsView;

public class LogisticsActivity extends TopCompatActivity implements CityView {
	/**
	 * Shared by start and parseIntent; changing it on one side only leaves orderBean null after
	 * launch.
	 */
	private static final String KEY_DOLL_BEAN = "DOLL_BEAN";

	private Delivery orderBean = null;

	public static void start(Activity activity, Delivery bean) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_DOLL_BEAN, bean);
		ActivityLauncher.startActivity(activity, LogisticsActivity.class, bundle, false);
	}

	private void parseIntent() {
		Bundle bundle = getIntent().getExtras();
		if (ObjectUtils.isNotNull(bundle)) {
			orderBean = (Delivery) bundle.getSerializable(KEY_DOLL_BEAN);
		}
	}

	protected LogisticsPresenter createLogisticsPresenter() {
		return new LogisticsPresenter();
	}

	@Override
	protected BasePresenter2 createPresenter() {
		return new ExpressPresenter();
	}

	@Override
	protected void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_logistics);
	}

	@Override
	protected void initView() {
		setTitleRes(R.string.look_logistics);
		setLeftIcon(R.drawable.nav_back);
	}

	@Override
	protected void initData() {
		// Must run before orderBean is read below, since the field is only filled here from the
		// launch extras.
		parseIntent();
		// 还没有运单号时显示打包中
		if (ObjectUtils.isEmpty(orderBean.getOd())) {
			((TextView)findViewById(R.id.tv_state)).setText(R.string.status_package_ing);
		} else {
			((ExpressPresenter) getPresenter()).trackExpress(orderBean.getSd(), orderBean.getOd());
		}
	}

	@Override
	public void showError(String message) {
		ToastUtils.show(message);
	}

	@Override
	public void showRegions(LogisticsInfo dollLogistics) {
		((TextView) findViewById(R.id.tv_delivery)).setText(getString(R.string.carrier_source) + dollLogistics.getNm());
		((TextView) findViewById(R.id.tv_number)).setText(getString(R.string.waybill_number_source) + orderBean.getOd());
		((TextView) findViewById(R.id.tv_phone)).setText(getString(R.string.official_phone) + dollLogistics.getTel());
		((TextView) findViewById(R.id.tv_state)).setText(getStateText(dollLogistics.getSt()));

		// Each list entry becomes one row, and the first and last flags let ViewFactory treat the
		// ends differently. For example, with three entries index 0 is passed as first and index 2
		// as last. An empty or missing list adds no rows.
		LinearLayout layout = (LinearLayout) findView(R.id.ll_logistics);
		if (ObjectUtils.isNotEmpty(dollLogistics.getList())) {
			int size = dollLogistics.getList().size();
			for (int i = 0; i < size; i++) {
				layout.addView(ViewFactory.addItemLogistics(this, (0 == i), ((i + 1) == size),
						dollLogistics.getList().get(i).getDe(),
						dollLogistics.getList().get(i).getDt(),
						R.color.coin_fail, R.color.record_name));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		orderBean = null;
	}

	/**
	 * Maps the status code to its label: 2, 3 and 4 each pick a string, and any other code leaves
	 * the state text empty.
	 */
	private String getStateText(int i) {
		String text = "";
		switch (i) {
				case 2:
					text = getString(R.string.logistics_go_ing);
					break;
				case 3:
					text = getString(R.string.logistics_succ);
					break;
				case 4:
					text = getString(R.string.logistics_fail);
					break;
		}
		return text;
	}
}
