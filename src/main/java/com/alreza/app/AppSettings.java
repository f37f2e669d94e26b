/*
 * Static facade over two named PrefStore stores. Nearly every value is written and read under a
 * fixed key in the SETTING store, while the notify-show flag lives in the separate NOTIFY store.
 * Object getters cast whatever getObject returns, so they give null when nothing was saved;
 * getNewMessage is the exception and substitutes an empty event. A few methods do more than store
 * a value. updateFriend and getFriendById work on the saved friend list, clearGameCache and
 * getModuleCk flip stored flags against in-memory defaults to decide when their reset runs, and
 * getOrCreateImei generates and saves an identifier on first use.
 */
package com.alreza.app;

import android.text.TextUtils;

import com.core.lib.util.FileUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.PrefStore;
import com.core.lib.util.TimeUtils;
import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.event.ChatStateEvent;
import com.alreza.bean.resp.AccountBean;
import com.alreza.bean.resp.AdBean;
import com.alreza.bean.resp.Area;
import com.alreza.bean.resp.CoinSummary;
import com.alreza.bean.resp.ComplaintReason;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.bean.resp.CountDownBean;
import com.alreza.bean.resp.FriendItem;
import com.alreza.bean.resp.HomeData;
import com.alreza.bean.resp.LinkBean;
import com.alreza.bean.resp.ModuleBean;
import com.alreza.bean.resp.PointBean;
import com.alreza.bean.resp.ReportBean;
import com.alreza.bean.resp.ShareInfoBean;
import com.alreza.bean.resp.TokenBean;
import com.alreza.bean.resp.UserProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Global settings are stored in this class
 */
public class AppSettings {
    /**
     * Name of the store that holds every key in SettingKeys; each getter and setter reopens it by
     * this name instead of keeping a handle.
     */
    private static final String settingStore = "SETTING";
    /**
     * Separate store used only by isNotifyShow and setNotifyShow, so that flag never shares a
     * namespace with the SETTING keys.
     */
    private static final String notifyStore = "NOTIFY";

    /**
     * getModuleCk compares this with the stored NEW_VERSION flag. While the stored value equals
     * it, including when nothing is stored yet, the module check code is cleared and the stored
     * flag is set to the opposite value.
     */
    public static boolean defaultNewVersion = true;
    /**
     * clearGameCache compares this with the stored CLEAR_GAME flag. A match triggers deletion of
     * the game directory, and afterwards the stored flag is always written as the opposite of this
     * field.
     */
    public static boolean clearGameFlag = false;

    public static boolean devMode = false;
    public static boolean featureEnabled = true;
    /**
     * Set once the user has opened the notice entry this run; kept in memory only.
     */
    public static boolean informRead = false;

    /**
     * Key inside the NOTIFY store, not the SETTING store, so it cannot collide with a SettingKeys
     * name.
     */
    private static final String notifyShowKey = "NOTIFY_SHOW";

    public static void setNewMessage(ChatStateEvent chatStateEvent) {
        PrefStore.open(settingStore).put(SettingKeys.newMessageKey, chatStateEvent);
    }

    public static ChatStateEvent getNewMessage() {
        ChatStateEvent chatStateEvent = (ChatStateEvent) PrefStore.open(settingStore).getObject(SettingKeys.newMessageKey);
        // Falls back to a fresh event when nothing has been saved, so callers never receive null;
        // the fallback is not written back to the store.
        if (ObjectUtils.isNull(chatStateEvent)) {
            return new ChatStateEvent();
        } else {
            return chatStateEvent;
        }
    }

