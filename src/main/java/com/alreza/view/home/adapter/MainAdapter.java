/*
 * Binds RoomItem rows into room cards sized so two fit across the screen, and patches loaded rows
 * in place when status updates arrive. setNewStatus only changes item fields matched by id, and
 * convert reads them on the next bind. convert fills text, colours and badge images from each
 * item, using the app-wide ConfigBean or bundled drawables when an item field is empty. The item's
 * show bitmask turns the old-price, hot and new markers on or off. Card tints are set on a
 * mutate()d drawable so one card's colour does not spread to others sharing it.
 */
package com.alreza.view.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.bean.resp.ConfigBean;
import com.alreza.bean.resp.RoomItem;
import com.alreza.bean.resp.RoomUpdate;
import com.alreza.common.util.ColorUtils;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ScreenUtil;

public class MainAdapter extends BaseListAdapter<RoomItem> {
    /**
     * Half of the screen width minus 60dp, by integer division; e.g. a 1080px screen at density 3
     * gives (1080 - 180) / 2 = 450px per card.
     */
    private int itemWidth = (ScreenUtil.getScreenWidth() - DensityUtils.Dp2Px(60)) / 2;
    /**
     * Cover area is 10dp narrower than the card, so with the numbers above it is 450 - 30 = 420px.
     */
    private int picWidth = itemWidth - DensityUtils.Dp2Px(10);
    /**
     * Read once when the adapter is built, and used only by the first-charge badge; the hot and
     * new badges read the config again on every bind.
     */
    private ConfigBean appConfig = AppConfig.getConfig();

    public MainAdapter(Context c) {
        super(c, R.layout.item_room);
    }

    /**
     * 设置新的状态
     */
    public void setNewStatus(List<RoomUpdate> bean) {
        // Each update is matched against every loaded item by id, so the cost is updates × items.
        // Updates with no matching id are ignored. A null list throws NullPointerException. Views
        // are not refreshed here, so a redraw must follow for the changes to show.
        for (RoomUpdate item : bean) {
            for (RoomItem item2 : getDatas()) {
                if (item2.getId().equals(item.getId())) {
                    item2.setStatus(item.getStatus());
                    item2.setTl(item.getTl());
                    item2.setItl(item.getItl());
                    // Stops at the first item with the id, so if ids repeat only the earliest item
                    // is updated.
                    break;
                }
            }
        }
    }

