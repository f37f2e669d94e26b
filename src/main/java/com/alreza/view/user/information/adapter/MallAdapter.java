/*
 * Binds shop items: an image, a name prefixed with a tag image, an optional doll count, a price in
 * one of two forms, and an optional struck-through old price. When sl is set, every text uses the
 * record_coin colour and the game-over tag; otherwise they use colorAccent and the normal tag. ct
 * chooses the price form, and dca decides whether the old price appears. Both DecimalFormats
 * truncate, so prices never round up.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.bean.resp.MallItem;
import com.alreza.common.util.HtmlImageHelper;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

public class MallAdapter extends BaseInfoAdapter<MallItem> {
    /**
     * 15dp converted to pixels, computed once and passed to HtmlImageHelper alongside the name
     * view's own text size.
     */
    private static final float textSize = DensityUtils.dp2pxFloat(15.0F);
    private DecimalFormat priceFormat;
    private DecimalFormat countFormat;

    public MallAdapter(Context context) {
        super(context, R.layout.item_mall);
        // Keeps one truncated decimal for ct 2 prices, e.g. 9.99 shows "9.9". The "#" format below
        // drops the fraction for ct 1, e.g. 9.99 shows "9".
        this.priceFormat = new DecimalFormat("#.#");
        this.priceFormat.setRoundingMode(RoundingMode.FLOOR);
        this.countFormat = new DecimalFormat("#");
        this.countFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void convert(ViewHolder holder, MallItem mallItem,
                           int position) {
        if (ObjectUtils.isNotEmpty(mallItem)) {
            ImageLoader.loadSmallImage(mContext, mallItem.getIg(), (ImageView) holder.getView(R.id.iv_mall_bg));
            if (mallItem.isSl()) {
                holder.setTextColor(R.id.tv_doll_num, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_doll_name, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_mall_add, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_money_type, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_money_num, mContext.getResources().getColor(R.color.record_coin));
                holder.setTextColor(R.id.tv_money_type_doll, mContext.getResources().getColor(R.color.record_coin));
                setNameSpan(holder, mallItem.getNm(), R.drawable.mall_new_good_game_over);
            } else {
                holder.setTextColor(R.id.tv_doll_num, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_doll_name, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_mall_add, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_money_type, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_money_num, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.tv_money_type_doll, mContext.getResources().getColor(R.color.colorAccent));
                setNameSpan(holder, mallItem.getNm(), R.drawable.mall_new_good);
            }
            // A dc of 0 hides the count, its name label and the tv_mall_add view. Any other value
            // shows the count as plain text.
            if (0 == mallItem.getDc()) {
                holder.setVisible(R.id.tv_doll_num, false);
                holder.setVisible(R.id.tv_doll_name, false);
                holder.setVisible(R.id.tv_mall_add, false);
            } else {
                holder.setVisible(R.id.tv_doll_num, true);
                holder.setVisible(R.id.tv_doll_name, true);
                holder.setVisible(R.id.tv_mall_add, true);
                holder.setText(R.id.tv_doll_num, mallItem.getDc() + "");
            }

            // ct 0 hides every price view and also tv_mall_add, overriding the count block above.
            // ct 1 shows a whole number with the tv_money_type_doll label, and ct 2 shows the
            // one-decimal price with the tv_money_type label. Other ct values leave the views as
            // the recycled row had them.
            switch (mallItem.getCt()) {
                case 0:
                    holder.setVisible(R.id.tv_money_type, false);
                    holder.setVisible(R.id.tv_money_num, false);
                    holder.setVisible(R.id.tv_mall_add, false);
                    holder.setVisible(R.id.tv_money_type_doll, false);
                    break;
                case 1:
                    holder.setVisible(R.id.tv_money_type, false);
                    holder.setVisible(R.id.tv_money_num, true);
                    holder.setVisible(R.id.tv_money_type_doll, true);
                    ((TextView) holder.getView(R.id.tv_money_num)).setText(countFormat.format(mallItem.getCa()));
                    break;
                case 2:
                    holder.setVisible(R.id.tv_money_type, true);
                    holder.setVisible(R.id.tv_money_num, true);
                    holder.setVisible(R.id.tv_money_type_doll, false);
                    holder.setText(R.id.tv_money_num, priceFormat.format(mallItem.getCa()));
                    break;
            }
            // A dca of exactly 0.0 means there is no old price.
            if (0.0 == mallItem.getDca()) {
                holder.setVisible(R.id.tv_money_num_old, false);
            } else {
                holder.setVisible(R.id.tv_money_num_old, true);
                Paint oldPaint = ((TextView) holder.getView(R.id.tv_money_num_old)).getPaint();
                // The OR adds strikethrough without clearing other paint flags. The flag is never
                // removed; rows with no old price hide the view instead.
                oldPaint.setFlags(oldPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The old price uses the same formatter as its ct. For ct 0 or any other value, it
                // is hidden even though dca is set.
                switch (mallItem.getCt()) {
                    case 1:
                        ((TextView) holder.getView(R.id.tv_money_num_old)).setText(mContext.getString(R.string.show_money_has,
                                countFormat.format(mallItem.getDca())));
                        break;
                    case 2:
                        ((TextView) holder.getView(R.id.tv_money_num_old)).setText(mContext.getString(R.string.show_calc,
                                priceFormat.format(mallItem.getDca())));
                        break;
                    default:
                        holder.setVisible(R.id.tv_money_num_old, false);
                        break;
                }
            }
        }
    }

    /**
     * 在商品名前拼接标签图片
     *
     * @param holder
     * @param name
     * @param resId  标签图片资源
     */
    private void setNameSpan(ViewHolder holder, String name, int resId) {
        // Builds HTML from the show_mall_good_name string, with the drawable id and the name as
        // arguments. HtmlImageHelper then turns it into a Spanned sized from the name view's
        // current text size and the 15dp value.
        Spanned spanned = HtmlImageHelper.fromHtmlScaled
                (mContext, mContext.getString(R.string.show_mall_good_name, resId, name),
                        ((TextView) holder.getView(R.id.tv_mall_name)).getTextSize(), textSize);
        ((TextView) holder.getView(R.id.tv_mall_name)).setText(spanned);
    }
}