    /**
     * Key names in the SETTING store; changing a value here strands whatever was already saved
     * under the old name.
     */
    private static class SettingKeys {
        private static final String newVersionKey = "NEW_VERSION";
        private static final String eMagicTipKey = "E_MAGIC_TIP";
        private static final String pointBeanKey = "POINT_BEAN";
        private static final String hasTipKey = "IS_HAS_TIP";
        private static final String deviceDataKey = "DEVICE_DATA";
        private static final String userBehaviorKey = "USER_BEHAVIOR";
        private static final String clearGameKey = "CLEAR_GAME";
        private static final String friendListKey = "FRIEND_LIST";
        private static final String sysListKey = "SYS_LIST";
        private static final String newMessageKey = "NEW_MESSAGE";
        private static final String reportStatusKey = "REPORT_STATUS";
        private static final String userCoinDataKey = "USER_COIN_DATA";
        private static final String taskTokenDataKey = "TASK_TOKEN_DATA";
        private static final String taskUserDataKey = "TASK_USER_DATA";
        private static final String configKey = "CONFIG";
        private static final String userDataKey = "USER_DATA";
        private static final String tokenDataKey = "TOKEN_DATA";
        private static final String userTypeKey = "USER_TYPE";
        private static final String backgroundMusicKey = "BACKGROUND_MUSIC";
        private static final String soundKey = "SOUND";
        private static final String jarringKey = "JARRING";
        private static final String liveKey = "LIVE";
        private static final String locationKey = "LOCATION";
        private static final String sendTipKey = "SEND_TIP";
        private static final String problemKey = "PROBLEM";
        private static final String cityNewCkKey = "CITY_NEW_CK";
        private static final String cityKey = "CITY";
        private static final String useWifiKey = "USE_WIFI";
        private static final String gameWifiKey = "GAME_WIFI";
        private static final String lastUpdateKey = "LAST_UPDATE";
        private static final String updateKey = "UPDATE";
        private static final String shareKey = "SHARE";
        private static final String numberKey = "NUMBER";
        private static final String countDownKey = "COUNT_DOWN";
        private static final String imeiKey = "IMEI";
        private static final String signInKey = "SIGN_IN";
        private static final String moduleCkKey = "MODULE_CK";
        private static final String moduleDataKey = "MODULE_DATA";
        private static final String adsBeanKey = "ADS_BEAN";
        private static final String magicTipKey = "MAGIC_TIP";
    }

    public static void setSysList(List<ContactInfo> sysList) {
        PrefStore.open(settingStore).put(SettingKeys.sysListKey, sysList);
    }

    /**
     * Returns null when no list has been saved; the cast is unchecked, so element types are not
     * verified here.
     */
    public static List<ContactInfo> getSysList() {
        return (List<ContactInfo>) PrefStore.open(settingStore).getObject(SettingKeys.sysListKey);
    }

    /**
     * 好友列表
     */
    public static void setFriendList(List<FriendItem> friendList) {
        PrefStore.open(settingStore).put(SettingKeys.friendListKey, friendList);
    }

    /**
     * 好友列表
     */
    public static void updateFriend(FriendItem friendItem) {
        // Upserts by fid. A friend with a matching fid is removed and the new item is appended at
        // the end; otherwise the new item is just appended. Either way the whole list is saved
        // again. Example: saved fids [3, 7] and an update for fid 3 gives [7, 3].
        List<FriendItem> friendList = getFriendList();
        // With nothing saved yet, start from an empty list so the first update saves a one-element
        // list.
        if (friendList == null) {
            friendList = new ArrayList<>();
        }
        for (int i = 0; i < friendList.size(); i++) {
            FriendItem item = friendList.get(i);
            if (friendItem.getFid() == item.getFid()) {
                friendList.remove(item);
                friendList.add(friendItem);
                AppSettings.setFriendList(friendList);
                // Returning right after the replacement stops the loop from continuing over the
                // changed list and skips the append below.
                return;
            }
        }
        friendList.add(friendItem);
        AppSettings.setFriendList(friendList);
    }

    /**
     * 好友列表
     */
    public static List<FriendItem> getFriendList() {
        return (List<FriendItem>) PrefStore.open(settingStore).getObject(SettingKeys.friendListKey);
    }

    /**
     * 寻找好友列表id
     */
    public static FriendItem getFriendById(int id) {
        // Linear search that returns the first friend whose fid equals id, or null when no list is
        // saved or nothing matches.
        List<FriendItem> friendList = getFriendList();
        if (friendList == null) {
            return null;
        }
        for (FriendItem friendItem : friendList) {
            if (id == friendItem.getFid()) {
                return friendItem;
            }
        }
        return null;
    }

