/*
 * Binds notification messages: the time and content text, a label and icon chosen by getTp(), and
 * a short or long marker depending on whether the row is the final item while isLast is set.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.bean.resp.NotificationMessage;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class NotificationListAdapter extends BaseListAdapter<NotificationMessage> {

    private int listType;

    public NotificationListAdapter(Context context, int type) {
        super(context, R.layout.item_notification);
        this.listType = type;
    }

    @Override
    protected void convert(ViewHolder holder, NotificationMessage item, int position) {
        if (ObjectUtils.isNotNull(item)) {
            holder.setText(R.id.exchangeTime, item.getDt());
            holder.setText(R.id.exchangeContent, item.getCt());
            TextView exSituationView = (TextView) holder.getView(R.id.exSituation);
            // exchangeName is hidden on every row and is never shown here.
            holder.getView(R.id.exchangeName).setVisibility(View.GONE);
            // 消息类型决定标签和图标
            switch (item.getTp()) {
                // Types 1 and 4 share the customer label and icon. A getTp() outside 1 to 4 leaves
                // the label and image from the holder's previous bind.
                case 1: {
                    exSituationView.setText(R.string.message_customer);
                    holder.setImageResource(R.id.exchangeImg, R.drawable.customer_servic_imge);
                    break;
                }
                case 2: {
                    exSituationView.setText(R.string.message_activity);
                    holder.setImageResource(R.id.exchangeImg, R.drawable.activity_img);
                    break;
                }
                case 3: {
                    exSituationView.setText(R.string.lezhua_official);
                    holder.setImageResource(R.id.exchangeImg, R.drawable.offer_icon);
                    break;
                }
                case 4: {
                    exSituationView.setText(R.string.message_customer);
                    holder.setImageResource(R.id.exchangeImg, R.drawable.customer_servic_imge);
                    break;
                }
            }

            // This uses holder.getAdapterPosition() rather than position. With 5 items, only
            // adapter position 4 can show ic_long, and only while isLast is true; every other row
            // shows ic_short.
            if (isLast && getDatas().size() == holder.getAdapterPosition() + 1) {
                holder.setVisible(R.id.ic_short, false);
                holder.setVisible(R.id.ic_long, true);
            } else {
                holder.setVisible(R.id.ic_short, true);
                holder.setVisible(R.id.ic_long, false);
            }
        }
    }
}
