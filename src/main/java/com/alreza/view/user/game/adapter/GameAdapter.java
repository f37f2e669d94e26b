/*
 * Pager adapter that shows one game room card per page, built from the list given to addData.
 * addData replaces the whole list and refreshes the pager. Because getItemPosition returns
 * POSITION_NONE, the pager rebuilds every page after a refresh instead of keeping old ones.
 * instantiateItem inflates a card, fills in the image, name, coin, point and position texts, and
 * adds the card to the container; destroyItem removes it.
 */
package com.alreza.view.user.game.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.bean.resp.GameRoomInfo;
import com.alreza.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

/**
 * @description: 游戏
 */

public class GameAdapter extends PagerAdapter {

    /**
     * Used for image loading and string formatting; the layout itself is inflated with the
     * container's context.
     */
    private Context context;
    private List<GameRoomInfo> games;

    public GameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Before the first addData there is no list, which gives zero pages.
        return ObjectUtils.isNull(games) ? 0 : games.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    public void addData(List<GameRoomInfo> datas) {
        if (ObjectUtils.isNull(this.games)) {
            this.games = new ArrayList<>();
        }
        // Clearing first makes the call replace the list rather than append to it. datas must be
        // non-null, because ArrayList.addAll throws on null.
        this.games.clear();
        this.games.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 创建一个view
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View rootView = DensityUtils.loadLayout(container.getContext(), R.layout.item_gallery);
        if (ObjectUtils.isNotEmpty(games)) {
            // An out-of-range position or a null entry still produces an empty inflated card, so
            // the pager always gets a view back.
            if (position < games.size()) {
                final GameRoomInfo bean = games.get(position);
                if(ObjectUtils.isNotNull(bean)) {
                    // The point text below uses text_max_point when gt is 1 and
                    // text_max_point_game otherwise; both are formatted with ts.
                    ImageLoader.loadImageFast(context,bean.getUg(),(ImageView) rootView.findViewById(R.id.iv_game_bg));
                    ((TextView) rootView.findViewById(R.id.tv_tip)).setText(bean.getNm());
                    ((TextView) rootView.findViewById(R.id.tv_coin)).setText(context.getString(R.string.show_doll_num_min,bean.getCo()));
                    ((TextView) rootView.findViewById(R.id.tv_point)).setText(context.getString(1 == bean.getGt() ? R.string.text_max_point : R.string.text_max_point_game,bean.getTs()));
                    // A tl of -1 shows the no-position text. Any other value is formatted into
                    // text_max_position; for example, 3 fills it with 3.
                    if(-1 == bean.getTl()) {
                        ((TextView) rootView.findViewById(R.id.tv_position)).setText(R.string.text_no_position);
                    }else{
                        ((TextView) rootView.findViewById(R.id.tv_position)).setText(context.getString(R.string.text_max_position,bean.getTl()));
                    }
                }
            }
        }
        container.addView(rootView);
        return rootView;
    }


}