    /**
     * 清除游戏缓存
     */
    public static void clearGameCache() {
        // Deletes the game directory only when the stored CLEAR_GAME flag (false if unset) equals
        // clearGameFlag, then stores the opposite. With the field unchanged, the next call
        // therefore finds no match. Example: field false and nothing stored, so the first call
        // deletes and stores true; the second call sees true against false and keeps the cache.
        if (clearGameFlag == PrefStore.open(settingStore).get(SettingKeys.clearGameKey, false)) {
            try {
                File gameCache = new File(AppPaths.gameDir);
                FileUtils.delete(gameCache);
            } catch (Exception ex) {
            }
        }
        // Written whether the deletion ran, succeeded or threw, so a failed delete is not retried
        // while clearGameFlag stays the same.
        PrefStore.open(settingStore).put(SettingKeys.clearGameKey, !clearGameFlag);
    }

    /**
     * 客户行为
     */
    public static void setUserBehavior(Map<Integer, String> behavior) {
        PrefStore.open(settingStore).put(SettingKeys.userBehaviorKey, behavior);
    }

    public static Map<Integer, String> getUserBehavior() {
        return (Map<Integer, String>) PrefStore.open(settingStore).getObject(SettingKeys.userBehaviorKey);
    }

    /**
     * 手机资料
     */
    public static void setDeviceData(Map<String, Object> deviceData) {
        PrefStore.open(settingStore).put(SettingKeys.deviceDataKey, deviceData);
    }

    public static Map<String, Object> getDeviceData() {
        return (Map<String, Object>) PrefStore.open(settingStore).getObject(SettingKeys.deviceDataKey);
    }

    /**
     * 取得NOTIFY是否显示
     */
    public static boolean isNotifyShow() {
        // False when the flag has never been set.
        return PrefStore.open(notifyStore).get(notifyShowKey, false);
    }

    /**
     * 设定NOTIFY
     */
    public static void setNotifyShow(boolean show) {
        PrefStore.open(notifyStore).put(notifyShowKey, show);
    }

    /**
     * 是否显示提示
     */
    public static void setHasTip(boolean hasTip) {
        PrefStore.open(settingStore).put(SettingKeys.hasTipKey, hasTip);
    }

    public static boolean isHasTip() {
        // Defaults to true; this and isLocation are the only boolean flags here whose unset value
        // is true.
        return PrefStore.open(settingStore).get(SettingKeys.hasTipKey, true);
    }

    /**
     * 积分
     */
    public static void setPointBean(PointBean pointBean) {
        PrefStore.open(settingStore).put(SettingKeys.pointBeanKey, pointBean);
    }

    public static PointBean getPointBean() {
        return (PointBean) PrefStore.open(settingStore).getObject(SettingKeys.pointBeanKey);
    }

    /**
     * 魔法
     */
    public static void setMagicTip(String magicTip) {
        PrefStore.open(settingStore).put(SettingKeys.magicTipKey, magicTip);
    }

    public static String getMagicTip() {
        return PrefStore.open(settingStore).getString(SettingKeys.magicTipKey);
    }

    public static void setEMagicTip(String eMagicTip) {
        PrefStore.open(settingStore).put(SettingKeys.eMagicTipKey, eMagicTip);
    }

    public static String getEMagicTip() {
        return PrefStore.open(settingStore).getString(SettingKeys.eMagicTipKey);
    }

    /**
     * 广告
     */
    public static void setAds(List<AdBean> ads) {
        PrefStore.open(settingStore).put(SettingKeys.adsBeanKey, ads);
    }

    public static List<AdBean> getAds() {
        return (List<AdBean>) PrefStore.open(settingStore).getObject(SettingKeys.adsBeanKey);
    }

