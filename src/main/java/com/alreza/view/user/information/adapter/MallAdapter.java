package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.utils.DensityUtils;
import com.core.lib.utils.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.MallItem;
import com.alreza.common.util.HtmlImageHelper;
import com.alreza.common.util.ImageLoader;
import com.zhy.a.a.a.c;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Mall item list. sl switches the row to the record_coin colour set and the game-over tag, and ct
 * chooses how the price is shown.
 */
public class MallAdapter extends BaseInfoAdapter<MallItem> {
    /**
     * Target size in px for the tag image in the name. It is computed once, when the class loads.
     */
    private static final float textSize = DensityUtils.dp2pxFloat(15.0F);
    private DecimalFormat priceFormat;
    private DecimalFormat countFormat;

    public MallAdapter(Context context) {
        super(context, R.layout.item_mall);
        // Both formats floor: a price of 9.99 shows 9.9, and a count of 9.99 shows 9.
        this.priceFormat = new DecimalFormat("#.#");
        this.priceFormat.setRoundingMode(RoundingMode.FLOOR);
        this.countFormat = new DecimalFormat("#");
        this.countFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void convert(c holder, MallItem mallItem,
                           int position) {
        if (ObjectUtils.isNotEmpty(mallItem)) {
            ImageLoader.loadSmallImage(b, mallItem.getIg(), (ImageView) holder.a(R.id.iv_mall_bg));
            if (mallItem.isSl()) {
                holder.d(R.id.tv_doll_num, b.getResources().getColor(R.color.record_coin));
                holder.d(R.id.tv_doll_name, b.getResources().getColor(R.color.record_coin));
                holder.d(R.id.tv_mall_add, b.getResources().getColor(R.color.record_coin));
                holder.d(R.id.tv_money_type, b.getResources().getColor(R.color.record_coin));
                holder.d(R.id.tv_money_num, b.getResources().getColor(R.color.record_coin));
                holder.d(R.id.tv_money_type_doll, b.getResources().getColor(R.color.record_coin));
                setNameSpan(holder, mallItem.getNm(), R.drawable.mall_new_good_game_over);
            } else {
                holder.d(R.id.tv_doll_num, b.getResources().getColor(R.color.colorAccent));
                holder.d(R.id.tv_doll_name, b.getResources().getColor(R.color.colorAccent));
                holder.d(R.id.tv_mall_add, b.getResources().getColor(R.color.colorAccent));
                holder.d(R.id.tv_money_type, b.getResources().getColor(R.color.colorAccent));
                holder.d(R.id.tv_money_num, b.getResources().getColor(R.color.colorAccent));
                holder.d(R.id.tv_money_type_doll, b.getResources().getColor(R.color.colorAccent));
                setNameSpan(holder, mallItem.getNm(), R.drawable.mall_new_good);
            }
            // A dc of 0 hides the doll count and its labels. tv_mall_add is also hidden by ct 0
            // below, which runs later and wins.
            if (0 == mallItem.getDc()) {
                holder.a(R.id.tv_doll_num, false);
                holder.a(R.id.tv_doll_name, false);
                holder.a(R.id.tv_mall_add, false);
            } else {
                holder.a(R.id.tv_doll_num, true);
                holder.a(R.id.tv_doll_name, true);
                holder.a(R.id.tv_mall_add, true);
                holder.a(R.id.tv_doll_num, mallItem.getDc() + "");
            }

            // ct 0 shows no price, 1 shows a whole count with the doll label, and 2 shows a
            // one-decimal price with the currency label. Other values leave these views as the
            // recycled row had them.
            switch (mallItem.getCt()) {
                case 0:
                    holder.a(R.id.tv_money_type, false);
                    holder.a(R.id.tv_money_num, false);
                    holder.a(R.id.tv_mall_add, false);
                    holder.a(R.id.tv_money_type_doll, false);
                    break;
                case 1:
                    holder.a(R.id.tv_money_type, false);
                    holder.a(R.id.tv_money_num, true);
                    holder.a(R.id.tv_money_type_doll, true);
                    ((TextView) holder.a(R.id.tv_money_num)).setText(countFormat.format(mallItem.getCa()));
                    break;
                case 2:
                    holder.a(R.id.tv_money_type, true);
                    holder.a(R.id.tv_money_num, true);
                    holder.a(R.id.tv_money_type_doll, false);
                    holder.a(R.id.tv_money_num, priceFormat.format(mallItem.getCa()));
                    break;
            }
            // The struck-through old price dca is shown only when it is non-zero and ct is 1 or 2.
            if (0.0 == mallItem.getDca()) {
                holder.a(R.id.tv_money_num_old, false);
            } else {
                holder.a(R.id.tv_money_num_old, true);
                ((TextView) holder.a(R.id.tv_money_num_old)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                switch (mallItem.getCt()) {
                    case 1:
                        ((TextView) holder.a(R.id.tv_money_num_old)).setText(b.getString(R.string.show_money_has,
                                countFormat.format(mallItem.getDca())));
                        break;
                    case 2:
                        ((TextView) holder.a(R.id.tv_money_num_old)).setText(b.getString(R.string.show_calc,
                                priceFormat.format(mallItem.getDca())));
                        break;
                    default:
                        holder.a(R.id.tv_money_num_old, false);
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
    private void setNameSpan(c holder, String name, int resId) {
        // The tag's drawable id goes into the HTML string from show_mall_good_name. The view's
        // current text size and textSize are passed in to scale that image.
        Spanned spanned = HtmlImageHelper.fromHtmlScaled
                (b, b.getString(R.string.show_mall_good_name, resId, name),
                        ((TextView) holder.a(R.id.tv_mall_name)).getTextSize(), textSize);
        ((TextView) holder.a(R.id.tv_mall_name)).setText(spanned);
    }
}
