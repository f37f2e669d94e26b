/*
 * A single bottom tab showing a module's name, an icon and a badge dot. setSelect redraws the name
 * color and the icon for the selected or unselected state. It uses the module's two remote icon
 * URLs when the remote icon config is on and both URLs are present. Otherwise it uses a local
 * drawable pair chosen by the module's type code. Badges are shown or hidden only for type values
 * 1 to 6.
 */
package com.alreza.common.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.lib.util.ConfigUtil;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.ModuleBean;
import com.alreza.common.util.ImageLoader;

public class CommonBottomView extends RelativeLayout {

    private ImageView iconView;

    private TextView nameView;

    private ModuleBean moduleBean;

    private ImageView badgeView;

    /**
     * Read once when the view is built, so a config change only affects tabs created later.
     */
    private boolean useRemoteIcons = ConfigUtil.isRemoteIconEnabled();

    public CommonBottomView(Context context, ModuleBean moduleBean) {
        super(context);
        initView(context, moduleBean);

    }

    private void initView(Context context, ModuleBean moduleBean) {
        inflate(context, R.layout.view_common_bottom, this);
        iconView = (ImageView) findViewById(R.id.iv_image);
        nameView = (TextView) findViewById(R.id.tv_name);
        badgeView = (ImageView) findViewById(R.id.circle);
        // The module is only stored here; name and icon first appear when setSelect is called.
        this.moduleBean = moduleBean;

    }

    public void setSelect(boolean isSelected) {
        if (ObjectUtils.isNotEmpty(moduleBean)) {
            if (ObjectUtils.isNotEmpty(nameView)) {
                nameView.setText(moduleBean.getNm());
                nameView.setTextColor(isSelected ? getResources().getColor(R.color.record_name) : getResources().getColor(R.color.record_coin));
            }
            if (ObjectUtils.isNotEmpty(iconView)) {
                if (useRemoteIcons
                        && ObjectUtils.isNotEmptyString(this.moduleBean.getIa())
                        && ObjectUtils.isNotEmptyString(this.moduleBean.getIb())) {
                    // Ia is used for the selected state and Ib for the unselected one. The early
                    // return skips the local icon switch, including the badge hiding done for type
                    // 3.
                    String url = isSelected ? this.moduleBean.getIa() : this.moduleBean.getIb();
                    ImageLoader.loadImageFast(getContext(), url, iconView);
                    return;
                }
                // Type codes without a case (for example 4 or 8) leave the icon as it was.
                switch (moduleBean.getTp()) {
                    case 1: {
                        iconView.setBackgroundResource(isSelected ? R.drawable.select_home_yes : R.drawable.select_home_no);
                    }
                    break;
                    case 2: {
                        iconView.setBackgroundResource(isSelected ? R.drawable.select_shop_yes : R.drawable.select_shop_no);
                    }
                    break;
                    case 3: {
                        iconView.setBackgroundResource(isSelected ? R.drawable.select_user_yes : R.drawable.select_user_no);
                        // A type 3 tab hides its badge on every selection change.
                        badgeView.setVisibility(GONE);
                    }
                    break;
                    case 5: {
                        iconView.setBackgroundResource(isSelected ? R.drawable.icon_activity_center_nor : R.drawable.icon_activity_center);
                    }
                    break;
                    case 6: {
                        iconView.setBackgroundResource(isSelected ? R.drawable.icon_game_1 : R.drawable.icon_game_2);
                    }
                    break;
                    case 7: {
                        iconView.setBackgroundResource(isSelected ? R.drawable.icon46_news_choice : R.drawable.icon46_news_unchecked);
                    }
                    break;
                    case 9: {
                        iconView.setBackgroundResource(isSelected ? R.drawable.icon_tab_task_selected : R.drawable.icon_tab_task_normal);
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }

    public void showBadge(int type) {

        // Values outside 1 to 6, including 0, leave the badge unchanged.
        if (type > 0 && type < 7) {
            badgeView.setVisibility(VISIBLE);
        }
    }

    public void hideBadge(int type) {

        if (type > 0 && type < 7) {
            badgeView.setVisibility(GONE);
        }
    }
}