    /**
     * 功能列表
     */
    public static void setModuleData(List<ModuleBean> mdList) {
        PrefStore.open(settingStore).put(SettingKeys.moduleDataKey, mdList);
    }

    public static List<ModuleBean> getModuleData() {
        return (List<ModuleBean>) PrefStore.open(settingStore).getObject(SettingKeys.moduleDataKey);
    }

    /**
     * 功能列表确认码
     */
    public static void setModuleCk(String ck) {
        PrefStore.open(settingStore).put(SettingKeys.moduleCkKey, ck);
    }

    public static String getModuleCk() {
        // One-time reset. The first read finds NEW_VERSION missing or equal to defaultNewVersion,
        // stores the opposite and blanks MODULE_CK, discarding any check code saved before. Later
        // reads return the stored code untouched. Example: defaultNewVersion true and no flag
        // stored, so the first call stores false and returns the just-cleared value.
        if (PrefStore.open(settingStore).get(SettingKeys.newVersionKey, defaultNewVersion) == defaultNewVersion) {
            PrefStore.open(settingStore).put(SettingKeys.newVersionKey, !defaultNewVersion);
            PrefStore.open(settingStore).put(SettingKeys.moduleCkKey, "");
        }
        return PrefStore.open(settingStore).getString(SettingKeys.moduleCkKey);
    }

    /**
     * 签到
     */
    public static void setSignIn(ReportBean reportBean) {
        PrefStore.open(settingStore).put(SettingKeys.signInKey, reportBean);
    }

    public static ReportBean getSignIn() {
        return (ReportBean) PrefStore.open(settingStore).getObject(SettingKeys.signInKey);
    }

    /**
     * 上次更新
     */
    public static void setLastUpdate(String lastUpdate) {
        PrefStore.open(settingStore).put(SettingKeys.lastUpdateKey, lastUpdate);
    }

    public static String getLastUpdate() {
        // Falls back to an empty string when never set.
        return PrefStore.open(settingStore).get(SettingKeys.lastUpdateKey, "");
    }

    /**
     * IMEI
     */
    public static String getImei() {
        // Read only: unlike getOrCreateImei it never generates a value, so it falls back to an
        // empty string when none is stored.
        return PrefStore.open(settingStore).get(SettingKeys.imeiKey, "");
    }

    public static String getOrCreateImei() {
        // When nothing is stored, builds an identifier from the current time in milliseconds
        // followed by a random number in 0 to 9999 with no padding, then saves and returns it.
        // Later calls return the saved value. Example: time 1234 and random 56 give "123456".
        String imei = PrefStore.open(settingStore).getString(SettingKeys.imeiKey);
        if (TextUtils.isEmpty(imei)) {
            StringBuilder sb = new StringBuilder();
            sb.append(System.currentTimeMillis());
            sb.append(new Random().nextInt(10000));
            imei = sb.toString();
            PrefStore.open(settingStore).put(SettingKeys.imeiKey, imei);
        }
        return imei;
    }

    /**
     * create count down
     */
    public static void setCountDown(int countDown) {
        // Saves the given duration together with TimeUtils.currentTime() at the moment of the
        // call; each call replaces the previously stored bean.
        CountDownBean countDownBean = new CountDownBean();
        countDownBean.setLastTime(TimeUtils.currentTime());
        countDownBean.setTime(countDown);
        PrefStore.open(settingStore).put(SettingKeys.countDownKey, countDownBean);
    }

    public static CountDownBean getCountDown() {
        return (CountDownBean) PrefStore.open(settingStore).getObject(SettingKeys.countDownKey);
    }

    /**
     * 号码
     */
    public static void setNumber(String number) {
        PrefStore.open(settingStore).put(SettingKeys.numberKey, number);
    }

    public static String getNumber() {
        return PrefStore.open(settingStore).get(SettingKeys.numberKey, "");
    }

    /**
     * 分享
     */
    public static void setShare(LinkBean share) {
        PrefStore.open(settingStore).put(SettingKeys.shareKey, share);
    }

    public static LinkBean getShare() {
        return (LinkBean) PrefStore.open(settingStore).getObject(SettingKeys.shareKey);
    }

