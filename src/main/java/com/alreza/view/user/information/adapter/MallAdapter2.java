/*
 * Fills a mall grid cell from a MallItem: its image, a name with an inline icon, text colours,
 * counts and prices. Each bind of convert sets the colours first, then the count views, then the
 * price views chosen by getCt, then the struck-through old price. Later steps can hide views that
 * an earlier step just showed. Two DecimalFormat instances are built once in the constructor with
 * floor rounding and reused for every row. setGoodName builds the name line for both colour
 * branches.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.MallItem;
import com.alreza.common.util.HtmlImageHelper;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MallAdapter2 extends BaseInfoAdapter<MallItem> {
    /**
     * Keeps at most one fraction digit and rounds down, so 12.39 formats as "12.3" and 5.0 as "5".
     */
    private DecimalFormat decimalFormat;
    /**
     * Keeps no fraction digits and rounds down, so 7.9 formats as "7".
     */
    private DecimalFormat integerFormat;
    /**
     * Converted from 15dp to pixels once, when the class loads, and shared by all instances.
     */
    private static final float NAME_TEXT_SIZE = DensityUtils.dpToPx(15.0F);

    public MallAdapter2(Context context) {
        super(context, R.layout.item_mall);
        decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        integerFormat = new DecimalFormat("#");
        integerFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    @Override
    protected void convert(ViewHolder holder, MallItem item, int position) {
        if (ObjectUtils.isNotEmpty(item)) {
            ImageLoader.loadSmallImage(mContext, item.getIg(), (ImageView) holder.getView(R.id.iv_mall_bg));
            // Both branches set the same six views and differ only in the colour resource and the
            // name icon, so each bind overwrites what a recycled holder showed before.
            if (item.isSl()) {
                holder.setTextColor(R.id.tv_doll_num, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_doll_name, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_mall_add, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_money_type, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_money_num, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_money_type_doll, mContext.getResources().getColor(R.color.record_coin));
                setGoodName(holder, item.getNm(), R.drawable.mall_new_good_game_over);
            } else {
                holder.setTextColor(R.id.tv_doll_num, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_doll_name, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_mall_add, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_money_type, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_money_num, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_money_type_doll, mContext.getResources().getColor(R.color.colorAccent));
                setGoodName(holder, item.getNm(), R.drawable.mall_new_good);
            }
            // A zero count hides the count, its label and tv_mall_add; otherwise the count is
            // shown as text through string concatenation.
            if (item.getDc() == 0) {
                holder.setVisible(R.id.tv_doll_num, false);
                holder.setVisible(R.id.tv_doll_name, false);
                holder.setVisible(R.id.tv_mall_add, false);
            } else {
                holder.setVisible(R.id.tv_doll_num, true);
                holder.setVisible(R.id.tv_doll_name, true);
                holder.setVisible(R.id.tv_mall_add, true);
                holder.setText(R.id.tv_doll_num, "" + item.getDc());
            }
            // Runs after the count block, so case 0 hides tv_mall_add even when a nonzero count
            // has just shown it.
            switch (item.getCt()) {
                case 0:
                    holder.setVisible(R.id.tv_money_type, false);
                    holder.setVisible(R.id.tv_money_num, false);
                    holder.setVisible(R.id.tv_mall_add, false);
                    holder.setVisible(R.id.tv_money_type_doll, false);
                    break;
                // Shows the amount with the whole-number format next to tv_money_type_doll, so
                // 30.8 appears as "30".
                case 1:
                    holder.setVisible(R.id.tv_money_type, false);
                    holder.setVisible(R.id.tv_money_num, true);
                    holder.setVisible(R.id.tv_money_type_doll, true);
                    ((TextView) holder.getView(R.id.tv_money_num)).setText(integerFormat.format(item.getCa()));
                    break;
                // Shows tv_money_type and the amount with one floored decimal, so 9.99 appears as
                // "9.9".
                case 2:
                    holder.setVisible(R.id.tv_money_type, true);
                    holder.setVisible(R.id.tv_money_num, true);
                    holder.setVisible(R.id.tv_money_type_doll, false);
                    holder.setText(R.id.tv_money_num, decimalFormat.format(item.getCa()));
                    break;
            }
            // A zero old amount hides the old price. Otherwise the strike-through flag is OR-ed
            // into the existing paint flags, which keeps it set on repeated binds.
            if (0 == item.getDca()) {
                holder.setVisible(R.id.tv_money_num_old, false);
            } else {
                holder.setVisible(R.id.tv_money_num_old, true);
                ((TextView) holder.getView(R.id.tv_money_num_old)).setPaintFlags(((TextView) holder.getView(R.id.tv_money_num_old)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The old price uses the same format as the current price for that case and is
                // wrapped in a string resource; for example, 19.99 under case 2 becomes "19.9"
                // before it goes into show_calc. Any other case hides the old price again.
                switch (item.getCt()) {
                    case 1:
                        ((TextView) holder.getView(R.id.tv_money_num_old)).setText(mContext.getString(R.string.show_money_has, integerFormat.format(item.getDca())));
                        break;
                    case 2:
                        ((TextView) holder.getView(R.id.tv_money_num_old)).setText(mContext.getString(R.string.show_calc, decimalFormat.format(item.getDca())));
                        break;
                    default:
                        holder.setVisible(R.id.tv_money_num_old, false);
                        break;
                }
            }
        }
    }

    /**
     * Formats the icon's resource id and the name into the show_mall_good_name resource.
     * HtmlImageHelper then turns that markup into a Spanned, using the view's current text size
     * and NAME_TEXT_SIZE.
     */
    private void setGoodName(ViewHolder holder, String name, int iconId) {
        String showName = mContext.getString(R.string.show_mall_good_name, iconId, name);
        Spanned spanned = HtmlImageHelper.fromHtmlScaled(mContext, showName, ((TextView) holder.getView(R.id.tv_mall_name)).getTextSize(), NAME_TEXT_SIZE);
        ((TextView) holder.getView(R.id.tv_mall_name)).setText(spanned);
    }
}
