package com.alreza.view.im.message.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.bean.resp.FriendBean;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.bean.resp.ConversationItem;
import com.alreza.common.util.ImageLoader;
import com.alreza.common.helper.chat.ChatContentHelper;
import com.alreza.view.user.information.adapter.BaseListAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;

/**
 * 消息列表Adapter
 */
public class MessageAdapter extends BaseListAdapter<ConversationItem> {

    /**
     * Keys are the fid turned into a String, so lookups by the String id of a message row match.
     */
    private Map<String, FriendBean> friendMap = new HashMap<>();
    private Map<String, Integer> newMessageCountMap = new HashMap<>();

    public MessageAdapter(Context context) {
        super(context, R.layout.item_message);
    }

    /**
     * Rebuilds the friend cache and drops rows whose peer is no longer a friend. The system row is
     * always kept. When isNull is true, names are blanked so convert() reloads them from the
     * cache.
     */
    public void updateFriend(boolean isNull) {
        List<FriendBean> friendBeanList = AppConfig.getFriendList();
        friendMap.clear();
        if (ObjectUtils.isNotNull(friendBeanList)) {
            for (FriendBean friendBean : friendBeanList) {
                friendMap.put("" + friendBean.getFid(), friendBean);
            }
        }

        List tempList = new ArrayList<>();
        for(ConversationItem userMessageBean : getDatas()){
            // A row survives only if its id is a cached friend key or "SYSTEM_ID".
            if(friendMap.containsKey(userMessageBean.getId()) || userMessageBean.getId().equals("SYSTEM_ID")){
                tempList.add(userMessageBean);
            }
        }
        getDatas().clear();
        getDatas().addAll(tempList);

        // convert() only fills the name and header when the name is empty, so blanking names here
        // makes every friend row pick up fresh data.
        if (isNull)
            for (ConversationItem userMessageBean : getDatas()) {
                userMessageBean.setName("");
            }
    }

    /**
     * Row 0 (the system row) is put back at the front, so only the rows after it get reordered.
     * With fewer than two rows there is nothing to reorder.
     */
    public void dealDataReverse() {
        if (1 < getDatas().size()) {
            List list = new ArrayList<>();
            list.addAll(ChatContentHelper.reverseOrder(getDatas(), 1));
            list.add(0, getDatas().get(0));
            getDatas().clear();
            getDatas().addAll(list);
        }
    }

    /**
     * Keeps the caller's map rather than a copy, so the "SYSTEM_ID" total written below also
     * appears in the caller's map.
     */
    public void setNewMessageCountMap(Map<String, Integer> newMessageCountMap) {
        this.newMessageCountMap = newMessageCountMap;
        //系统消息处理
        int systemNum = 0;
        List<ContactInfo> sysList = AppConfig.getSysList();
        // Unread counts of all system users are summed onto the single system row. For example,
        // counts of 2 and 3 give "SYSTEM_ID" = 5.
        for (ContactInfo sysUserBean : sysList) {
            if (newMessageCountMap.containsKey(sysUserBean.getId()))
                systemNum += newMessageCountMap.get(sysUserBean.getId());
        }
        // A zero total writes nothing, so an existing "SYSTEM_ID" entry in the map stays as it
        // was.
        if (systemNum != 0)
            this.newMessageCountMap.put("SYSTEM_ID", systemNum);
    }

    public Map<String, Integer> getNewMessageCountMap() {
        return newMessageCountMap;
    }

    /**
     * Removes only the first row whose id equals fid.
     */
    public synchronized void dealDelFriend(String fid){
        for(ConversationItem userMessageBean : getDatas()){
            if(fid.equals(userMessageBean.getId())){
                getDatas().remove(userMessageBean);
                // Leaving the for-each right after remove() avoids a
                // ConcurrentModificationException on the next iteration.
                break;
            }
        }
    }

    @Override
    protected void convert(ViewHolder holder, ConversationItem data, int position) {
        if (ObjectUtils.isNotNull(data)) {
            // Type 0 is a friend conversation and type 1 is the system row. Any other type only
            // gets the badge and the content set below.
            switch (data.getType()) {
                case 0:
                    // The friend's nickname is preferred over fnm. Name and header are written
                    // into the bean, so later binds skip this lookup.
                    if (ObjectUtils.isEmpty(data.getName()) && friendMap.containsKey(data.getId())) {
                        if (ObjectUtils.isNotNull(friendMap.get(data.getId()))) {
                            FriendBean friendBean = friendMap.get(data.getId());
                            data.setName(ObjectUtils.isEmpty(friendBean.getFnick()) ? friendBean.getFnm() : friendBean.getFnick());
                            data.setHeader(friendBean.getFhd());
                        }
                    }
                    ImageLoader.loadImage(mContext, data.getHeader(), (ImageView) holder.getView(R.id.iv_bg));
                    holder.setText(R.id.tv_name, data.getName());
                    // Views are recycled between both row types, so every bind sets the visibility
                    // of all four views.
                    holder.setVisible(R.id.iv_image, false);
                    holder.setVisible(R.id.tv_time, true);
                    holder.setVisible(R.id.tv_name, true);
                    holder.setVisible(R.id.tv_name_two, false);
                    holder.setText(R.id.tv_time, ChatContentHelper.getShowTime(data.getTime()));
                    break;

                case 1:
                    ImageLoader.loadResImageFade(mContext, R.drawable.official_head_portrait, (ImageView) holder.getView(R.id.iv_bg));
                    holder.setText(R.id.tv_name_two, DensityUtils.getString(R.string.friend_system_message));
                    holder.setVisible(R.id.iv_image, true);
                    holder.setVisible(R.id.tv_name, false);
                    holder.setVisible(R.id.tv_time, false);
                    holder.setVisible(R.id.tv_name_two, true);
                    break;
            }

            // The badge shows only for a non-zero count. The system row reads the summed
            // "SYSTEM_ID" entry.
            if (newMessageCountMap.containsKey(data.getId()) && newMessageCountMap.get(data.getId()) != 0) {
                holder.setVisible(R.id.tv_red, true);
                holder.setText(R.id.tv_red, newMessageCountMap.get(data.getId()) + "");
            } else
                holder.setVisible(R.id.tv_red, false);

            holder.setText(R.id.tv_content, data.getContent());
            holder.setVisible(R.id.ic_long, position != getDatas().size());
        }
    }
}
