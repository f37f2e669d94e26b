/*
 * Binds each MallItem into an item_mall row: image, name with badge, gift count, and a price that
 * may carry a struck-through old price. isSl switches the color and badge of the whole row, dc
 * controls the count views, and ct chooses how the price fields are shown and formatted. The two
 * FLOOR formatters are shared by all rows, and setMallName builds the name text through
 * HtmlImageHelper. Because views are recycled, any visibility a branch leaves untouched keeps its
 * earlier state.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.bean.resp.MallItem;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.util.HtmlImageHelper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class ShopAdapter extends BaseListAdapter<MallItem> {
    /**
     * Pattern #.# with FLOOR is used for ct 2 prices: 12.99 shows as 12.9, and 12.0 as 12.
     */
    private DecimalFormat oneDecimalFormat = new DecimalFormat("#.#");
    /**
     * Whole-number formatter for ct 1 prices; FLOOR is set in the constructor, so 12.99 shows as
     * 12.
     */
    private DecimalFormat wholeFormat;
    /**
     * Static, so it is computed once when the class loads. It is passed to HtmlImageHelper.fromHtmlScaled
     * together with the name view's current text size.
     */
    private static final float textSize = DensityUtils.Sp2Px(15);

    public ShopAdapter(Context context) {
        super(context, R.layout.item_mall);
        oneDecimalFormat.setRoundingMode(RoundingMode.FLOOR);
        wholeFormat = new DecimalFormat("#");
        wholeFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    @Override
    protected void convert(ViewHolder holder, MallItem bean, int position) {
        if (ObjectUtils.isNotEmpty(bean)) {
            ImageLoader.loadSmallImage(mContext, bean.getIg(), (ImageView) holder.getView(R.id.iv_mall_bg));
            // isSl gives all six price and count views the record_coin color and the game_over
            // badge; otherwise they get colorAccent and the normal badge.
            if (bean.isSl()) {
                holder.setTextColor(R.id.tv_doll_num, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_doll_name, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_mall_add, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_money_type, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_money_num, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_money_type_doll, mContext.getResources().getColor(R.color.record_coin));
                setMallName(holder, bean.getNm(), R.drawable.mall_new_good_game_over);
            } else {
                holder.setTextColor(R.id.tv_doll_num, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_doll_name, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_mall_add, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_money_type, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_money_num, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_money_type_doll, mContext.getResources().getColor(R.color.colorAccent));
                setMallName(holder, bean.getNm(), R.drawable.mall_new_good);
            }
            // dc 0 hides the count, its name and tv_mall_add; any other value shows the count as
            // plain text.
            if (bean.getDc() == 0) {
                holder.setVisible(R.id.tv_doll_num, false);
                holder.setVisible(R.id.tv_doll_name, false);
                holder.setVisible(R.id.tv_mall_add, false);
            } else {
                holder.setVisible(R.id.tv_doll_num, true);
                holder.setVisible(R.id.tv_doll_name, true);
                holder.setVisible(R.id.tv_mall_add, true);
                holder.setText(R.id.tv_doll_num, bean.getDc() + "");
            }
            // This runs after the dc block, so ct 0 hides tv_mall_add even when dc is non-zero. A
            // ct outside 0 to 2 changes no visibility and leaves the recycled row's state.
            switch (bean.getCt()) {
                case 0:
                    holder.setVisible(R.id.tv_money_type, false);
                    holder.setVisible(R.id.tv_money_num, false);
                    holder.setVisible(R.id.tv_mall_add, false);
                    holder.setVisible(R.id.tv_money_type_doll, false);
                    break;
                // ct 1 shows the amount next to tv_money_type_doll and hides the tv_money_type
                // prefix; ct 2 below does the reverse.
                case 1:
                    holder.setVisible(R.id.tv_money_type, false);
                    holder.setVisible(R.id.tv_money_num, true);
                    holder.setVisible(R.id.tv_money_type_doll, true);
                    ((TextView) holder.getView(R.id.tv_money_num)).setText(wholeFormat.format(bean.getCa()));
                    break;
                case 2:
                    holder.setVisible(R.id.tv_money_type, true);
                    holder.setVisible(R.id.tv_money_num, true);
                    holder.setVisible(R.id.tv_money_type_doll, false);
                    holder.setText(R.id.tv_money_num, oneDecimalFormat.format(bean.getCa()));
                    break;

            }
            // With no old price, it is hidden and the method returns early, skipping the
            // strike-through setup.
            if (0 == bean.getDca()) {
                holder.setVisible(R.id.tv_money_num_old, false);
                return;
            }
            holder.setVisible(R.id.tv_money_num_old, true);
            ((TextView) holder.getView(R.id.tv_money_num_old)).getPaint().setStrikeThruText(true);
            // The old price uses the same formatter as ct's current price: ct 2 with dca 19.99
            // gives show_calc with 19.9, and ct 1 gives show_money_has with 19. Any other ct hides
            // it again.
            switch (bean.getCt()) {
                case 2:
                    ((TextView) holder.getView(R.id.tv_money_num_old)).setText(mContext.getString(R.string.show_calc, oneDecimalFormat.format(bean.getDca())));
                    break;
                case 1:
                    ((TextView) holder.getView(R.id.tv_money_num_old)).setText(mContext.getString(R.string.show_money_has, wholeFormat.format(bean.getDca())));
                    break;
                default:
                    holder.setVisible(R.id.tv_money_num_old, false);
                    break;
            }
        }
    }

    /**
     * Formats the name string with the badge drawable id and the name, then hands it to
     * HtmlImageHelper.fromHtmlScaled along with the view's text size and the 15sp size.
     */
    private void setMallName(ViewHolder holder, String name, int goodType) {
        Spanned spanned = HtmlImageHelper.fromHtmlScaled(mContext, mContext.getString(R.string.show_mall_good_name, goodType, name), ((TextView) holder.getView(R.id.tv_mall_name)).getTextSize(), textSize);
        ((TextView) holder.getView(R.id.tv_mall_name)).setText(spanned);
    }
}
