/*
 * Binds friend rows and a new-friend notification row into the item_friend layout. Type 0 rows
 * show the friend's avatar. Type 1 rows show a fixed icon and a badge that takes in any count
 * queued through addNewCount at its next bind. clearNewCount zeroes both the queued count and the
 * first row's badge. The constructor's mode decides whether each divider is judged against the
 * next row or the previous one.
 */
package com.alreza.view.im.friend.adapter;

import android.content.Context;

import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.bean.resp.FriendItem;
import com.alreza.common.util.ImageLoader;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class FriendAdapter extends BaseInfoAdapter<FriendItem> {

    private int layoutMode = 0;
    /**
     * Holds the count queued by addNewCount that has not yet been added to a notification row.
     * convert folds it in and resets it, so it is applied at most once.
     */
    private int newCount = 0;

    public FriendAdapter(Context context, int mode) {
        super(context, R.layout.item_friend);
        layoutMode = mode;
    }

    public void addNewCount(int count) {
        newCount += count;
    }

    /**
     * Returning right after the remove means the for-each iterator is never advanced over the
     * changed list, which would throw ConcurrentModificationException. Only the first match is
     * removed, and no views are notified here.
     */
    public synchronized void removeFriend(String fid) {
        for (FriendItem item : this.getDatas()) {
            if (fid.equals(String.valueOf(item.getFid()))) {
                this.getDatas().remove(item);
                return;
            }
        }
    }

    public void clearNewCount() {
        newCount = 0;
        // Only the first row counts as the notification row, and only when its type is 1.
        if (this.getDatas().size() > 0 && 1 == this.getDatas().get(0).getType()) {
            this.getDatas().get(0).setAn(0);
        }
    }

    @Override
    protected void convert(ViewHolder holder, final FriendItem friend, int position) {
        if (ObjectUtils.isNotNull(friend)) {
            switch (friend.getType()) {
                //朋友
                case 0:
                    ImageLoader.loadImage(mContext, friend.getFhd(), holder.getView(R.id.iv_bg));
                    break;
                //新朋友的通知
                case 1:
                    ImageLoader.loadResImage(mContext, R.drawable.new_friend_icon, holder.getView(R.id.iv_bg));
                    // Example: a badge of 2 with 3 queued shows 5 and the queue drops to 0, so a
                    // later rebind does not add the 3 again.
                    friend.setAn(friend.getAn() + newCount);
                    newCount = 0;
                    break;
            }
            holder.setText(R.id.tv_name, ObjectUtils.isEmpty(friend.getFnick()) ? friend.getFnm() : friend.getFnick());
            holder.setText(R.id.tv_red, "" + friend.getAn());
            holder.setVisible(R.id.tv_red, friend.getAn() != 0);
            //字母分组边界处隐藏分割线
            if (layoutMode == 0) {
                if (position >= mDatas.size() - 1) {
                    holder.setVisible(R.id.ic_long, false);
                } else if (ObjectUtils.isNotNull(mDatas.get(position + 1)) && ObjectUtils.isNotNull(mDatas.get(position))
                        && ObjectUtils.isNotNull(mDatas.get(position + 1).getSuspensionTag())
                        && ObjectUtils.isNotNull(mDatas.get(position).getSuspensionTag())
                        && !mDatas.get(position + 1).getSuspensionTag().equals(mDatas.get(position).getSuspensionTag())) {
                    holder.setVisible(R.id.ic_long, false);
                } else {
                    holder.setVisible(R.id.ic_long, true);
                }
            } else {
                // Any other mode compares with the previous row instead, so tags A, A, B give
                // hidden, shown, hidden, and the first row is always hidden.
                if (position < 1 || position >= mDatas.size()) {
                    holder.setVisible(R.id.ic_long, false);
                } else if (ObjectUtils.isNotNull(mDatas.get(position - 1)) && ObjectUtils.isNotNull(mDatas.get(position))
                        && ObjectUtils.isNotNull(mDatas.get(position - 1).getSuspensionTag())
                        && ObjectUtils.isNotNull(mDatas.get(position).getSuspensionTag())
                        && !mDatas.get(position - 1).getSuspensionTag().equals(mDatas.get(position).getSuspensionTag())) {
                    holder.setVisible(R.id.ic_long, false);
                } else {
                    holder.setVisible(R.id.ic_long, true);
                }
            }
        }
    }
}