    @Override
    protected void convert(ViewHolder holder, RoomItem item, int position) {
        // Empty items are skipped entirely, so a recycled holder keeps whatever the previous
        // binding put in it.
        if (ObjectUtils.isNotEmpty(item)) {
            holder.getView(R.id.fl_bg).getLayoutParams().width = itemWidth;
            holder.getView(R.id.fl_bg_img).getLayoutParams().width = picWidth;
            holder.setText(R.id.tv_name, item.getName());
            // Negative totals are shown as 0; e.g. tl = -1 renders the string with 0.
            holder.setText(R.id.tv_all_room, mContext.getString(R.string.room_all, item.getTl() >= 0 ? item.getTl() : 0));
            holder.setText(R.id.tv_room, mContext.getString(R.string.leisure_room, item.getItl() >= 0 ? item.getItl() : 0));
            // Only a positive idle count gets the leisure background; 0 or negative shows the busy
            // one.
            holder.setBackgroundRes(R.id.tv_room, item.getItl() > 0 ? R.drawable.room_leisure : R.drawable.room_busy);
            // When st is 1 the price badge image comes from the item's fct if set, otherwise from
            // the config's tt, otherwise from the bundled home_juan drawable.
            if (1 == item.getSt()) {//首充状态
                holder.setVisible(R.id.iv_price, true);
                if (ObjectUtils.isEmpty(item.getFct())) {
                    if (ObjectUtils.isNotNull(appConfig)) {
                        //是否显示首充地址
                        if (ObjectUtils.isNotEmpty(appConfig.getTt()))
                            ImageLoader.loadImageFast(mContext, appConfig.getTt(), (ImageView) holder.getView(R.id.iv_price));
                        else
                            ImageLoader.loadResImageCrossFade(mContext, R.drawable.home_juan, (ImageView) holder.getView(R.id.iv_price));
                    } else {
                        // Same bundled fallback when no config has been loaded yet.
                        ImageLoader.loadResImageCrossFade(mContext, R.drawable.home_juan, (ImageView) holder.getView(R.id.iv_price));
                    }
                } else {
                    ImageLoader.loadImageFast(mContext, item.getFct(), (ImageView) holder.getView(R.id.iv_price));
                }
            } else {
                holder.setVisible(R.id.iv_price, false);
            }
            //活动icon
            if (ObjectUtils.isEmpty(item.getFt())) {
                // Without an activity icon URL the view is hidden, so a recycled row does not keep
                // another room's icon.
                holder.setVisible(R.id.iv_activity_icon, false);
            } else {
                holder.setVisible(R.id.iv_activity_icon, true);
                ImageLoader.loadImageFast(mContext, item.getFt(), (ImageView) holder.getView(R.id.iv_activity_icon));
            }
            //设置背景颜色
            if (ObjectUtils.isEmpty(item.getFc()))
                ((GradientDrawable) holder.getView(R.id.rl_bg).getBackground().mutate()).setColor(Color.WHITE);
            else
                ((GradientDrawable) holder.getView(R.id.rl_bg).getBackground().mutate()).setColor(Color.parseColor(ColorUtils.formatColor(item.getFc())));
            //设置名称的颜色
            if (ObjectUtils.isEmpty(item.getFfc()))
                holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.record_name));
            else
                holder.setTextColor(R.id.tv_name, Color.parseColor(ColorUtils.formatColor(item.getFfc())));
            //金币
            ConfigBean bean = AppConfig.getConfig();
            // The current coin price is always shown; only its colour varies below.
            holder.setText(R.id.tv_price, mContext.getString(R.string.room_has_coin, item.getCoin()));
            //金币颜色
            if (ObjectUtils.isEmpty(item.getFdfc())) {
                // The default colour is used when the item gives no colour of its own.
                holder.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.coin_text_color));
            } else {
                // Color.parseColor throws IllegalArgumentException if the ColorUtils result is
                // not a valid colour string.
                holder.setTextColor(R.id.tv_price, Color.parseColor(ColorUtils.formatColor(item.getFdfc())));
            }
            //原价格开关
            if (1 == (item.getShow() >> 2 & 1)) {
                // Bit 2 of show (value 4) enables the struck-through original price. For example,
                // show = 6 (binary 110) shows the old price and the hot badge but not the new one.
                holder.setVisible(R.id.tv_old_price, true);
                holder.setText(R.id.tv_old_price, mContext.getString(R.string.room_has_coin, item.getdCoin()));
                ((TextView) holder.getView(R.id.tv_old_price)).getPaint().setStrikeThruText(true);
                if (ObjectUtils.isEmpty(item.getFdofc()))
                    holder.setTextColor(R.id.tv_old_price, mContext.getResources().getColor(R.color.record_coin));
                else
                    holder.setTextColor(R.id.tv_old_price, Color.parseColor(ColorUtils.formatColor(item.getFdofc())));
            } else {
                // Old price hidden when bit 2 is clear.
                holder.setVisible(R.id.tv_old_price, false);
            }
            //热门开关
            if (1 == (item.getShow() >> 1 & 1)) {
                // Bit 1 of show (value 2) asks for the hot badge, but it only appears if the
                // config's nic map has key "2". The item's fh image, when set, replaces the config
                // image.
                holder.setVisible(R.id.iv_hot, true);
                if (ObjectUtils.isNotNull(bean) && ObjectUtils.isNotEmpty(bean.getNic())
                        && bean.getNic().containsKey("2") && ObjectUtils.isNotEmpty(bean.getNic().containsKey("2"))) {
                    if (ObjectUtils.isEmpty(item.getFh())) {
                        ImageLoader.loadImageFast(mContext, bean.getNic().get("2"), (ImageView) holder.getView(R.id.iv_hot));
                    } else {
                        ImageLoader.loadImageFast(mContext, item.getFh(), (ImageView) holder.getView(R.id.iv_hot));
                    }
                } else {
                    // Hidden despite the bit being set, because the config has no hot image entry.
                    holder.setVisible(R.id.iv_hot, false);
                }
            } else {
                holder.setVisible(R.id.iv_hot, false);
            }
            //全新开关
            if (1 == (item.getShow() >> 0 & 1)) {
                // Bit 0 of show (value 1) asks for the new badge. It uses the config's nic entry
                // "1", or the item's fn image when set.
                holder.setVisible(R.id.iv_new, true);
                if (ObjectUtils.isNotNull(bean) && ObjectUtils.isNotEmpty(bean.getNic())
                        && bean.getNic().containsKey("1") && ObjectUtils.isNotEmpty(bean.getNic().containsKey("1"))) {
                    if (ObjectUtils.isEmpty(item.getFn())) {
                        ImageLoader.loadImageFast(mContext, bean.getNic().get("1"), (ImageView) holder.getView(R.id.iv_new));
                    } else {
                        ImageLoader.loadImageFast(mContext, item.getFn(), (ImageView) holder.getView(R.id.iv_new));
                    }
                } else {
                    // Hidden when the config has no "1" entry, even though the bit is set.
                    holder.setVisible(R.id.iv_new, false);
                }
            } else {
                holder.setVisible(R.id.iv_new, false);
            }
            //设置房间封面
            switch (item.getStatus()) {
                // Statuses 1 and 4 show the room's own cover. Statuses 2 and 3 show the bundled
                // maintenance image. Any other status leaves iv_bg as the recycled holder had it.
                case 1:
                    ImageLoader.loadImageTransformSmall(mContext, item.getCover(), (ImageView) holder.getView(R.id.iv_bg), 5);
                    break;
                case 2:
                case 3:
                    ImageLoader.loadResImageTransform(mContext, R.drawable.maintenanceo_replenishment, (ImageView) holder.getView(R.id.iv_bg), 5);
                    break;
                case 4:
                    ImageLoader.loadImageTransformSmall(mContext, item.getCover(), (ImageView) holder.getView(R.id.iv_bg), 5);
                    break;
                default:
                    break;
            }
        }
    }
}
