package com.alreza.view.im.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.bean.resp.ConversationItem;
import com.alreza.bean.resp.FriendItem;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.chat.ChatUtil;
import com.alreza.view.user.information.adapter.BaseInfoAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseInfoAdapter<ConversationItem> {

    private Map<String, FriendItem> friendMap = new HashMap<>();
    private Map<String, Integer> unreadCountMap = new HashMap<>();

    public MessageAdapter(Context context) {
        super(context, R.layout.item_message);
    }

    /**
     * 根据好友列表过滤会话，剔除已删除好友的对话，可选择将名称置空以便重新获取
     */
    public void filterConversations(boolean clearNames) {
        List<FriendItem> friends = AppSettings.getFriendList();
        friendMap.clear();
        if (ObjectUtils.isNotNull(friends)) {
            for (FriendItem item : friends) {
                friendMap.put("" + item.getFid(), item);
            }
        }

        List<ConversationItem> temp = new ArrayList<>();
        for (ConversationItem item : getDatas()) {
            if (friendMap.containsKey(item.getId()) || item.getId().equals("SYSTEM_ID")) {
                temp.add(item);
            }
        }
        getDatas().clear();
        getDatas().addAll(temp);

        if (clearNames) {
            for (ConversationItem item : getDatas()) {
                item.setName("");
            }
        }
    }

    /**
     * 保留第一项在顶部，其余项重新排列
     */
    public void moveSystemToTop() {
        if (1 < getDatas().size()) {
            List<ConversationItem> temp = new ArrayList<>();
            temp.addAll(ChatUtil.sortTailByTime(getDatas(), 1));
            temp.add(0, getDatas().get(0));
            getDatas().clear();
            getDatas().addAll(temp);
        }
    }

    public void setUnreadCounts(Map<String, Integer> params) {
        unreadCountMap = params;

        // 系统通知的未读数汇总到 SYSTEM_ID 项
        int count = 0;
        for (ContactInfo item : AppSettings.getSysList()) {
            if (params.containsKey(item.getId())) {
                count += params.get(item.getId());
            }
        }

        if (0 != count) {
            unreadCountMap.put("SYSTEM_ID", count);
        }
    }

    public Map<String, Integer> getUnreadCountMap() {
        return unreadCountMap;
    }

    public synchronized void removeConversation(String id) {
        for (ConversationItem item : getDatas()) {
            if (id.equals(item.getId())) {
                getDatas().remove(item);
                break;
            }
        }
    }

    @Override
    protected void convert(ViewHolder holder, ConversationItem item, int pos) {
        if (ObjectUtils.isNotNull(item)) {
            switch (item.getType()) {
                case 0:
                    // 名称为空时从好友信息中补全名称和头像
                    if (ObjectUtils.isEmpty(item.getName()) && friendMap.containsKey(item.getId())
                            && ObjectUtils.isNotNull(friendMap.get(item.getId()))) {
                        FriendItem friend = friendMap.get(item.getId());
                        item.setName(ObjectUtils.isEmpty(friend.getFnick()) ? friend.getFnm() : friend.getFnick());
                        item.setHeader(friend.getFhd());
                    }

                    ImageLoader.loadImage(mContext, item.getHeader(), (ImageView) holder.getView(R.id.iv_bg));
                    holder.setText(R.id.tv_name, item.getName());
                    holder.setVisible(R.id.iv_image, false);
                    holder.setVisible(R.id.tv_time, true);
                    holder.setVisible(R.id.tv_name, true);
                    holder.setVisible(R.id.tv_name_two, false);
                    holder.setText(R.id.tv_time, ChatUtil.formatConversationTime(item.getTime()));
                    break;

                case 1:
                    ImageLoader.loadResImageFade(mContext, R.drawable.official_head_portrait, (ImageView) holder.getView(R.id.iv_bg));
                    holder.setText(R.id.tv_name_two, DensityUtils.getString(R.string.friend_system_message));
                    holder.setVisible(R.id.iv_image, true);
                    holder.setVisible(R.id.tv_name, false);
                    holder.setVisible(R.id.tv_time, false);
                    holder.setVisible(R.id.tv_name_two, true);
                    break;

                default:
                    break;
            }

            if (unreadCountMap.containsKey(item.getId()) && 0 != unreadCountMap.get(item.getId())) {
                holder.setVisible(R.id.tv_red, true);
                holder.setText(R.id.tv_red, "" + unreadCountMap.get(item.getId()));
            } else {
                holder.setVisible(R.id.tv_red, false);
            }

            holder.setText(R.id.tv_content, item.getContent());
            holder.setVisible(R.id.ic_long, pos != getDatas().size());
        }
    }
}
