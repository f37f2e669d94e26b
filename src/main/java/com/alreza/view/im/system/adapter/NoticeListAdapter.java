package com.alreza.view.im.system.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.core.lib.helper.Helper;
import com.alreza.R;
import com.alreza.bean.resp.SysUserBean;
import com.alreza.common.helper.GlideHelper;
import com.alreza.common.helper.chat.ChatContentHelper;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Binds one system-account row: avatar, name, latest message summary and its time.
 */
public class NoticeListAdapter extends BaseListAdapter<SysUserBean> {
    public NoticeListAdapter(Context context) {
        super(context, R.layout.item_message);
    }

    @Override
    protected void convertData(ViewHolder holder, SysUserBean bean, int position) {

        // A null bean leaves the recycled row showing whatever it showed before.
        if (Helper.isNotNull(bean)) {

            holder.setText(R.id.tv_time, ChatContentHelper.getShowTime(bean.getTime()));

            GlideHelper.showSquarePic(context, bean.getHeader(), (ImageView) holder.getView(R.id.iv_bg));

            holder.setText(R.id.tv_name, bean.getName());

            // ic_long shows on every row but the last. For example, with 3 items, position 2 gives
            // 3 == size and it is hidden.
            holder.setVisible(R.id.ic_long, position + 1 != datas.size());

            holder.setText(R.id.tv_content, bean.getContent());
        }
    }
}
