/*
 * Shows picked images followed by one add tile. pictures is the single source of truth:
 * getItemCount adds one slot for the add tile, and getItemViewType marks the slot after the last
 * picture as that tile. Binding either wires the add tile to PictureAddListener or loads the
 * picture with Glide and wires the delete and item clicks. Deleting edits pictures directly and
 * notifies the adapter, and getPictures hands out that same list to callers.
 */
package com.alreza.view.task.adapter;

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

public class TaskPictureAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;
    /**
     * Optional; it is only attached to picture rows bound after setItemClickListener has been
     * called.
     */
    private PictureItemClickListener itemClickListener;
    private PictureAddListener addListener;

    //图片集合
    private ArrayList<ImageItem> pictures = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPictureViewHolder((PictureViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPictureViewHolder(parent, viewType);
    }

    public TaskPictureAdapter(PictureAddListener listener) {
        this.addListener = listener;
    }

    /**
     * Copies the given items into the internal list, replacing the previous contents, and redraws
     * every row.
     */
    public void setPictures(List<ImageItem> pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, so deletions made in the adapter are visible to the caller.
     */
    public ArrayList<ImageItem> getPictures() {
        return pictures;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile: 3 pictures give 4 rows, and an empty list gives 1.
        return pictures.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile is the position right after the last picture; with no pictures, that is
        // position 0.
        return (position == pictures.size() || pictures.size() == 0) ? TYPE_ADD : TYPE_PICTURE;
    }

    /**
     * Both view types share item_task_picture, so viewType is not used.
     */
    public PictureViewHolder createPictureViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_task_picture, parent, false);
        return new PictureViewHolder(view);
    }

    public void bindPictureViewHolder(final PictureViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // The add tile sits at position pictures.size(), so it is hidden once 5 pictures exist
            // (position 5) and shown while there are 4 or fewer.
            if (position > 4) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.pictureImage.setImageResource(R.drawable.ic_add_media);
                holder.pictureImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addListener.onAddClick();
                    }
                });
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.itemView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time because earlier deletions shift
                    // rows; -1 means the holder is no longer bound, and the click is ignored.
                    final int position = holder.getAdapterPosition();
                    if (position != -1) {
                        pictures.remove(position);
                        notifyItemRemoved(position);
                        // Rebinds every row from the removed index to the end, add tile included:
                        // with 3 pictures, deleting index 1 leaves 2 and refreshes positions 1 and
                        // 2.
                        notifyItemRangeChanged(position, pictures.size() + 1 - position);
                    }
                }
            });
            String uri = pictures.get(position).path;
            // centerCrop fills the tile, color_f6 shows while loading, and DiskCacheStrategy.ALL
            // caches both the source and the transformed image.
            RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(holder.itemView.getContext())
                .load(uri).apply(options).into(holder.pictureImage);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        itemClickListener.onItemClick(position, v);
                    }
                });
            }
        }
    }

    public void setItemClickListener(PictureItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface PictureItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface PictureAddListener {
        void onAddClick();
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureImage;
        LinearLayout deleteButton;

        PictureViewHolder(View itemView) {
            super(itemView);
            pictureImage = (ImageView) itemView.findViewById(R.id.ivPicture);
            deleteButton = (LinearLayout) itemView.findViewById(R.id.llDelete);
        }
    }
}