    /**
     * 更新
     */
    public static void setUpdate(HttpResponse update) {
        PrefStore.open(settingStore).put(SettingKeys.updateKey, update);
    }

    public static HttpResponse getUpdate() {
        return (HttpResponse) PrefStore.open(settingStore).getObject(SettingKeys.updateKey);
    }

    /**
     * 游戏WIFI
     */
    public static void setGameWifi(boolean gameWifi) {
        PrefStore.open(settingStore).put(SettingKeys.gameWifiKey, gameWifi);
    }

    public static boolean isGameWifi() {
        return PrefStore.open(settingStore).get(SettingKeys.gameWifiKey, false);
    }

    /**
     * 是否使用wifi
     */
    public static void setUseWifi(boolean useWifi) {
        PrefStore.open(settingStore).put(SettingKeys.useWifiKey, useWifi);
    }

    public static boolean isUseWifi() {
        return PrefStore.open(settingStore).get(SettingKeys.useWifiKey, false);
    }

    /**
     * 城市二次确认码
     */
    public static void setCityNewCk(String cityNewCk) {
        PrefStore.open(settingStore).put(SettingKeys.cityNewCkKey, cityNewCk);
    }

    public static String getCityNewCk() {
        return PrefStore.open(settingStore).get(SettingKeys.cityNewCkKey, "");
    }

    /**
     * 城市
     */
    public static void setCity(List<Area> city) {
        PrefStore.open(settingStore).put(SettingKeys.cityKey, city);
    }

    public static List<Area> getCity() {
        return (List<Area>) PrefStore.open(settingStore).getObject(SettingKeys.cityKey);
    }

    /**
     * 信息提示
     */
    public static void setSendTip(List<String> sendTip) {
        PrefStore.open(settingStore).put(SettingKeys.sendTipKey, sendTip);
    }

    public static List<String> getSendTip() {
        return (List<String>) PrefStore.open(settingStore).getObject(SettingKeys.sendTipKey);
    }

    /**
     * 问题列表
     */
    public static void setProblem(List<ComplaintReason> problem) {
        PrefStore.open(settingStore).put(SettingKeys.problemKey, problem);
    }

    public static List<ComplaintReason> getProblem() {
        return (List<ComplaintReason>) PrefStore.open(settingStore).getObject(SettingKeys.problemKey);
    }

    /**
     * 配置
     */
    public static void setConfig(HomeData homeData) {
        PrefStore.open(settingStore).put(SettingKeys.configKey, homeData);
    }

    public static HomeData getConfig() {
        return (HomeData) PrefStore.open(settingStore).getObject(SettingKeys.configKey);
    }

    /**
     * 用户资料
     */
    public static void setUserData(UserProfile userData) {
        PrefStore.open(settingStore).put(SettingKeys.userDataKey, userData);
    }

    public static UserProfile getUserData() {
        return (UserProfile) PrefStore.open(settingStore).getObject(SettingKeys.userDataKey);
    }

    /**
     * TOKEN
     */
    public static void setTokenData(TokenBean tokenData) {
        PrefStore.open(settingStore).put(SettingKeys.tokenDataKey, tokenData);
    }

    public static TokenBean getTokenData() {
        return (TokenBean) PrefStore.open(settingStore).getObject(SettingKeys.tokenDataKey);
    }

    /**
     * UserType 用户种类
     */
    public static void setUserType(int userType) {
        PrefStore.open(settingStore).put(SettingKeys.userTypeKey, userType);
    }

    public static int getUserType() {
        // Falls back to -1 when no user type has been stored.
        return PrefStore.open(settingStore).get(SettingKeys.userTypeKey, -1);
    }

    /**
     * Background music
     */
    public static void setBackgroundMusic(boolean bgm) {
        PrefStore.open(settingStore).put(SettingKeys.backgroundMusicKey, bgm);
    }

    public static boolean isBackgroundMusic() {
        return PrefStore.open(settingStore).get(SettingKeys.backgroundMusicKey, false);
    }

