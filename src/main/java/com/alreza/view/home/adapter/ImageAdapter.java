/*
 * List adapter whose items are image URL strings, each loaded into the row's iv_image through
 * ImageLoader.loadSmallImage.
 */
package com.alreza.view.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.basics.dialog.BaseListAdapter;
import com.alreza.common.util.ImageLoader;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ImageAdapter extends BaseListAdapter<String> {

    public ImageAdapter(Context context) {
        super(context, R.layout.item_image);
    }

    /**
     * Clearing on empty matters because rows are recycled: without it, a reused row would keep the
     * previous item's image.
     */
    @Override
    protected void convert(ViewHolder holder,
            String image, int position) {
        // Null or empty URLs are not loaded; the row's image is cleared instead.
        if (ObjectUtils.isNotEmpty(image)) 
            ImageLoader.loadSmallImage(mContext, image, (ImageView) holder.getView(R.id.iv_image));
        else
            ((ImageView) holder.getView(R.id.iv_image)).setImageDrawable(null);
    }
}
