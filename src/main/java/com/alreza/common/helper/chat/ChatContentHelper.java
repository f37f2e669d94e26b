/*
 * Helpers for the chat and conversation screens turn message times into divider labels, sort
 * conversations and contacts newest first, build a one-line preview of the latest message, and
 * test friend membership and whether a chat is the open one. Each method is static, and none keeps
 * state of its own; isCurChat reads the shared AppData.CUR_CHAT_ID. getNewMessage relies on
 * judgeIsJson to keep structured text payloads out of the preview.
 */
package com.alreza.common.helper.chat;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.BaseApplication;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.TimeUtils;
import com.alreza.R;
import com.alreza.app.AppData;
import com.alreza.bean.resp.FriendBean;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.bean.resp.ConversationItem;
import com.tencent.TIMElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMVideoElem;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ChatContentHelper {

    /**
     * Text counts as JSON only if fastjson parses it and it is not all digits, because a digit
     * string such as "123" parses as a number. Any exception gives false, so a null or unparsable
     * string returns false.
     */
    public static boolean judgeIsJson(String newTeim) {
        boolean isJson = false;
        try {
            JSON.parse(newTeim);
            if (!newTeim.matches("[0-9]+")) {
                isJson = true;
            } else {
                isJson = false;
            }
        } catch (Exception e) {
            isJson = false;
        }
        return isJson;
    }


    /**
     * 设置时间分割线显示逻辑
     *
     * @param time 消息时间（秒）
     * @return 显示的时间文本
     */
    public static String getShowTime(long time) {

        String showTime = "";
        // Zero means no time and gives an empty label. The other branches are checked in order, so
        // the first threshold the time is later than picks the format: clock time, the yesterday
        // string, a weekday, or else a full date.
        if (0 == time) {
            showTime = "";
        } else if (time > TimeUtils.getTimesmorning()) {
            showTime = TimeUtils.timeToData(time, "HH:mm");
        } else if (time > TimeUtils.getZeroTime(1)) {
            showTime = BaseApplication.getInstance().getString(R.string.text_yesterday);
        } else if (time > TimeUtils.getZeroTime(4)) {
            // Seconds are multiplied by 1000 because Date takes milliseconds.
            showTime = TimeUtils.getWeek(new Date(time * 1000));
        } else {
            showTime = TimeUtils.timeToData(time, "yyyy/MM/dd");
        }

        return showTime;
    }


    /**
     * 逆序排序最新消息
     */
    public static List<ConversationItem> reverseOrder(List<ConversationItem> list, int size) {
        // size is the start index, so items before it are left unsorted. subList is a view, so
        // sorting it also reorders that tail of the caller's list in place. A size greater than
        // list.size() throws.
        List<ConversationItem> cartList = list.subList(size, list.size());
        Collections.sort(cartList, new Comparator<ConversationItem>() {
            @Override
            public int compare(ConversationItem o1, ConversationItem o2) {
                Long aLong = o1.getTime();
                Long bLong = o2.getTime();
                // The arguments are swapped so larger times come first, which gives newest-first
                // order; times 100 and 200 sort as 200, 100.
                return bLong.compareTo(aLong);
            }
        });
        return cartList;
    }

    /**
     * 逆序排序最新消息
     */
    public static List<ContactInfo> reverseOrder(List<ContactInfo> list) {
        // Sorts the given list itself, newest first, and returns that same list.
        Collections.sort(list, new Comparator<ContactInfo>() {
            @Override
            public int compare(ContactInfo o1, ContactInfo o2) {
                Long aLong = o1.getTime();
                Long bLong = o2.getTime();
                return bLong.compareTo(aLong);
            }
        });
        return list;
    }


    /**
     * 获取最新一条消息
     */
    public static String getNewMessage(TIMElem elem, String curId, String updId) {
        String newMsg = "";
        // A preview is produced only when both ids are non-empty and equal. Otherwise, and for
        // element types other than text, image, sound or video, the result is an empty string.
        if (ObjectUtils.isNotEmpty(updId) && ObjectUtils.isNotEmpty(curId) &&
                curId.equals(updId)) {
            if (elem instanceof TIMTextElem) {
                TIMTextElem textElem = (TIMTextElem) elem;
                // Text that judgeIsJson accepts is treated as a structured payload and hidden from
                // the preview. Images, sounds and videos map to fixed summary strings.
                if (ObjectUtils.isNotNull(textElem))
                    newMsg = judgeIsJson(textElem.getText()) ? "" : textElem.getText();
            } else if (elem instanceof TIMImageElem) {
                newMsg = DensityUtils.getString(R.string.summary_image);
            } else if (elem instanceof TIMSoundElem) {
                newMsg = DensityUtils.getString(R.string.summary_voice);
            } else if (elem instanceof TIMVideoElem) {
                newMsg = DensityUtils.getString(R.string.summary_video);
            }
        }
        return newMsg;
    }

    /**
     * 是否为好友
     */
    public static boolean isFriend(List<FriendBean> friends, String userId) {

        if (friends != null) {
            Iterator<FriendBean> iterator = friends.iterator();
            while (iterator.hasNext()) {
                // fid is turned into a string by concatenation so it can be compared with userId.
                // userId must be non-null once the list has items, and a null list returns false.
                if (userId.equals("" + iterator.next().getFid()))
                    return true;
            }
        }

        return false;
    }


    /**
     * 判断是否为当前聊天消息
     */
    public static boolean isCurChat(String chatId) {
        // The result is just whether chatId equals the shared AppData.CUR_CHAT_ID.
        if (AppData.CUR_CHAT_ID.equals(chatId)) {
            return true;
        } else {
            return false;
        }
    }


}