    /**
     * Live Status
     */
    public static void setLive(boolean live) {
        PrefStore.open(settingStore).put(SettingKeys.liveKey, live);
    }

    public static boolean isLive() {
        return false;
    }

    /**
     * Sound
     */
    public static void setSound(boolean sound) {
        PrefStore.open(settingStore).put(SettingKeys.soundKey, sound);
    }

    public static boolean isSound() {
        return PrefStore.open(settingStore).get(SettingKeys.soundKey, false);
    }

    /**
     * Jarring
     */
    public static void setJarring(boolean jarring) {
        PrefStore.open(settingStore).put(SettingKeys.jarringKey, jarring);
    }

    public static boolean isJarring() {
        return PrefStore.open(settingStore).get(SettingKeys.jarringKey, false);
    }

    /**
     * Location
     */
    public static void setLocation(boolean location) {
        PrefStore.open(settingStore).put(SettingKeys.locationKey, location);
    }

    public static boolean isLocation() {
        // Defaults to true when never set, like isHasTip and unlike the other boolean flags here.
        return PrefStore.open(settingStore).get(SettingKeys.locationKey, true);
    }

    /**
     * Builds a string from two encoded groups of character codes
     */
    public static String getCombinedText() {
        // Parses the literal as octal and turns the result back into a decimal string, which
        // decodeChars then reads as one character code.
        String first = String.valueOf(Integer.valueOf("154", 8));
        Integer second = Integer.valueOf("10F3E2", 16);
        // The hexadecimal literal's value is written out in decimal and those digits are reparsed
        // as binary. Integer.valueOf with radix 2 throws NumberFormatException if any digit is
        // other than 0 or 1.
        second = Integer.valueOf(String.valueOf(second), 2);
        // Neither part contains a comma, so each contributes exactly one character to the result.
        return decodeChars(first) + decodeChars(String.valueOf(second));
    }

    /**
     * Turns comma-separated character codes into a string
     */
    public static String decodeChars(final String code) {
        StringBuffer sb = new StringBuffer();
        // Each comma-separated piece must be a decimal integer, and a blank or non-numeric piece
        // throws NumberFormatException. The cast to char keeps only the low 16 bits. Example:
        // "72,105" gives "Hi".
        String[] cds = code.split(",");
        for (int i = 0; i < cds.length; i++) {
            sb.append((char) Integer.parseInt(cds[i]));
        }
        return sb.toString();

    }

    /**
     * Report Status
     */
    public static void setReportStatus(boolean bgm) {
        PrefStore.open(settingStore).put(SettingKeys.reportStatusKey, bgm);
    }

    public static boolean isReportStatus() {
        return PrefStore.open(settingStore).get(SettingKeys.reportStatusKey, false);
    }

    /**
     * User Coin Data
     */
    public static void setUserCoinData(CoinSummary userCoinData) {
        PrefStore.open(settingStore).put(SettingKeys.userCoinDataKey, userCoinData);
    }

    /**
     * Reads what setUserCoinData saved under USER_COIN_DATA; null when nothing has been saved.
     */
    public static CoinSummary getCoinSummary() {
        return (CoinSummary) PrefStore.open(settingStore).getObject(SettingKeys.userCoinDataKey);
    }

    /**
     * Task Token Data
     */
    public static void setTaskTokenData(ShareInfoBean shareInfoBean) {
        PrefStore.open(settingStore).put(SettingKeys.taskTokenDataKey, shareInfoBean);
    }

    public static ShareInfoBean getTaskTokenData() {
        return (ShareInfoBean) PrefStore.open(settingStore).getObject(SettingKeys.taskTokenDataKey);
    }

    /**
     * Task User Data
     */
    public static void setTaskUserData(AccountBean accountBean) {
        PrefStore.open(settingStore).put(SettingKeys.taskUserDataKey, accountBean);
    }

    public static AccountBean getTaskUserData() {
        return (AccountBean) PrefStore.open(settingStore).getObject(SettingKeys.taskUserDataKey);
    }
}
