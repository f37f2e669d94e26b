/*
 * Fills the item_guardian layout from a list seeded with twelve null entries, so twelve rows show
 * before any real data exists. convert binds nothing from a null entry.
 */
package com.alreza.view.im.friend.adapter;

import android.content.Context;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.dialog.BaseEvent;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GuardianAdapter extends BaseInfoAdapter<BaseEvent> {

    public GuardianAdapter(Context context) {
        super(context, R.layout.item_guardian);
        // Each null entry counts as one row, so the seed list sets how many rows appear until it
        // is replaced.
        this.getDatas().add(null);
        this.getDatas().add(null);
        this.getDatas().add(null);
        this.getDatas().add(null);
        this.getDatas().add(null);
        this.getDatas().add(null);
        this.getDatas().add(null);
        this.getDatas().add(null);
        this.getDatas().add(null);
        this.getDatas().add(null);
        this.getDatas().add(null);
        this.getDatas().add(null);
    }

    @Override
    protected void convert(ViewHolder holder, final BaseEvent friend, int position) {
        if (ObjectUtils.isNotEmpty(friend)) {

        }
    }
}
