/*
 * Binds NotificationMessage items into item_notification rows. Each row gets time and content
 * text, a label and icon chosen by getTp, and a long or short divider depending on whether it is
 * the last row.
 */
package com.alreza.view.user.information.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.bean.resp.NotificationMessage;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.core.lib.util.ObjectUtils;

public class NotificationAdapter extends BaseInfoAdapter<NotificationMessage> {
    private int listType;

    public NotificationAdapter(Context context, int pageType) {
        super(context, R.layout.item_notification);
        listType = pageType;
    }

    @Override
    protected void convert(ViewHolder helper, NotificationMessage notification, int position) {
        if (ObjectUtils.notNull(notification)) {
            helper.setText(R.id.exchangeTime, notification.getDt());
            helper.setText(R.id.exchangeContent, notification.getCt());
            TextView textView = helper.getView(R.id.exSituation);
            // exchangeName is hidden on every row.
            helper.getView(R.id.exchangeName).setVisibility(View.GONE);
            // Types 1 and 4 share the message_customer label and customer icon, 2 uses the
            // activity style and 3 the official style. Any other value sets nothing, so a recycled
            // view keeps the label and icon of its previous message.
            switch (notification.getTp()) {
                case 1:
                    textView.setText(R.string.message_customer);
                    helper.setImageResource(R.id.exchangeImg, R.drawable.customer_servic_imge);
                    break;
                case 2:
                    textView.setText(R.string.message_activity);
                    helper.setImageResource(R.id.exchangeImg, R.drawable.activity_img);
                    break;
                case 3:
                    textView.setText(R.string.lezhua_official);
                    helper.setImageResource(R.id.exchangeImg, R.drawable.offer_icon);
                    break;
                case 4:
                    textView.setText(R.string.message_customer);
                    helper.setImageResource(R.id.exchangeImg, R.drawable.customer_servic_imge);
                    break;
            }
            // getAdapterPosition is zero-based, so with 5 items only the row at position 4 gets
            // the long divider, and only when editable is set.
            if (editable && getDatas().size() == helper.getAdapterPosition() + 1) {
                helper.setVisible(R.id.ic_short, false);
                helper.setVisible(R.id.ic_long, true);
            } else {
                helper.setVisible(R.id.ic_short, true);
                helper.setVisible(R.id.ic_long, false);
            }
        }
    }
}
