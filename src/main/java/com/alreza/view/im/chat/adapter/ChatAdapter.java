/*
 * Binds a list of ChatMessage objects to rows. It reuses convertView and caches the row's subviews
 * in a MessageAdapter.ViewHolder stored as the view tag. Each message fills the holder itself. The
 * avatar then comes from the user's header for messages the user sent, or from the friend's data
 * for the rest. setUserData has to be called before rows are drawn, because getView reads both
 * objects.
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
import com.alreza.bean.resp.FriendBean;
import com.alreza.bean.resp.UserBean;
import com.alreza.bean.resp.message.ChatMessage;
import com.alreza.common.util.ImageLoader;

import java.util.List;

/**
 * Every row uses the same layout. Each ChatMessage fills the holder itself through fillView, and
 * this adapter only adds the avatar.
 */
public class ChatAdapter extends ArrayAdapter<ChatMessage> {

    /**
     * These hold only the row currently being bound; every getView call overwrites them, so they
     * carry nothing between rows.
     */
    private View currentView;
    private MessageAdapter.ViewHolder holder;
    /**
     * The resource passed as textViewRes is inflated as the whole row layout, not as a text view.
     */
    private int layoutRes;
    private UserBean userData;
    private FriendBean friendData;

    public ChatAdapter(Context context, int textViewRes, List<ChatMessage> data) {
        super(context, textViewRes, data);
        this.layoutRes = textViewRes;
    }

    /**
     * userData supplies the avatar for the user's own messages and friendData the avatar for the
     * rest. A row of either side fails to bind while its object is unset.
     */
    public void setUserData(UserBean userData, FriendBean friendData) {
        this.userData = userData;
        this.friendData = friendData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries the holder that the inflate branch attached as its tag.
        if (convertView != null) {
            currentView = convertView;
            holder = (MessageAdapter.ViewHolder) currentView.getTag();
        } else {
            currentView = LayoutInflater.from(this.getContext()).inflate(layoutRes, null);
            holder = new MessageAdapter.ViewHolder();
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

            // Storing the holder lets later reuse of this row skip every findViewById lookup.
            currentView.setTag(holder);
        }
        // Rows past the current item count are returned without new content.
        if (position < this.getCount()) {
            ChatMessage message = getItem(position);
            message.fillView(holder, getContext());
            // Only one avatar is loaded per row: the right one for the user's own messages, the
            // left one otherwise.
            if (message.isFromSelf()) {
                ImageLoader.loadImage(getContext(), userData.getHeader(), holder.rightAvatar);
            } else {
                ImageLoader.loadImage(getContext(), friendData.getFhd(), holder.leftAvatar);
            }
        }
        return currentView;
    }


    public class ViewHolder {
        // 左面板，显示对方聊天内容
        public RelativeLayout leftMessage;
        // 右面板，显示自己聊天内容
        public RelativeLayout rightMessage;
        // 系统消息
        public TextView systemMessage;
        // 左边 头像，聊天内容,描述
        public RelativeLayout leftPanel;
        public TextView leftDesc;
        public ImageView leftAvatar;
        // 右边 头像，聊天内容,描述
        public RelativeLayout rightPanel;
        public TextView rightDesc;
        public ImageView rightAvatar;
        // 发送中
        public ProgressBar sending;
        // 发送错误
        public ImageView error;
        // 显示发送者姓名
        public TextView sender;
    }
}
