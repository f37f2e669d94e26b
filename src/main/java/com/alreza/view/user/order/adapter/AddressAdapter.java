/*
 * Binds a list of AddressBean rows to the item_address layout. Button taps are not handled here;
 * each one is posted as an AddressEvent on RxBus. setDefaultAddress and removeAddress change the
 * backing list in place and do not notify the adapter, so the caller has to refresh it for the
 * change to show.
 */
package com.alreza.view.user.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.core.lib.base.BaseApplication;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.event.AddressEvent;
import com.alreza.bean.resp.AddressBean;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.kw.rxbus.RxBus;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AddressAdapter extends BaseInfoAdapter<AddressBean> {

    private Drawable selectedIcon;
    private Drawable unselectedIcon;

    public AddressAdapter(Context context) {
        super(context, R.layout.item_address);
        selectedIcon = BaseApplication.getInstance().getResources().getDrawable(R.drawable.doll_select);
        selectedIcon.setBounds(0, 0, selectedIcon.getIntrinsicWidth(), selectedIcon.getMinimumHeight());
        unselectedIcon = BaseApplication.getInstance().getResources().getDrawable(R.drawable.doll_no_select);
        unselectedIcon.setBounds(0, 0, unselectedIcon.getIntrinsicWidth(), unselectedIcon.getMinimumHeight());
    }

    // Clears the default flag on all addresses and sets it on the one with the given id
    public void setDefaultAddress(String id) {
        // The ternary below sees the 0 written just before it, so a matching entry always ends
        // with df 1. If no entry matches, every entry ends with 0; if several share the id, each
        // of them ends with 1.
        for (AddressBean address : getDatas()) {
            address.setDf(0);
            if (address.getId().equals(id)) {
                address.setDf(1 == address.getDf() ? 0 : 1);
            }
        }
    }

    public void removeAddress(String id) {
        // Only the first matching entry is removed. The break stops the for-each right after the
        // remove, so its iterator is never advanced over the changed list.
        for (AddressBean address : getDatas()) {
            if (address.getId().equals(id)) {
                getDatas().remove(address);
                break;
            }
        }
    }

    @Override
    protected void convert(ViewHolder holder, final AddressBean item, int position) {
        // Listeners are set again on every bind, so a recycled row always posts the item it
        // currently shows.
        if (ObjectUtils.isNotEmpty(item)) {
            holder.setText(R.id.tv_name, item.getRe());
            holder.setText(R.id.tv_tel, item.getTel());
            holder.setText(R.id.tv_address, mContext.getString(R.string.show_real_address, item.getProN(), item.getCiN(), item.getCoN(), item.getDe()));
            // The icon follows the df flag: 1 shows doll_select, and any other value shows
            // doll_no_select.
            holder.setImageResource(R.id.ib_default, 1 == item.getDf() ? R.drawable.doll_select : R.drawable.doll_no_select);
            holder.setOnClickListener(R.id.ib_default, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 is posted only when the item is not already the default, so tapping
                    // the current default does nothing. Delete posts type 2 and edit posts type 1,
                    // each carrying the item.
                    if (item.getDf() == 0) {
                        RxBus.getInstance().post(new AddressEvent(0, item));
                    }
                }
            });
            holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.getInstance().post(new AddressEvent(2, item));
                }
            });
            holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.getInstance().post(new AddressEvent(1, item));
                }
            });
        }
    }
}
