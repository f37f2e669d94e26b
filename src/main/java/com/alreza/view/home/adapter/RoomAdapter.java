/*
 * Binds RoomItem rows for a two-column room grid. Each cell's width comes from the screen width,
 * and convert fills in the name, counts, prices, badges, colors and a status-dependent background
 * from the item's fields. It falls back to the AppSettings config or to local resources when a
 * field is empty. updateRooms patches the status and counts of items already held, matching by id,
 * so the next bind shows them. The config is read once at construction for the voucher icon and
 * read again at every bind for the hot and new badges.
 */
package com.alreza.view.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.resp.HomeData;
import com.alreza.bean.resp.RoomItem;
import com.alreza.bean.resp.RoomUpdate;
import com.alreza.common.util.ColorUtils;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RoomAdapter extends BaseInfoAdapter<RoomItem> {
    /**
     * Two cells per row share the screen width less 60dp of spacing. On a 1080px screen where
     * dp2px(60) gives 180, each cell is (1080 - 180) / 2 = 450px. This is computed once per
     * adapter instance.
     */
    private int itemWidth = (ScreenUtil.getScreenWidth() - DensityUtils.dp2px(60.0F)) / 2;
    /*** 图片宽度 */
    private int imageWidth = itemWidth - DensityUtils.dp2px(10.0F);

    /**
     * Config snapshot taken in the constructor; only the voucher icon fallback reads it.
     */
    private HomeData currentUser;

    public RoomAdapter(Context context) {
        super(context, R.layout.item_room);
        currentUser = AppSettings.getConfig();
    }
    
    /**
     * Each update is matched by id against the current items. The first match gets the new status,
     * tl and itl, and the inner loop stops there; updates with no matching id are ignored. Nothing
     * is redrawn here, so callers refresh the list for the change to appear.
     */
    public void updateRooms(List<RoomUpdate> updates) {
        for (RoomUpdate update : updates) {
            for (RoomItem room : getDatas()) {
                if (room.getId().equals(update.getId())) {
                    room.setStatus(update.getStatus());
                    room.setTl(update.getTl());
                    room.setItl(update.getItl());
                    break;
                }
            }
        }
    }

    @Override
    protected void convert(ViewHolder holder, RoomItem room,
            int position) {
        if (ObjectUtils.isNotEmpty(room)) {
            // Cells are sized from the precomputed widths rather than from the layout file.
            holder.getView(R.id.fl_bg).getLayoutParams().width = itemWidth;
            holder.getView(R.id.fl_bg_img).getLayoutParams().width = imageWidth;
            holder.setText(R.id.tv_name, room.getName());
            // Negative counts display as 0, so tl = -1 renders 0 in the room_all text; the same
            // applies to itl below.
            holder.setText(R.id.tv_all_room, mContext.getString(R.string.room_all,
                    room.getTl() >= 0 ? room.getTl() : 0));
            holder.setText(R.id.tv_room, mContext.getString(R.string.leisure_room,
                    room.getItl() >= 0 ? room.getItl() : 0));
            // Only a positive idle count gets the leisure background; 0 or a negative count gets
            // the busy one.
            holder.setBackgroundRes(R.id.tv_room, room.getItl() > 0 ? R.drawable.room_leisure : R.drawable.room_busy);

            // The voucher icon source is chosen in this order: the room's fct, then the
            // constructor snapshot's tt, then the bundled home_juan drawable.
            if (1 == room.getSt()) { // 券
                holder.setVisible(R.id.iv_price, true);
                if (ObjectUtils.isEmpty(room.getFct())) {
                    if (ObjectUtils.isNotNull(currentUser)
                            && ObjectUtils.isNotEmpty(currentUser.getTt())) {
                        ImageLoader.loadImageFast(mContext, currentUser.getTt(),
                                (ImageView) holder.getView(R.id.iv_price));
                    } else {
                        ImageLoader.loadResImageCrossFade(mContext, R.drawable.home_juan,
                                (ImageView) holder.getView(R.id.iv_price));
                    }
                } else {
                    ImageLoader.loadImageFast(mContext, room.getFct(),
                            (ImageView) holder.getView(R.id.iv_price));
                }
            } else {
                holder.setVisible(R.id.iv_price, false);
            }
            if (ObjectUtils.isEmpty(room.getFt())) {
                holder.setVisible(R.id.iv_activity_icon, false);
            } else {
                holder.setVisible(R.id.iv_activity_icon, true);
                ImageLoader.loadImageFast(mContext, room.getFt(),
                        (ImageView) holder.getView(R.id.iv_activity_icon));
            }
            // mutate() gives this view its own drawable state, so recoloring one cell doesn't
            // recolor others sharing the same background. The cast needs rl_bg's background to be
            // a GradientDrawable, and Color.parseColor throws if the formatted color string isn't
            // a valid color.
            if (ObjectUtils.isEmpty(room.getFc())) {
                ((GradientDrawable) holder.getView(R.id.rl_bg).getBackground().mutate())
                        .setColor(0xFFFFFFFF);
            } else {
                ((GradientDrawable) holder.getView(R.id.rl_bg).getBackground().mutate())
                        .setColor(Color.parseColor(ColorUtils.formatColor(room.getFc())));
            }

            // 字體顏色
            if (ObjectUtils.isEmpty(room.getFfc())) {
                holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.record_name));
            } else {
                holder.setTextColor(R.id.tv_name, Color.parseColor(ColorUtils.formatColor(room.getFfc())));
            }
            // Re-read at every bind, unlike currentUser, so the hot and new badges follow the
            // latest config.
            HomeData mHomeData = AppSettings.getConfig();
            holder.setText(R.id.tv_price,
                    mContext.getString(R.string.room_has_coin, room.getCoin()));
            if (ObjectUtils.isEmpty(room.getFdfc())) {
                holder.setTextColor(R.id.tv_price,
                        mContext.getResources().getColor(R.color.coin_text_color));
            } else {
                holder.setTextColor(R.id.tv_price,
                        Color.parseColor(ColorUtils.formatColor(room.getFdfc())));
            }
            // 原价
            if (1 == ((room.getShow() >> 2) & 1)) {
                holder.setVisible(R.id.tv_old_price, true);
                holder.setText(R.id.tv_old_price,
                        mContext.getString(R.string.room_has_coin, room.getdCoin()));
                ((TextView) holder.getView(R.id.tv_old_price)).getPaint()
                        .setStrikeThruText(true);
                if (ObjectUtils.isEmpty(room.getFdofc())) {
                    holder.setTextColor(R.id.tv_old_price,
                            mContext.getResources().getColor(R.color.record_coin));
                } else {
                    holder.setTextColor(R.id.tv_old_price,
                            Color.parseColor(ColorUtils.formatColor(room.getFdofc())));
                }
            } else {
                holder.setVisible(R.id.tv_old_price, false);
            }
            if (1 == ((room.getShow() >> 1) & 1)) {// hot
                holder.setVisible(R.id.iv_hot, true);
                // The hot badge needs a config image under key "2" even when the room has its own
                // fh image. Without that key, the badge is hidden despite bit 1 being set.
                if (ObjectUtils.isNotNull(mHomeData)
                        && ObjectUtils.isNotEmpty(mHomeData.getNic())
                        && mHomeData.getNic().containsKey("2")
                        && ObjectUtils.isNotEmpty(mHomeData.getNic().containsKey("2"))) {
                    if (ObjectUtils.isEmpty(room.getFh())) {
                        ImageLoader.loadImageFast(mContext, mHomeData.getNic().get("2"),
                                (ImageView) holder.getView(R.id.iv_hot));
                    } else {
                        ImageLoader.loadImageFast(mContext, room.getFh(),
                                (ImageView) holder.getView(R.id.iv_hot));
                    }
                } else {
                    holder.setVisible(R.id.iv_hot, false);
                }
            } else {
                holder.setVisible(R.id.iv_hot, false);
            }
            if (1 == ((room.getShow() >> 0) & 1)) {// new
                holder.setVisible(R.id.iv_new, true);
                // The new badge follows the same rule with key "1", and the room's fn takes
                // priority over the config image.
                if (ObjectUtils.isNotNull(mHomeData)
                        && ObjectUtils.isNotEmpty(mHomeData.getNic())
                        && mHomeData.getNic().containsKey("1")
                        && ObjectUtils.isNotEmpty(mHomeData.getNic().containsKey("1"))) {
                    if (ObjectUtils.isEmpty(room.getFn())) {
                        ImageLoader.loadImageFast(mContext, mHomeData.getNic().get("1"),
                                (ImageView) holder.getView(R.id.iv_new));
                    } else {
                        ImageLoader.loadImageFast(mContext, room.getFn(),
                                (ImageView) holder.getView(R.id.iv_new));
                    }
                } else {
                    holder.setVisible(R.id.iv_new, false);
                }
            } else {
                holder.setVisible(R.id.iv_new, false);
            }
            // Statuses 1 and 4 show the cover, and 2 and 3 share the maintenance image. Any other
            // value leaves iv_bg with whatever it held from its previous bind.
            switch (room.getStatus()) {
            case 1:
                ImageLoader.loadImageTransformSmall(mContext, room.getCover(),
                        (ImageView) holder.getView(R.id.iv_bg), 5);
                break;
            case 2:
            case 3:
                ImageLoader.loadResImageTransform(mContext,
                        R.drawable.maintenanceo_replenishment, (ImageView) holder.getView(R.id.iv_bg), 5);
                break;
            case 4:
                ImageLoader.loadImageTransformSmall(mContext, room.getCover(),
                        (ImageView) holder.getView(R.id.iv_bg), 5);
                break;
            default:
                break;
            }
        }
    }
}
