package com.alreza.view.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.helper.DeviceHelper;
import com.core.lib.helper.Helper;
import com.core.lib.helper.ResourceHelper;
import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.bean.resp.ConfigBean;
import com.alreza.bean.resp.RoomBean;
import com.alreza.bean.resp.RoomListStatusBean;
import com.alreza.common.helper.ColorHelper;
import com.alreza.common.helper.GlideHelper;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MainAdapter extends BaseListAdapter<RoomBean> {
    /**
     * Two columns share the screen width minus 60dp. For example, 1080px at density 3 gives
     * (1080-180)/2 = 450px per item and a picWidth of 450-30 = 420px.
     */
    private int itemWidth = (DeviceHelper.getScreenWidth() - ResourceHelper.Dp2Px(60)) / 2;
    private int picWidth = itemWidth - ResourceHelper.Dp2Px(10);
    /**
     * Read once at construction; bindView re-reads AppConfig for the hot and new icons.
     */
    private ConfigBean appConfig = AppConfig.getConfig();

    public MainAdapter(Context c) {
        super(c, R.layout.item_room);
    }

    /**
     * 设置新的状态
     */
    public void setNewStatus(List<RoomListStatusBean> bean) {
        // Copies only status, tl and itl onto rows with the same id. Unmatched ids are ignored,
        // the first matching row wins, and no refresh is triggered here.
        for (RoomListStatusBean item : bean) {
            for (RoomBean item2 : getDatas()) {
                // A row with a null id throws here.
                if (item2.getId().equals(item.getId())) {
                    item2.setStatus(item.getStatus());
                    item2.setTl(item.getTl());
                    item2.setItl(item.getItl());
                    break;
                }
            }
        }
    }

    @Override
    protected void bindView(ViewHolder holder, RoomBean item, int position) {
        if (Helper.isNotEmpty(item)) {
            holder.getView(R.id.fl_bg).getLayoutParams().width = itemWidth;
            holder.getView(R.id.fl_bg_img).getLayoutParams().width = picWidth;
            holder.setText(R.id.tv_name, item.getName());
            // Negative counts are shown as 0.
            holder.setText(R.id.tv_all_room, context.getString(R.string.room_all, item.getTl() >= 0 ? item.getTl() : 0));
            holder.setText(R.id.tv_room, context.getString(R.string.leisure_room, item.getItl() >= 0 ? item.getItl() : 0));
            // Only a positive idle count picks the leisure background; zero or negative shows
            // busy.
            holder.setBackgroundRes(R.id.tv_room, item.getItl() > 0 ? R.drawable.room_leisure : R.drawable.room_busy);
            if (1 == item.getSt()) {//首充状态
                holder.setVisible(R.id.iv_price, true);
                // Badge source order is the room's fct, then the config's tt, then the bundled
                // drawable.
                if (Helper.isEmpty(item.getFct())) {
                    if (Helper.isNotNull(appConfig)) {
                        //是否显示首充地址
                        if (Helper.isNotEmpty(appConfig.getTt()))
                            GlideHelper.showNoPlacePic(context, appConfig.getTt(), (ImageView) holder.getView(R.id.iv_price));
                        else
                            GlideHelper.showNoPlacePic(context, R.drawable.home_juan, (ImageView) holder.getView(R.id.iv_price));
                    } else {
                        GlideHelper.showNoPlacePic(context, R.drawable.home_juan, (ImageView) holder.getView(R.id.iv_price));
                    }
                } else {
                    GlideHelper.showNoPlacePic(context, item.getFct(), (ImageView) holder.getView(R.id.iv_price));
                }
            } else {
                holder.setVisible(R.id.iv_price, false);
            }
            //活动icon
            if (Helper.isEmpty(item.getFt())) {
                holder.setVisible(R.id.iv_activity_icon, false);
            } else {
                holder.setVisible(R.id.iv_activity_icon, true);
                GlideHelper.showNoPlacePic(context, item.getFt(), (ImageView) holder.getView(R.id.iv_activity_icon));
            }
            //设置背景颜色
            if (Helper.isEmpty(item.getFc()))
                ((GradientDrawable) holder.getView(R.id.rl_bg).getBackground()).setColor(Color.WHITE);
            else
                ((GradientDrawable) holder.getView(R.id.rl_bg).getBackground()).setColor(Color.parseColor(ColorHelper.getColor(item.getFc())));
            //设置名称的颜色
            if (Helper.isEmpty(item.getFfc()))
                holder.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.record_name));
            else
                holder.setTextColor(R.id.tv_name, Color.parseColor(ColorHelper.getColor(item.getFfc())));
            //金币
            ConfigBean bean = AppConfig.getConfig();
            holder.setText(R.id.tv_price, context.getString(R.string.room_has_coin, item.getCoin()));
            //金币颜色
            if (Helper.isEmpty(item.getFdfc())) {
                holder.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.coin_text_color));
            } else {
                // Color.parseColor throws IllegalArgumentException if the ColorHelper result is
                // not a valid colour string.
                holder.setTextColor(R.id.tv_price, Color.parseColor(ColorHelper.getColor(item.getFdfc())));
            }
            //原价格开关
            if (1 == (item.getShow() >> 2 & 1)) {
                // Bit 2 of show. For example, show = 5 (binary 101) shows the old price and the
                // new icon, but not hot.
                holder.setVisible(R.id.tv_old_price, true);
                holder.setText(R.id.tv_old_price, context.getString(R.string.room_has_coin, item.getdCoin()));
                ((TextView) holder.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                if (Helper.isEmpty(item.getFdofc()))
                    holder.setTextColor(R.id.tv_old_price, context.getResources().getColor(R.color.record_coin));
                else
                    holder.setTextColor(R.id.tv_old_price, Color.parseColor(ColorHelper.getColor(item.getFdofc())));
            } else {
                holder.setVisible(R.id.tv_old_price, false);
            }
            //热门开关
            if (1 == (item.getShow() >> 1 & 1)) {
                // Bit 1 of show. The icon appears only when the config's nic holds key "2", and
                // the room's fh then overrides that URL.
                holder.setVisible(R.id.iv_hot, true);
                if (Helper.isNotNull(bean) && Helper.isNotEmpty(bean.getNic())
                        && bean.getNic().containsKey("2") && Helper.isNotEmpty(bean.getNic().containsKey("2"))) {
                    if (Helper.isEmpty(item.getFh())) {
                        GlideHelper.showNoPlacePic(context, (String) bean.getNic().get("2"), (ImageView) holder.getView(R.id.iv_hot));
                    } else {
                        GlideHelper.showNoPlacePic(context, item.getFh(), (ImageView) holder.getView(R.id.iv_hot));
                    }
                } else {
                    holder.setVisible(R.id.iv_hot, false);
                }
            } else {
                holder.setVisible(R.id.iv_hot, false);
            }
            //全新开关
            if (1 == (item.getShow() >> 0 & 1)) {
                // Bit 0 of show, with the same rule using config key "1" and the room's fn.
                holder.setVisible(R.id.iv_new, true);
                if (Helper.isNotNull(bean) && Helper.isNotEmpty(bean.getNic())
                        && bean.getNic().containsKey("1") && Helper.isNotEmpty(bean.getNic().containsKey("1"))) {
                    if (Helper.isEmpty(item.getFn())) {
                        GlideHelper.showNoPlacePic(context, (String) bean.getNic().get("1"), (ImageView) holder.getView(R.id.iv_new));
                    } else {
                        GlideHelper.showNoPlacePic(context, item.getFn(), (ImageView) holder.getView(R.id.iv_new));
                    }
                } else {
                    holder.setVisible(R.id.iv_new, false);
                }
            } else {
                holder.setVisible(R.id.iv_new, false);
            }
            //设置房间封面
            switch (item.getStatus()) {
                // Statuses 2 and 3 share the maintenance image; other values leave the recycled
                // cover as it was.
                case 1:
                    GlideHelper.showPicRound(context, item.getCover(), (ImageView) holder.getView(R.id.iv_bg), 5);
                    break;
                case 2:
                case 3:
                    GlideHelper.showPicRound(context, R.drawable.maintenanceo_replenishment, (ImageView) holder.getView(R.id.iv_bg), 5);
                    break;
                case 4:
                    GlideHelper.showPicRound(context, item.getCover(), (ImageView) holder.getView(R.id.iv_bg), 5);
                    break;
                default:
                    break;
            }
        }
    }
}
