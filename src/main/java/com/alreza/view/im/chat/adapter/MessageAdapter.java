/*
 * Renders chat messages in a ListView. Row views are recycled through a ViewHolder stored in each
 * view's tag, and each ChatMessage fills that holder itself. The adapter then loads the avatar for
 * the side the message belongs to: the self user's header for its own messages and the peer's
 * image otherwise. setUsers must run before any row is drawn, since getView reads both profiles.
 */
package com.alreza.view.im.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alreza.R;
import com.alreza.bean.resp.FriendItem;
import com.alreza.bean.resp.UserProfile;
import com.alreza.bean.resp.message.ChatMessage;
import com.alreza.common.util.ImageLoader;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<ChatMessage> {

    /**
     * This layout is inflated for every row; the resource id given to ArrayAdapter doubles as the
     * whole row layout.
     */
    private int layoutResId;

    private UserProfile selfInfo;
    private FriendItem peerInfo;

    /**
     * These are scratch fields, overwritten at the start of every getView call, so they carry
     * nothing from one row to the next.
     */
    private View currentView;
    private ViewHolder holder;


    public MessageAdapter(Context context, int textViewResourceId, List<ChatMessage> objects) {
        super(context, textViewResourceId, objects);
        layoutResId = textViewResourceId;
    }

    public void setUsers(UserProfile self, FriendItem peer) {
        selfInfo = self;
        peerInfo = peer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {

            // A recycled row already carries the holder that was set as its tag when it was first
            // inflated.
            currentView = convertView;
            holder = (ViewHolder) currentView.getTag();
        } else {

            // The row is inflated with no parent, so the layout_ parameters on the layout's root
            // are not applied by the list.
            currentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new ViewHolder();
            holder.leftMessage = (RelativeLayout) currentView.findViewById(R.id.leftMessage);
            holder.rightMessage = (RelativeLayout) currentView.findViewById(R.id.rightMessage);
            holder.leftPanel = (RelativeLayout) currentView.findViewById(R.id.leftPanel);
            holder.rightPanel = (RelativeLayout) currentView.findViewById(R.id.rightPanel);
            holder.sendingProgress = (ProgressBar) currentView.findViewById(R.id.sending);
            holder.sendError = (ImageView) currentView.findViewById(R.id.sendError);
            holder.sender = (TextView) currentView.findViewById(R.id.sender);
            holder.rightDesc = (TextView) currentView.findViewById(R.id.rightDesc);
            holder.leftDesc = (TextView) currentView.findViewById(R.id.leftDesc);
            holder.systemMessage = (TextView) currentView.findViewById(R.id.systemMessage);
            holder.leftAvatar = (ImageView) currentView.findViewById(R.id.leftAvatar);
            holder.rightAvatar = (ImageView) currentView.findViewById(R.id.rightAvatar);
            currentView.setTag(holder);
        }


        // For a position past the current data, the view is returned without being filled.
        if (position < getCount()) {
            ChatMessage data = getItem(position);
            // The message itself decides which panels, texts and status views to show. The adapter
            // only adds the avatar afterwards.
            data.fillView(holder, getContext());

            // Only the avatar on the message's side is loaded: the self header for its own
            // messages, the peer's image for the rest.
            if (data.isFromSelf()) {
                ImageLoader.loadImage(getContext(), selfInfo.getHeader(), holder.rightAvatar);
            } else {
                ImageLoader.loadImage(getContext(), peerInfo.getFhd(), holder.leftAvatar);
            }
        }

        return currentView;
    }

    /**
     * A plain container for one row's views. It is filled once per inflated row and passed to
     * ChatMessage.fillView on every bind.
     */
    public static class ViewHolder {
        public RelativeLayout rightMessage;
        public RelativeLayout rightPanel;
        public RelativeLayout leftMessage;
        public RelativeLayout leftPanel;
        public ProgressBar sendingProgress;
        public ImageView sendError;
        public TextView sender;
        public TextView systemMessage;
        public TextView leftDesc;
        public TextView rightDesc;
        public ImageView leftAvatar;
        public ImageView rightAvatar;
    }
}
