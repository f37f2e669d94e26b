/*
 * Lists the dolls that can be used for an item's exchange: the item's getRe() text, then one
 * fixed-height row per non-null entry of getEds(). Both the item and an isExchange flag come from
 * the launch bundle. When the flag is true, a right-side action in the top bar opens
 * ExchangeActivity with the same item. The screen has no presenter.
 */
package com.alreza.view.mall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.lib.util.ActivityLauncher;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.base.mvp.BasePresenter;
import com.alreza.R;
import com.alreza.basics.ui.TopCompatActivity;
import com.alreza.bean.resp.MallItem;
import com.alreza.bean.resp.RewardItem;
import com.alreza.common.util.ImageLoader;

/**
 * 可选列表
 */
public class OptionalActivity extends TopCompatActivity {

    private static final String RECORD_KEY = "RECORD";
    /**
     * The flag defaults to false when missing, so the exchange action stays hidden.
     */
    private static final String EXCHANGE_KEY = "EXCHANGE";

    private MallItem exchangeItem;
    private boolean isExchange = false;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * A null item opens nothing. MallDetailActivity passes its exchangeEnabled value as the flag.
     */
    public static void start(Activity activity, MallItem record, boolean isExchange) {
        if (ObjectUtils.isNull(record)) return;

        Bundle bundle = new Bundle();
        bundle.putSerializable(RECORD_KEY, record);
        bundle.putBoolean(EXCHANGE_KEY, isExchange);
        ActivityLauncher.start(activity, OptionalActivity.class, bundle, false);
    }

    public void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isNotNull(bundle)) {
            if (bundle.containsKey(RECORD_KEY))
                exchangeItem = (MallItem) bundle.getSerializable(RECORD_KEY);
            isExchange = bundle.getBoolean(EXCHANGE_KEY, false);
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        // Must run before initView, which reads isExchange.
        readExtras();
        setContentView(R.layout.activity_optional);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleRes(R.string.select_exchange_doll_shop);
        setLeftIcon(R.drawable.nav_back);

        if (isExchange) setRightTextRes(R.string.exchange);
    }

    @Override
    protected void onRightClick(View view) {
        // The flag is checked again here, so the click does nothing unless the action was set up
        // in initView.
        if (isExchange) ExchangeActivity.start(this, exchangeItem);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without an item the list stays empty and the condition text is not set.
        if (ObjectUtils.isNull(exchangeItem)) return;

        //条件
        ((TextView) findViewById(R.id.tv_exchange)).setText(exchangeItem.getRe());

        //展示
        LinearLayout dollLayout = (LinearLayout) findViewById(R.id.ll_doll);

        int i;
        // Every row gets a fixed 70dp height, converted to pixels once before the loop.
        int itemHei = DensityUtils.dp2pxInt(70.0F);
        View itemView;
        RewardItem item;
        // The size is read once, and the loop compares each index with it to find the last entry.
        int size = exchangeItem.getEds().size();
        for (i = 0; i < size; i++) {
            // Null entries are skipped.
            item = exchangeItem.getEds().get(i);
            if (!ObjectUtils.isNotNull(item)) continue;
            itemView = DensityUtils.inflate(this, R.layout.item_exchange);

            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHei));
            ImageLoader.load(this, item.getIg(), ((ImageView) itemView.findViewById(R.id.iv_exchange_bg)));
            ((TextView) itemView.findViewById(R.id.tv_name)).setText(item.getNm());
            // The row is marked as a cumulative count when getAr() is 1 and getRl() is above 1, or
            // when getR() is 1 and getRb() is above 1. For example, getAr() 1 with getRl() 3
            // qualifies, but getRl() 1 does not.
            if ((1 == item.getAr() && 1 < item.getRl()) || (1 == item.getR() && 1 < item.getRb()))//是总计
                ((TextView) itemView.findViewById(R.id.tv_time)).setText(R.string.accumulative_quantity);

            // Only the entry at the last index gets the long divider and every other row gets the
            // short one, so if that last entry is null and skipped, the final drawn row keeps a
            // short divider.
            if (size == i + 1) {
                itemView.findViewById(R.id.ic_long).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.ic_short).setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.ic_long).setVisibility(View.GONE);
                itemView.findViewById(R.id.ic_short).setVisibility(View.VISIBLE);
            }
            dollLayout.addView(itemView);
        }
    }
}
