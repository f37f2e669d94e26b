/*
 * Shows the detail of one exchange record, fetched by id. start packs the id into the launch
 * bundle; initData prepares the number formats, reads the id back through showNextFrame and at
 * once requests the record through onConfirmClick and ExchangeRecordPresenter. The presenter
 * answers through GiftListView: showGiftList stores the record, reveals the content area and
 * renders it with showRecord, while onExchangeSucceeded switches the screen to a no-network state
 * with a reload label. The record field is the state shared between the callback and the renderer.
 */
package com.alreza.view.mall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.base.mvp.BasePresenter;
import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ToastUtils;
import com.alreza.R;
import com.alreza.basics.ui.LoadingActivity;
import com.alreza.bean.resp.MallItem;
import com.alreza.bean.resp.RewardItem;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.mall.callback.GiftListView;
import com.alreza.view.mall.presenter.ExchangeRecordPresenter;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class RecordDetailActivity extends LoadingActivity implements GiftListView {
    /**
     * Bundle key shared by start, which writes the id, and showNextFrame, which reads it.
     */
    private static final String EXTRA_RECORD_ID = "RECORD_ID";
    private LinearLayout dollContainer;
    private ImageView mallImage;
    private TextView mallName, dollNum, dollName, mallAddress, moneyType, moneyNum, oldMoneyNum, dollMoneyType;
    private int recordId;
    /**
     * Last record delivered by the presenter; it stays null until showGiftList runs, and
     * showRecord renders nothing while it is null.
     */
    private MallItem record;
    /**
     * Both formats are created in initData with FLOOR rounding, so values are truncated rather
     * than rounded: integerFormat turns 12.9 into "12", and decimalFormat turns 12.97 into "12.9"
     * and 5.0 into "5".
     */
    private DecimalFormat integerFormat;
    private DecimalFormat decimalFormat;

    public static void start(Activity activity, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_RECORD_ID, id);

        ActivityLauncher.start(activity, RecordDetailActivity.class, bundle, false);
    }

    /**
     * Reads the record id from the launch extras; when there are no extras, recordId keeps its
     * default of 0, and 0 is the id that gets requested.
     */
    public void showNextFrame() {
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isNotNull(bundle)) {
            recordId = bundle.getInt(EXTRA_RECORD_ID, 0);
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rechange_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleRes(R.string.exchange_detail);
        setLeftIcon(R.drawable.nav_back);
        mallImage = (ImageView) findView(R.id.iv_img);
        mallName = (TextView) findView(R.id.tv_mall_name);
        dollNum = (TextView) findView(R.id.tv_doll_num);
        dollName = (TextView) findView(R.id.tv_doll_name);
        mallAddress = (TextView) findView(R.id.tv_mall_add);
        moneyType = (TextView) findView(R.id.tv_money_type);
        moneyNum = (TextView) findView(R.id.tv_money_num);
        oldMoneyNum = (TextView) findView(R.id.tv_money_num_old);
        dollContainer = (LinearLayout) findView(R.id.ll_doll);
        dollMoneyType = (TextView) findView(R.id.tv_money_type_doll);
    }

    @Override
    protected void initData() {
        super.initData();
        integerFormat = new DecimalFormat("#");
        integerFormat.setRoundingMode(RoundingMode.FLOOR);
        decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        // The id must be read before the first load below, because onConfirmClick passes recordId
        // to the presenter.
        showNextFrame();

        //默认加载
        onConfirmClick(null);
    }

    /**
     * Presenter callback for a successful load: it stores the record, clears the loading
     * indicator, makes ll_content visible and then renders.
     */
    @Override
    public void showGiftList(MallItem data) {
        record = data;

        hideLoadingAndIcon();
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
        showRecord();
    }

    private void showRecord() {
        if (!ObjectUtils.isNull(record)) {

            ImageLoader.loadSmallImage(this, record.getIg(), mallImage);
            mallName.setText(record.getNm());
            // A doll count of 0 hides the count, name and address rows; any other value shows them
            // and prints the count.
            if (record.getDc() == 0) {
                dollNum.setVisibility(View.GONE);
                dollName.setVisibility(View.GONE);
                mallAddress.setVisibility(View.GONE);
            } else {
                dollNum.setVisibility(View.VISIBLE);
                dollName.setVisibility(View.VISIBLE);
                mallAddress.setVisibility(View.VISIBLE);
                dollNum.setText(record.getDc() + "");
            }
            // ct selects how the amount ca is shown: 0 hides it, 1 prints it as a whole number
            // with the doll currency label, and 2 prints it with one truncated decimal and the
            // moneyType label. Any other value leaves the visibility as the layout has it.
            switch (record.getCt()) {
                case 0:
                    moneyType.setVisibility(View.GONE);
                    moneyNum.setVisibility(View.GONE);
                    // This runs after the dc check above, so with ct 0 the address is hidden even
                    // when dc is non-zero.
                    mallAddress.setVisibility(View.GONE);
                    break;
                case 1:
                    moneyType.setVisibility(View.GONE);
                    moneyNum.setVisibility(View.VISIBLE);
                    dollMoneyType.setVisibility(View.VISIBLE);
                    moneyNum.setText(integerFormat.format(record.getCa()));
                    break;
                case 2:
                    moneyType.setVisibility(View.VISIBLE);
                    moneyNum.setVisibility(View.VISIBLE);
                    moneyNum.setText(decimalFormat.format(record.getCa()));
                    break;
            }
            oldMoneyNum.setText(getString(R.string.exchange_time, record.getDt()));
            // Each reward row is a fixed 70dp tall, converted to pixels once before the loop.
            int size = DensityUtils.dp2px(70);
            // With no reward items, the whole doll-count section is hidden and rendering stops
            // here; the exchange time above has already been set.
            if (ObjectUtils.isEmpty(record.getEds())) {
                findViewById(R.id.rl_doll_num).setVisibility(View.GONE);
                return;
            }
            // Null entries are skipped; every other item inflates one item_exchange row showing
            // its image, name and count, appended to dollContainer in list order.
            for (RewardItem bean : record.getEds()) {
                if (ObjectUtils.isNotNull(bean)) {
                    View view = DensityUtils.inflate(this, R.layout.item_exchange);
                    // -1 is MATCH_PARENT, so each row fills the container width.
                    view.setLayoutParams(new LinearLayout.LayoutParams(-1, size));

                    ImageView dollImage = (ImageView) view.findViewById(R.id.iv_exchange_bg);
                    ImageLoader.loadSmallImage(this, bean.getIg(), dollImage);

                    TextView name = (TextView) view.findViewById(R.id.tv_name);
                    name.setText(bean.getNm());
                    TextView num = (TextView) view.findViewById(R.id.tv_time);
                    num.setText(getString(R.string.num_sign_in_min, bean.getC()));

                    dollContainer.addView(view);
                }
            }
        }
    }

    @Override
    protected void onButtonClick(View view) {

    }

    /**
     * Puts the screen into its reload state: a no-network toast, the no_net icon, the retry text
     * and the reload button label. A new request goes through onConfirmClick, which asks for
     * recordId again.
     */
    @Override
    public void onExchangeSucceeded() {
        ToastUtils.show(R.string.no_network);

        hideLoading();
        showLoadingComplete();
        setLoadingIcon(R.drawable.no_net);
        setLoadingTextRes(R.string.no_network_new_load);
        setConfirmButtonTextRes(R.string.go_new_load);
    }

    /**
     * Requests the record for recordId; the cast means the presenter from createPresenter must be
     * an ExchangeRecordPresenter.
     */
    @Override
    protected void onConfirmClick(View view) {
        ((ExchangeRecordPresenter) getPresenter()).loadRecordDetail(recordId);
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * createPresenter delegates here; a subclass override must still return an
     * ExchangeRecordPresenter or a subclass of it, because onConfirmClick casts to that type.
     */
    protected ExchangeRecordPresenter buildPresenter() {
        return new ExchangeRecordPresenter();
    }
}
