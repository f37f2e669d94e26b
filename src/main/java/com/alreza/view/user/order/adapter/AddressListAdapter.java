/*
 * Binds AddressBean items to address rows and turns taps on each row's default, edit and delete
 * controls into AddressOperationRxBus events on the shared RxBus, so the adapter itself never
 * performs the operation. When such work completes, changeDefault and delItem update the adapter's
 * own list by address id. They change only the data, so redrawing the rows is left to the caller.
 */
package com.alreza.view.user.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.core.lib.base.BaseApplication;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.AddressBean;
import com.alreza.bean.rxbus.AddressOperationRxBus;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.kw.rxbus.RxBus;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AddressListAdapter extends BaseListAdapter<AddressBean> {

    private Drawable selectDrawable;
    private Drawable noSelectDrawable;

    public AddressListAdapter(Context context) {
        super(context, R.layout.item_address);
        selectDrawable = BaseApplication.getInstance().getResources().getDrawable(R.drawable.doll_select);
        selectDrawable.setBounds(0, 0, selectDrawable.getIntrinsicWidth(), selectDrawable.getMinimumHeight());
        noSelectDrawable = BaseApplication.getInstance().getResources().getDrawable(R.drawable.doll_no_select);
        noSelectDrawable.setBounds(0, 0, noSelectDrawable.getIntrinsicWidth(), noSelectDrawable.getMinimumHeight());
    }

    @Override
    protected void convert(ViewHolder holder, final AddressBean item, int position) {
        // A null or empty item skips all binding, so the row keeps whatever its views and
        // listeners already held.
        if (ObjectUtils.isNotEmpty(item)) {
            holder.setText(R.id.tv_name, item.getRe());
            holder.setText(R.id.tv_tel, item.getTel());
            holder.setText(R.id.tv_address, mContext.getString(R.string.show_real_address
                        , item.getProN()
                        , item.getCiN()
                        , item.getCoN()
                        , item.getDe()));
            // A df of 1 marks the default address and shows the selected icon; any other value
            // shows the unselected one.
            holder.setImageResource(R.id.ib_default, 1 == item.getDf()
                    ? R.drawable.doll_select
                    : R.drawable.doll_no_select);
            // operation codes: 0 set default, 1 edit, 2 delete
            holder.setOnClickListener(R.id.ib_default, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a non-default address posts the set-default event, so tapping the
                    // current default does nothing.
                    if (0 == item.getDf()) {
                        RxBus.getInstance().post(new AddressOperationRxBus(0, item));
                    }
                }
            });
            holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RxBus.getInstance().post(new AddressOperationRxBus(2, item));
                }
            });
            holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RxBus.getInstance().post(new AddressOperationRxBus(1, item));
                }
            });
        }
    }

    public void changeDefault(String addressId) {
        // Clears df on every item, then sets it on the item whose id matches; because df was just
        // zeroed, the ternary always gives 1. Example: A(df 1), B(df 0), changeDefault("B") leaves
        // A at 0 and B at 1. An id that matches nothing leaves every item at 0.
        for (AddressBean item : getDatas()) {
            item.setDf(0);
            if (item.getId().equals(addressId)) {
                item.setDf(1 == item.getDf() ? 0 : 1);
            }
        }
    }

    /**
     * Removes only the first item whose id matches, then breaks at once, because the for-each must
     * not advance after the list was modified; standard Java lists throw
     * ConcurrentModificationException if it does.
     */
    public void delItem(String addressId) {
        for (AddressBean item : getDatas()) {
            if (item.getId().equals(addressId)) {
                getDatas().remove(item);
                break;
            }
        }
    }
}
