/*
 * Fills one mall row per MallItem: it loads the image, colours six text views and picks the name
 * drawable from isSl(), then sets visibility and text for the count, the current price and the
 * struck-through old price. The count block runs before the price switch, so a getCt() of 0 hides
 * tv_mall_add even when getDc() is non-zero. Both prices go through the two FLOOR-rounding formats
 * built once in the constructor and shared by every convert() call.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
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

/**
 * Binds MallItem items into item_mall rows. If isSl() is set the row uses the record_coin colour,
 * otherwise colorAccent. How the price is formatted depends on getCt().
 */
public class DynamicAdapter extends BaseListAdapter<MallItem> {

    /**
     * Target size for the goods name passed to HtmlImageHelper.fromHtmlScaled; 15sp is converted to pixels
     * once, when the class loads.
     */
    private static final float goodNameSize = DensityUtils.Sp2Px(15);

    private DecimalFormat decimalFormat; //1位小数
    private DecimalFormat integerFormat; //取整

    /**
     * Both formats round toward negative infinity rather than DecimalFormat's default half-even,
     * so prices are cut, not rounded: 9.99 gives "9.9" through decimalFormat and "9" through
     * integerFormat. Every digit in the patterns is an optional "#", so 5.0 prints as "5" with no
     * trailing zero.
     */
    public DynamicAdapter(Context context) {
        super(context, R.layout.item_mall);
        decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        integerFormat = new DecimalFormat("#");
        integerFormat.setRoundingMode(RoundingMode.FLOOR);
    }


    @Override
    protected void convert(ViewHolder holder, MallItem item, int position) {
        // An item that fails ObjectUtils.isNotEmpty gets no binding at all, so a recycled holder
        // keeps whatever the previous row wrote.
        if (ObjectUtils.isNotEmpty(item)) {
            ImageLoader.loadSmallImage(mContext, item.getIg(), (ImageView) holder.getView(R.id.iv_mall_bg));
            // One colour goes to all six count and price views, and isSl() also picks which
            // drawable id goes into the name: mall_new_good_game_over or mall_new_good.
            if (item.isSl()) {
                holder.setTextColor(R.id.tv_doll_num, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_doll_name, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_mall_add, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_money_type, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_money_num, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_money_type_doll, mContext.getResources().getColor(R.color.record_coin));
                showGoodName(holder, item.getNm(), R.drawable.mall_new_good_game_over);
            } else {
                holder.setTextColor(R.id.tv_doll_num, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_doll_name, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_mall_add, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_money_type, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_money_num, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_money_type_doll, mContext.getResources().getColor(R.color.colorAccent));
                showGoodName(holder, item.getNm(), R.drawable.mall_new_good);
            }
            // A zero count hides the count, its label and tv_mall_add. Otherwise all three are
            // shown and the count is printed as a plain number, so 3 becomes "3".
            if (0 == item.getDc()) {
                holder.setVisible(R.id.tv_doll_num, false);
                holder.setVisible(R.id.tv_doll_name, false);
                holder.setVisible(R.id.tv_mall_add, false);
            } else {
                holder.setVisible(R.id.tv_doll_num, true);
                holder.setVisible(R.id.tv_doll_name, true);
                holder.setVisible(R.id.tv_mall_add, true);
                holder.setText(R.id.tv_doll_num, item.getDc() + "");
            }

            // This must come after the count block, because case 0 hides tv_mall_add again and
            // overrides the show above, while cases 1 and 2 leave it as the count block set it.
            // Case 1 prints a whole number with tv_money_type_doll shown. Case 2 prints one
            // decimal with tv_money_type shown instead. Any other value changes none of these
            // views.
            switch (item.getCt()) {
                case 0: {
                    holder.setVisible(R.id.tv_money_type, false);
                    holder.setVisible(R.id.tv_money_num, false);
                    holder.setVisible(R.id.tv_mall_add, false);
                    holder.setVisible(R.id.tv_money_type_doll, false);
                    break;
                }
                case 1: {
                    holder.setVisible(R.id.tv_money_type, false);
                    holder.setVisible(R.id.tv_money_num, true);
                    holder.setVisible(R.id.tv_money_type_doll, true);
                    ((TextView) holder.getView(R.id.tv_money_num)).setText(integerFormat.format(item.getCa()));
                    break;
                }
                case 2: {
                    holder.setVisible(R.id.tv_money_type, true);
                    holder.setVisible(R.id.tv_money_num, true);
                    holder.setVisible(R.id.tv_money_type_doll, false);
                    holder.setText(R.id.tv_money_num, decimalFormat.format(item.getCa()));
                    break;
                }
            }

            // A zero old amount hides the old price. Otherwise the old price is shown struck
            // through and formatted the same way as the current price for the same getCt().
            if (0 == item.getDca()) {
                holder.setVisible(R.id.tv_money_num_old, false);
            } else {
                // The strike-through flag is ORed into the paint's existing flags so the other
                // paint flags are kept.
                holder.setVisible(R.id.tv_money_num_old, true);
                ((TextView) holder.getView(R.id.tv_money_num_old)).getPaint().setFlags(((TextView) holder.getView(R.id.tv_money_num_old)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // For example, getCt() 2 with an old amount of 12.75 shows show_calc filled with
                // "12.7". With getCt() 0 or any other value, the old price is hidden again even
                // though its amount is non-zero.
                switch (item.getCt()) {
                    case 1: {
                        ((TextView) holder.getView(R.id.tv_money_num_old)).setText(mContext.getString(R.string.show_money_has, integerFormat.format(item.getDca())));
                        break;
                    }
                    case 2: {
                        ((TextView) holder.getView(R.id.tv_money_num_old)).setText(mContext.getString(R.string.show_calc, decimalFormat.format(item.getDca())));
                        break;
                    }
                    default: {
                        holder.setVisible(R.id.tv_money_num_old, false);
                        break;
                    }
                }
            }
        }
    }


    /**
     * The show_mall_good_name format receives the drawable id and then the name. fromHtmlScaled sizes
     * the result from the view's current text size and goodNameSize.
     */
    private void showGoodName(ViewHolder holder, String name, @DrawableRes int bgRes) {
        // Both colour branches call this, so tv_mall_name gets fresh text on every bind; only the
        // drawable id differs between them.
        Spanned textSp = HtmlImageHelper.fromHtmlScaled(mContext, mContext.getString(R.string.show_mall_good_name, bgRes, name), ((TextView) holder.getView(R.id.tv_mall_name)).getTextSize(), goodNameSize);
        ((TextView) holder.getView(R.id.tv_mall_name)).setText(textSp);
    }
}
