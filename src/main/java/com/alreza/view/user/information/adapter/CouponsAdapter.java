/*
 * Renders coupon rows, choosing each row's background and text styling from its en, us and tp
 * fields and from an amount passed in at construction. The face value is split into an integer
 * part and a floored one-decimal fraction, shown in separate views. When isLast is set, the final
 * row shows a footer. Its variant depends on whether an activity, whose class name comes from a
 * formatted string resource, is on the activity stack, and on the shared
 * DollApplication.stateCode. The footer link resets that code and opens the coupons list.
 */
package com.alreza.view.user.information.adapter;

import android.app.Activity;
import android.view.View;

import com.core.lib.base.BaseApplication;
import com.core.lib.helper.ClassHelper;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ActivityStack;
import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.app.DollApplication;
import com.alreza.bean.resp.GoodsInfo;
import com.alreza.bean.resp.UserBean;
import com.alreza.view.user.information.ui.UserListActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CouponsAdapter extends BaseListAdapter<GoodsInfo> {

    private Activity activity;
    private DecimalFormat decimalFormat;
    private DecimalFormat integerFormat;
    /**
     * Amount compared with each coupon's lt threshold. A value of 0.0 skips the check, so every
     * enabled, unused coupon that is not tp 1 is drawn as usable.
     */
    private double money;
    /**
     * Fetched once in the constructor and used only for the limit text.
     */
    private UserBean user;

    public CouponsAdapter(Activity activity, double money) {
        super(activity, R.layout.item_coupons);
        this.activity = activity;
        this.money = money;
        // The "#.#" pattern with FLOOR keeps at most one decimal and drops a trailing zero: 2.99
        // becomes "2.9" and 3.0 becomes "3".
        decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        // Used only on values already passed through Math.floor, so its own rounding mode cannot
        // change the output.
        integerFormat = new DecimalFormat("#");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        user = AppConfig.getUser();
    }

    @Override
    protected void convert(ViewHolder holder, final GoodsInfo bean, final int position) {
        if (ObjectUtils.isNotEmpty(bean)) {
            holder.setText(R.id.tv_title, bean.getNm());
            holder.setText(R.id.tv_time, bean.getEt());
            if (ObjectUtils.isNotEmpty(bean.getLt())) {
                holder.setText(R.id.tv_go_use,mContext.getString(R.string.yes_use,decimalFormat.format(bean.getLt())));
            }else {
                holder.setText(R.id.tv_go_use,"");
            }

            // Only coupons with uo equal to 1 show the limit text, and only when a user was
            // available at construction.
            if (1 == bean.getUo() && ObjectUtils.isNotNull(user)){
                holder.setText(R.id.tv_limit,mContext.getString(R.string.id_use,user.getId()));
            }else {
                holder.setText(R.id.tv_limit, "");
            }

            if (ObjectUtils.isNotEmpty(bean.getDd())) {
                // Example: dd 12.58 shows "12" here, formats to "12.5", and the text from the dot
                // gives ".5" below. For dd 12.04 the floored format is "12", which has no dot.
                holder.setText(R.id.tv_money_integer, integerFormat.format(Math.floor(bean.getDd())));
                String one = decimalFormat.format(bean.getDd());
                if (-1 != one.indexOf('.')) {
                    holder.setText(R.id.tv_money, one.substring(one.indexOf('.')));
                    holder.getView(R.id.tv_money).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the fraction's space, so the integer part
                    // does not shift between rows.
                    holder.getView(R.id.tv_money).setVisibility(View.INVISIBLE);
                    holder.setText(R.id.tv_money, "");
                }
            } else {
                holder.setText(R.id.tv_money_integer, "");
                holder.setText(R.id.tv_money, "");
            }
            // Branch for enabled coupons with us other than 1; all remaining rows fall through to
            // the greyed styles.
            if (bean.getEn() && 1 != bean.getUs()) {
                // A tp of 1 hides the amount and threshold views but keeps the normal colors.
                if (1 == bean.getTp()) {
                    holder.setBackgroundRes(R.id.rl_coupons_bg, R.drawable.coupons_game);
                    applyStyle(holder, false, false);
                } else if (0.0 != money && (!(0.0 < money) || !(money >= bean.getLt()))) {
                    holder.setBackgroundRes(R.id.rl_coupons_bg, R.drawable.no_use);
                    applyStyle(holder, true, true);
                } else {
                    holder.setBackgroundRes(R.id.rl_coupons_bg, R.drawable.coupons_money);
                    applyStyle(holder, true, false);
                }
            } else {
                // Used (us equal to 1) and disabled coupons are always greyed. Their amounts are
                // hidden for tp 1 and shown for other types.
                if (1 == bean.getUs()) {
                    if (1 == bean.getTp()) {
                        holder.setBackgroundRes(R.id.rl_coupons_bg, R.drawable.coupons_overdue_use);
                        applyStyle(holder, false, true);
                    } else {
                        holder.setBackgroundRes(R.id.rl_coupons_bg, R.drawable.coupons_game_overdue_use);
                        applyStyle(holder, true, true);
                    }

                } else {
                    if (1 == bean.getTp()) {
                        holder.setBackgroundRes(R.id.rl_coupons_bg, R.drawable.coupons_overdue);
                        applyStyle(holder, false, true);
                    } else {
                        holder.setBackgroundRes(R.id.rl_coupons_bg, R.drawable.coupons_game_overdue);
                        applyStyle(holder, true, true);
                    }

                }
            }
        // The footer appears only on the row at the last index while isLast is set.
        if (isLast&&getDatas().size()==position+1){
                holder.setVisible(R.id.rl_bottom,true);
            // The link variant shows only when no activity of the named class is on the stack and
            // stateCode is nonzero.
            if (!ActivityStack.getInstance().hasActivity(ClassHelper.getClass(BaseApplication.getInstance().getString(R.string.text_wxpay,
                        BaseApplication.getInstance().getPackageName()))) && DollApplication.stateCode !=0){
                holder.setVisible(R.id.no_more_no,false);
                holder.setVisible(R.id.no_more,true);
                holder.setVisible(R.id.no_look,true);
                holder.setVisible(R.id.vw_line,true);
                holder.setOnClickListener(R.id.no_look, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Zeroing the shared code first makes later footer draws show the plain
                        // variant, which stays until something else sets the code again.
                        DollApplication.stateCode =0;
                        UserListActivity.startUserActivity(activity, UserListActivity.TYPE_COUPONS);
                    }
                });
            }else {
                // Both variants set every footer view explicitly, because recycled holders keep
                // the visibility they had for an earlier row.
                holder.setVisible(R.id.no_more_no,true);
                holder.setVisible(R.id.no_more,false);
                holder.setVisible(R.id.no_look,false);
                holder.setVisible(R.id.vw_line,false);

            }
        }else {
            // Hidden on all other rows, since a recycled holder may have shown the footer before.
            holder.setVisible(R.id.rl_bottom,false);
        }

        }

    }


    /**
     * isVisiable toggles the amount, fraction, coin sign and threshold views. isBlack switches the
     * title, time, amount and threshold text between the greyed and normal color sets.
     */
    private void applyStyle(ViewHolder holder, boolean isVisiable, boolean isBlack) {
        holder.setVisible(R.id.tv_money_coin, isVisiable);
        holder.setVisible(R.id.tv_money_integer, isVisiable);
        holder.setVisible(R.id.tv_money, isVisiable);
        holder.setVisible(R.id.tv_go_use, isVisiable);
        holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(isBlack ? R.color.no_more : R.color.record_name));
        holder.setTextColor(R.id.tv_time, mContext.getResources().getColor(isBlack ? R.color.no_more_one : R.color.record_coin));
        holder.setTextColor(R.id.tv_money_coin, mContext.getResources().getColor(isBlack ? R.color.no_more : R.color.colorAccent));
        holder.setTextColor(R.id.tv_money_integer, mContext.getResources().getColor(isBlack ? R.color.no_more : R.color.colorAccent));
        holder.setTextColor(R.id.tv_money, mContext.getResources().getColor(isBlack ? R.color.no_more : R.color.colorAccent));
        holder.setTextColor(R.id.tv_go_use, mContext.getResources().getColor(isBlack ? R.color.no_more_one : R.color.record_coin));
    }

}
