/*
 * Shows grab records as a grid of square cells, each with a cover image and a name.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.bean.resp.GrabRecord;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ScreenUtil;

public class CaughtAdapter extends BaseInfoAdapter<GrabRecord> {
    /**
     * Side length in pixels for every cell: the screen width minus 60dp, halved with integer
     * division. For example, 1080px wide at density 3 gives (1080 - 180) / 2 = 450. It is computed
     * once, when the adapter is built.
     */
    private int itemSize = (ScreenUtil.getScreenWidth() - DensityUtils.dp2px(60.0F)) / 2;

    public CaughtAdapter(Context context) {
        super(context, R.layout.item_caught);
    }

    @Override
    protected void convert(ViewHolder holder, GrabRecord grabRecord, int position) {
        if (ObjectUtils.isNotEmpty(grabRecord)) {
            holder.getView(R.id.fl_bg).getLayoutParams().height = itemSize;
            holder.getView(R.id.fl_bg).getLayoutParams().width = itemSize;
            holder.setText(R.id.tv_name, grabRecord.getName());
            ImageLoader.loadImageTransformSmall(mContext, grabRecord.getCover(),
                    (ImageView) holder.getView(R.id.iv_bg), 5);
        }
    }
}
