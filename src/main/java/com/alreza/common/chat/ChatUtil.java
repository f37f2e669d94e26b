/*
 * Static helpers for the chat screens. They test whether text parses as JSON, turn a timestamp
 * into a conversation-list label, sort conversations and contacts newest first, and build a
 * one-line preview of a message element. They also look up a fid in a friend list and compare an
 * id with AppData.CUR_CHAT_ID. getMessageSummary relies on isJsonString, so text that parses as
 * JSON gives an empty preview.
 */
package com.alreza.common.chat;

import com.alibaba.fastjson.JSON;
import com.core.lib.base.BaseApplication;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.TimeUtils;
import com.alreza.R;
import com.alreza.app.AppData;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.bean.resp.ConversationItem;
import com.alreza.bean.resp.FriendItem;
import com.tencent.TIMElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMVideoElem;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ChatUtil {

    /**
     * 判断是否为json格式的文本,排除数字
     */
    public static boolean isJsonString(String content) {
        // Any exception gives false, and that includes one that a null content ends in. A
        // digits-only string such as "123" parses as a JSON number but is rejected by the regex,
        // so it counts as plain text.
        try {
            JSON.parse(content);
            return !content.matches("[0-9]+");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 格式化消息时间
     *
     * @param time 10位时间戳
     */
    public static String formatConversationTime(long time) {
        // Zero gives an empty label. The thresholds are tested from newest to oldest, so a time
        // falls into the first bucket whose start it is after: today shows hour:minute, yesterday
        // shows the localized word, up to four days back shows the weekday, and anything older
        // shows a full date.
        if (0 == time) {
            return "";
        } else {
            if(time> TimeUtils.getTodayStart()) {
                //当前日期 时:分
                return TimeUtils.format(time,"HH:mm");
            } else if(time>TimeUtils.getDaysAgoStart(1)){
                //昨天
                return BaseApplication.getContext().getString(R.string.text_yesterday);
            } else if(time> TimeUtils.getDaysAgoStart(4)){
                //近4日 周几
                return TimeUtils.getWeekDay(new Date(time*1000));
            } else{
                return TimeUtils.format(time,"yyyy/MM/dd");
            }
        }
    }

    /**
     * 通过时间对会话列表进行排序(从fromPosition起,按时间倒序)
     */
    public static List<ConversationItem> sortTailByTime(List<ConversationItem> list, int fromPosition) {
        // subList is a view, so sorting it reorders items fromPosition..size-1 of the caller's
        // list in place and leaves the head as it was. With fromPosition 2, for example, the first
        // two items keep their places. A fromPosition above size throws IndexOutOfBoundsException.
        List<ConversationItem> ls = list.subList(fromPosition, list.size());
        Collections.sort(ls, new MP());
        return ls;
    }


    /**
     * 按时间倒序排列
     */
    public static List<ContactInfo> sortByTime(List<ContactInfo> list) {
        // The list is sorted in place and the same list is returned. Comparing num2 to num1
        // reverses the natural order, so times 5 and 9 come out as 9, 5.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object obj1, Object obj2) {
                return compareRecordsDesc((ContactInfo) obj1, (ContactInfo) obj2);
            }

            public int compareRecordsDesc(ContactInfo info1, ContactInfo info2) {
                Long num1 = (info1).getTime();
                Long num2 = (info2).getTime();
                return num2.compareTo(num1);
            }
        });
        return list;
    }

    private static class MP implements Comparator<ConversationItem> {
        @Override
        public int compare(ConversationItem obj1, ConversationItem obj2) {
            return compareRecordsDesc(obj1, obj2);
        }

        public int compareRecordsDesc(ConversationItem info1, ConversationItem info2) {
            Long num1 = (info1).getTime();
            Long num2 = (info2).getTime();
            return num2.compareTo(num1);
        }
    }

    /**
     * 处理聊天里的特殊化消息,返回消息摘要
     */
    public static String getMessageSummary(TIMElem elem, String fid, String tid) {
        String summary = "";

        // A preview is built only when fid and tid are both non-empty and equal. Any other pair,
        // and any element type not tested below, leaves the summary empty.
        if (ObjectUtils.isNotEmpty(tid) && ObjectUtils.isNotEmpty(fid) && fid.equals(tid)) {
            if (elem instanceof TIMTextElem) {
                TIMTextElem textElem = (TIMTextElem) elem;
                if (ObjectUtils.isNotNull(textElem)) {//文本消息
                    if (ChatUtil.isJsonString(textElem.getText())) {
                        summary = "";
                    } else {
                        summary = textElem.getText();
                    }
                }
            } else if (elem instanceof TIMImageElem) {//图片消息
                summary = DensityUtils.getString(R.string.summary_image);
            } else if (elem instanceof TIMSoundElem) {//音频消息
                summary = DensityUtils.getString(R.string.summary_voice);
            } else if (elem instanceof TIMVideoElem) {//视频消息
                summary = DensityUtils.getString(R.string.summary_video);
            }
        }
        return summary;
    }


    /**
     * 列表中是否含有该fid
     */
    public static boolean containsFid(List<FriendItem> list, String fid) {
        // A null list gives false. Each item's fid is turned into a string by concatenation before
        // comparing, so a fid of 42 matches "42". The loop stops at the first match.
        boolean result = false;
        if (null != list) {
            for (FriendItem item : list) {
                if (fid.equals(""+item.getFid())) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 判断是否为当前聊天消息
     *
     * @return true when identity is the chat open in ChatActivity (AppData.CUR_CHAT_ID)
     */
    public static boolean isCurrentUser(String identity){
        // Calling equals on the stored id means a null identity gives false.
        return AppData.CUR_CHAT_ID.equals(identity);
    }
}
