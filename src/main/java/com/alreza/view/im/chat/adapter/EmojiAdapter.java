/*
 * Shows emoji beans as RecyclerView rows, each a button labelled with the bean's emoji text, and
 * reports taps to one optional listener. The constructor keeps the caller's list object itself, so
 * later changes to it show only after the caller notifies the adapter.
 */
package com.alreza.view.im.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alreza.R;
import com.alreza.bean.resp.emoji.EmojiBean;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {

    /**
     * Null is allowed. getItemCount then reports zero, so no bind ever reads from it.
     */
    private List<EmojiBean> emojis;

    private OnItemClickListener<EmojiBean> listener;

    public EmojiAdapter(List<EmojiBean> emojis) {
        this.emojis = emojis;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is created by createEmojiViewHolder, so the cast always holds.
        bindEmojiViewHolder((EmojiViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmojiViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener<EmojiBean> listener) {
        this.listener = listener;
    }

    public EmojiViewHolder createEmojiViewHolder(ViewGroup parent, int viewType) {
        return new EmojiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false));
    }

    public void bindEmojiViewHolder(EmojiViewHolder holder, int position) {
        final EmojiBean bean = emojis.get(position);
        holder.emojiButton.setText(bean.getEmoji());
        // The bean is captured at bind time, but the position is read when the row is tapped, so
        // it follows moves made since binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set are ignored. The field is read on each click,
                // so a listener set later also works on rows bound earlier.
                if (listener != null) {
                    listener.onItemClick(holder.itemView, bean, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return emojis == null ? 0 : emojis.size();
    }

    class EmojiViewHolder extends RecyclerView.ViewHolder {

        Button emojiButton;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiButton = (Button) itemView.findViewById(R.id.tv_emoji);
        }
    }

    public interface OnItemClickListener<B> {

        void onItemClick(View view, B data, int position);
    }
}
