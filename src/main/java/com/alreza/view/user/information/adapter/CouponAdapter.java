/*
 * Renders coupon cards with a name, expiry, spending threshold, an ID restriction, and the
 * discount amount split into whole and fractional parts. Each card also gets a background and
 * colour scheme chosen from the coupon's type and state. The fields en and us pick usable, used or
 * expired, and tp separates the type that hides the amount from the type that shows it. For
 * shopping coupons, the discount passed to the constructor decides whether a usable coupon appears
 * applicable. When the list is editable, the last row also shows a footer whose content depends on
 * the activity stack and a shared application state code.
 */
package com.alreza.view.user.information.adapter;

import android.app.Activity;
import android.view.View;

import com.core.lib.base.BaseApplication;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ActivityStack;
import com.core.lib.helper.ClassHelper;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.app.DollApplication;
import com.alreza.bean.resp.GoodsInfo;
import com.alreza.bean.resp.UserProfile;
import com.alreza.view.user.information.ui.UserListActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CouponAdapter extends BaseInfoAdapter<GoodsInfo> {
    private Activity activity;
    /**
     * Amount compared against each shopping coupon's threshold lt. A value of 0.0 skips the
     * comparison, so every usable shopping coupon counts as applicable.
     */
    private double discount;
    private DecimalFormat priceFormat;
    private DecimalFormat integerFormat;
    /**
     * User profile read once in the constructor; rows bound later use this snapshot. A null
     * profile hides the ID restriction text.
     */
    private UserProfile userInfo;

    public CouponAdapter(Activity activity, double discount) {
        super(activity, R.layout.item_coupons);
        this.activity = activity;
        this.discount = discount;
        // Keeps at most one decimal digit and truncates the rest, e.g. 12.75 formats as "12.7"
        // rather than "12.8".
        this.priceFormat = new DecimalFormat("#.#");
        priceFormat.setRoundingMode(RoundingMode.FLOOR);
        this.integerFormat = new DecimalFormat("#");
        priceFormat.setRoundingMode(RoundingMode.FLOOR);
        userInfo = AppSettings.getUserData();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void convert(ViewHolder holder, GoodsInfo goodsInfo,
                           final int itemPosition) {
        if (ObjectUtils.isNotEmpty(goodsInfo)) {
            holder.setText(R.id.tv_title, goodsInfo.getNm()); //优惠券名
            holder.setText(R.id.tv_time, goodsInfo.getEt()); //优惠券时间
            //是否有消费门槛
            if (ObjectUtils.isNotEmpty(goodsInfo.getLt())) {
                holder.setText(R.id.tv_go_use, mContext.getString(R.string.yes_use, priceFormat.format(goodsInfo.getLt())));
            } else {
                holder.setText(R.id.tv_go_use, "");
            }

            //是否有限定ID
            if (1 == goodsInfo.getUo() && ObjectUtils.isNotNull(userInfo)) {
                holder.setText(R.id.tv_limit, mContext.getString(R.string.id_use, userInfo.getId()));
            } else {
                holder.setText(R.id.tv_limit, "");
            }
            //优惠金额
            if (ObjectUtils.isNotEmpty(goodsInfo.getDd())) {
                //优惠金额整数
                holder.setText(R.id.tv_money_integer, integerFormat.format(Math.floor(goodsInfo.getDd())));
                //优惠金额点位
                String s = priceFormat.format(goodsInfo.getDd());
                // For 12.75 the string is "12.7", so the view shows ".7". For 5.0 the string is
                // "5" with no point, so the view goes INVISIBLE and keeps its layout space.
                if (-1 != s.indexOf('.')) {
                    holder.setText(R.id.tv_money, s.substring(s.indexOf('.')));
                    holder.getView(R.id.tv_money).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_money).setVisibility(View.INVISIBLE);
                    holder.setText(R.id.tv_money, "");
                }
            } else {
                holder.setText(R.id.tv_money_integer, "");
                holder.setText(R.id.tv_money, "");
            }

            // A coupon is usable when en is true and us is not 1. Otherwise it is treated as used
            // when us is 1, and as expired in every other case.
            if (goodsInfo.getEn() && 1 != goodsInfo.getUs()) {
                //可用且未使用状态
                //娱乐券
                if (1 == goodsInfo.getTp()) {
                    holder.setBackgroundRes(R.id.rl_coupons_bg,
                            R.drawable.coupons_game);
                    setStatusStyle(holder, false, false);
                } else {
                    //购物券,判断是否满足使用条件
                    if (0.0 == discount || (0.0 < discount && discount >= goodsInfo.getLt())) {
                        holder.setBackgroundRes(R.id.rl_coupons_bg,
                                R.drawable.coupons_money);
                        setStatusStyle(holder, true, false);
                    } else {
                        holder.setBackgroundRes(R.id.rl_coupons_bg,
                                R.drawable.no_use);
                        setStatusStyle(holder, true, true);
                    }
                }
            } else {
                //如果优惠卷已经使用
                if (1 == goodsInfo.getUs()) {
                    //娱乐券
                    if (1 == goodsInfo.getTp()) {
                        holder.setBackgroundRes(R.id.rl_coupons_bg,
                                R.drawable.coupons_overdue_use);
                        setStatusStyle(holder, false, true);
                    } else {
                        holder.setBackgroundRes(R.id.rl_coupons_bg,
                                R.drawable.coupons_game_overdue_use);
                        setStatusStyle(holder, true, true);
                    }
                } else {
                    //过期状态
                    //娱乐券
                    if (1 == goodsInfo.getTp()) {
                        holder.setBackgroundRes(R.id.rl_coupons_bg,
                                R.drawable.coupons_overdue);
                        setStatusStyle(holder, false, true);
                    } else {
                        holder.setBackgroundRes(R.id.rl_coupons_bg,
                                R.drawable.coupons_game_overdue);
                        setStatusStyle(holder, true, true);
                    }
                }
            }

            // The footer shows only on the last row of an editable list; with 5 items, that is
            // itemPosition 4.
            if (editable && (getDatas().size() == (itemPosition + 1))) {
                holder.setVisible(R.id.rl_bottom, true);
                // The no-more block with a clickable look link appears only when two things hold.
                // The activity whose class name comes from text_wxpay, formatted with the package
                // name, must not be on the activity stack, and the shared stateCode must be
                // non-zero.
                if (!ActivityStack.getInstance().hasActivity(ClassHelper.getClass(BaseApplication
                        .getInstance().getString(R.string.text_wxpay,
                                BaseApplication.getInstance().getPackageName())))
                        && DollApplication.stateCode != 0) {
                    holder.setVisible(R.id.no_more_no,false);
                    holder.setVisible(R.id.no_more, true);
                    holder.setVisible(R.id.no_look, true);
                    holder.setVisible(R.id.vw_line,true);
                    holder.setOnClickListener(R.id.no_look,new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The shared state code is cleared first, so later footers take the
                            // else branch until something sets it again. Then the full coupon list
                            // opens.
                            DollApplication.stateCode = 0;
                            UserListActivity.startWithType(activity,UserListActivity.TYPE_COUPONS);
                        }
                    });
                } else {
                    holder.setVisible(R.id.no_more_no,true);
                    holder.setVisible(R.id.no_more, false);
                    holder.setVisible(R.id.no_look, false);
                    holder.setVisible(R.id.vw_line, false);
                }
            } else
                holder.setVisible(R.id.rl_bottom, false);
        }
    }

    /**
     * Applies one visual state. special shows or hides the amount, currency sign and usage text.
     * invalid switches the title, time and amount colours between their active colours and the
     * no_more colours.
     */
    private void setStatusStyle(ViewHolder holder, boolean special, boolean invalid) {
        holder.setVisible(R.id.tv_money_coin, special); //优惠券符号
        holder.setVisible(R.id.tv_money_integer, special);//优惠金额整数
        holder.setVisible(R.id.tv_money, special);//点位
        holder.setVisible(R.id.tv_go_use, special);//使用说明

        holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(invalid ? R.color.no_more : R.color.record_name));//优惠券
        holder.setTextColor(R.id.tv_time, mContext.getResources().getColor(invalid ? R.color.no_more_one : R.color.record_coin));//时间
        holder.setTextColor(R.id.tv_money_coin, mContext.getResources().getColor(invalid ? R.color.no_more : R.color.colorAccent));//金钱图标
        holder.setTextColor(R.id.tv_money_integer, mContext.getResources().getColor(invalid ? R.color.no_more : R.color.colorAccent));//价钱
        holder.setTextColor(R.id.tv_money, mContext.getResources().getColor(!invalid ? R.color.colorAccent : R.color.no_more));//点位
        holder.setTextColor(R.id.tv_go_use, mContext.getResources().getColor(!invalid ? R.color.record_coin : R.color.no_more_one));//使用说明
    }
}
