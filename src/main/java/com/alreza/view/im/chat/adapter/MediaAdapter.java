/*
 * Backs a RecyclerView of picked images followed by one trailing add tile, letting the user add,
 * open and delete media. The adapter owns its list: setMedia replaces the contents wholesale, the
 * delete button shrinks it in place, and getMedia returns that same list. The row kind comes from
 * the position alone. The slot after the last image is the add tile, which is hidden once five
 * images fill the slots before it. Both row kinds share one layout and holder, so each bind must
 * reset the visibility it changes.
 */
package com.alreza.view.im.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alreza.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter {

    /**
     * setMedia copies into this list instead of keeping the caller's list, so deletions here leave
     * the caller's list as it was.
     */
    private ArrayList<ImageItem> selectedMedia = new ArrayList<>();

    private OnAddClickListener addListener;
    private OnItemClickListener listener;

    public void setMedia(List<ImageItem> imgs) {
        selectedMedia.clear();
        selectedMedia.addAll(imgs);
        notifyDataSetChanged();
    }

    public ArrayList<ImageItem> getMedia() {
        return selectedMedia;
    }


    public MediaAdapter(OnAddClickListener listener) {
        this.addListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MediaViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMediaViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The extra row is the add tile. With 3 images the count is 4, and position 3 is the add
        // tile.
        return selectedMedia.size() + 1;
    }

    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;

    @Override
    public int getItemViewType(int position) {
        // The position equal to the image count is the trailing add tile. For example, 2 images
        // give the types MEDIA, MEDIA, ADD.
        return position == selectedMedia.size() || selectedMedia.size() == 0 ? TYPE_ADD : TYPE_MEDIA;
    }

    public MediaViewHolder createMediaViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inform_media, parent, false);
        return new MediaViewHolder(v);
    }

    public void bindViewHolder(MediaViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // 已满 5 张时隐藏添加按钮
            if (position > 4) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.picture.setImageResource(R.drawable.ic_add_media);
                holder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addListener.onAddClick();
                    }
                });
                // Both row kinds share this holder, so these resets undo a visible delete button
                // left by a recycled image row and a GONE state left by a hidden add tile.
                holder.deleteLayout.setVisibility(View.INVISIBLE);
                holder.itemView.setVisibility(View.VISIBLE);
            }
        } else {
            // This restores the delete button that an add-tile bind made INVISIBLE on the same
            // recycled holder.
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time so it matches the list after earlier
                    // deletions. NO_POSITION means the row is already on its way out.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        selectedMedia.remove(pos);
                        notifyItemRemoved(pos);
                        // Rebinding the shifted rows, through the end, also moves the add tile. For
                        // example, deleting one of 5 images puts it at position 4, where it shows again.
                        notifyItemRangeChanged(pos, selectedMedia.size() + 1 - pos);
                    }
                }
            });

            // The picked item's path is the load source handed to Glide.
            String url = selectedMedia.get(position).path;

            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(holder.itemView.getContext())
                    .load(url)
                    .apply(options)
                    .into(holder.picture);

            // The click handler is attached only when a listener was set before this bind. Rows
            // bound earlier stay without it.
            if (listener != null)
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        listener.onItemClick(pos, v);
                    }
                });

        }
    }


    class MediaViewHolder extends RecyclerView.ViewHolder {
        LinearLayout deleteLayout;
        ImageView picture;

        MediaViewHolder(View v) {
            super(v);
            picture = (ImageView) v.findViewById(R.id.ivPicture);
            deleteLayout = (LinearLayout) v.findViewById(R.id.llDelete);
        }
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        this.listener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, View v);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }
}
