/*
 * Keeps app settings and cached server data in key-value stores through static save/get pairs, so
 * nothing is held in an instance. Every pair reads and writes one key from Keys in the store named
 * by SETTING_NAME, except the notification flag, which lives in its own store. Objects go in
 * through putObject and come back through a cast, so a reader must expect exactly the type its
 * paired writer stored. Most getters just return what was stored, or a fixed default for
 * primitives. A few do more: saveFriend merges into the friend list, getImei creates and keeps an
 * id, and clearGame and getModuleCk compare a stored flag with a static field to run a step only
 * once.
 */
package com.alreza.app;

import android.text.TextUtils;

import com.alreza.basics.net.HttpResponse;
import com.alreza.bean.resp.AdBean;
import com.alreza.bean.resp.Area;
import com.alreza.bean.resp.ConfigBean;
import com.alreza.bean.resp.CountDownBean;
import com.alreza.bean.resp.FriendBean;
import com.alreza.bean.resp.ModuleBean;
import com.alreza.bean.resp.PointBean;
import com.alreza.bean.resp.ComplaintReason;
import com.alreza.bean.resp.ShareBean;
import com.alreza.bean.resp.ReportBean;
import com.alreza.bean.resp.ContactInfo;
import com.alreza.bean.resp.TokenBean;
import com.alreza.bean.resp.UserBean;
import com.alreza.bean.rxbus.NewMessageRxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.PrefStore;
import com.core.lib.util.TimeUtils;
import com.core.lib.util.FileUtils;

public class AppConfig {

    /**
     * All Keys entries live in this store; the notification flag uses the NOTIFY_NAME store
     * instead, so the two sets of values never share a file.
     */
    private static final String SETTING_NAME = "SETTING";
    private static final String NOTIFY_SHOW_KEY = "NOTIFY_SHOW";
    private static final String NOTIFY_NAME = "NOTIFY";

    /**
     * Each save/get pair must use the same string from here; renaming one leaves values saved
     * under the old name unreachable, and two pairs sharing a string would overwrite each other.
     */
    private static class Keys {
        private static final String NEW_VERSION_KEY = "NEW_VERSION";
        // 是否显示提示红点
        private static final String IS_HAS_TIP_KEY = "IS_HAS_TIP";
        private static final String POINT_BEAN_KEY = "POINT_BEAN";
        private static final String E_MAGIC_TIP_KEY = "E_MAGIC_TIP";
        private static final String USER_BEHAVIOR_KEY = "USER_BEHAVIOR";
        private static final String DEVICE_DATA_KEY = "DEVICE_DATA";
        private static final String CLEAR_GAME_KEY = "CLEAR_GAME";
        private static final String FRIEND_LIST_KEY = "FRIEND_LIST";
        private static final String SYS_LIST_KEY = "SYS_LIST";
        private static final String NEW_MESSAGE_KEY = "NEW_MESSAGE";
        private static final String REPORT_STATUS_KEY = "REPORT_STATUS";
        private static final String CONFIG_KEY = "CONFIG";
        private static final String USER_DATA_KEY = "USER_DATA";
        private static final String TOKEN_DATA_KEY = "TOKEN_DATA";
        private static final String USER_TYPE_KEY = "USER_TYPE";
        private static final String BACKGROUND_MUSIC_KEY = "BACKGROUND_MUSIC";
        private static final String SOUND_KEY = "SOUND";
        private static final String JARRING_KEY = "JARRING";
        private static final String LIVE_KEY = "LIVE";
        private static final String LOCATION_KEY = "LOCATION";
        private static final String SEND_TIP_KEY = "SEND_TIP";
        private static final String PROBLEM_KEY = "PROBLEM";
        private static final String CITY_NEW_CK_KEY = "CITY_NEW_CK";
        private static final String CITY_KEY = "CITY";
        private static final String USE_WIFI_KEY = "USE_WIFI";
        private static final String GAME_WIFI_KEY = "GAME_WIFI";
        private static final String LAST_UPDATE_KEY = "LAST_UPDATE";
        private static final String UPDATE_KEY = "UPDATE";
        private static final String SHARE_KEY = "SHARE";
        private static final String NUMBER_KEY = "NUMBER";
        private static final String COUNT_DOWN_KEY = "COUNT_DOWN";
        private static final String IMEI_KEY = "IMEI";
        private static final String SIGN_IN_KEY = "SIGN_IN";
        private static final String MODULE_CK_KEY = "MODULE_CK";
        private static final String MODULE_DATA_KEY = "MODULE_DATA";
        private static final String ADS_BEAN_KEY = "ADS_BEAN";
        private static final String MAGIC_TIP_KEY = "MAGIC_TIP";
    }

    /** 新版本 **/
    public static boolean NEW_VERSION = true;

    // 是否清理缓存 主动控制
    public static boolean IS_CLEAR_GAME = false;

    public static boolean isDotShow = false;

    // 是否显示在 服务器 消息通知
    public static boolean isNotifyShow = true;

    /** 用户新消息 (缓存) **/
    public static void saveMessage(NewMessageRxBus newMessageRxBus) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.NEW_MESSAGE_KEY, newMessageRxBus);
    }

    /**
     * Unlike the other object getters, this one never returns null: with no stored message it
     * hands back a fresh empty bean, so callers can read fields without a null check.
     */
    public static NewMessageRxBus getMessage() {
        NewMessageRxBus newMessageRxBus = (NewMessageRxBus) PrefStore.getInstance(SETTING_NAME).getObject(Keys.NEW_MESSAGE_KEY);
        return ObjectUtils.isNull(newMessageRxBus) ? new NewMessageRxBus() : newMessageRxBus;
    }

    /** 系统消息列表 (缓存) **/
    public static void saveSysList(List<ContactInfo> sysUserBeans) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.SYS_LIST_KEY, sysUserBeans);
    }

    public static List<ContactInfo> getSysList() {
        // The cast only checks that the stored object is a List; if elements of another type were
        // stored under this key, the failure shows up later, when an element is read.
        return (List<ContactInfo>) PrefStore.getInstance(SETTING_NAME).getObject(Keys.SYS_LIST_KEY);
    }

    /** 好友列表 (缓存) **/
    public static void saveFriendList(List<FriendBean> friendBeans) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.FRIEND_LIST_KEY, friendBeans);
    }

    /**
     * Works as an upsert keyed on fid: an existing entry is replaced, otherwise the friend is
     * appended, and either way the whole list is written back.
     */
    public static void saveFriend(FriendBean friendBean) {
        // With no saved list, the friend starts a new one.
        List<FriendBean> friendList = getFriendList();
        if (friendList == null) {
            friendList = new ArrayList<>();
        }
        // A match is removed and the new bean is appended, so an updated friend moves to the end.
        // Example: [A(1), B(2)] then saving B'(2) gives [A, B']; saving C(3) then gives [A, B',
        // C].
        for (int i = 0; i < friendList.size(); i++) {
            FriendBean bean = friendList.get(i);
            if (friendBean.getFid() == bean.getFid()) {
                friendList.remove(bean);
                friendList.add(friendBean);
                saveFriendList(friendList);
                // Returning right after the first match makes the remove inside the index loop
                // harmless, but it also means only the first entry with that fid is replaced.
                return;
            }
        }
        friendList.add(friendBean);
        saveFriendList(friendList);
    }

    public static List<FriendBean> getFriendList() {
        return (List<FriendBean>) PrefStore.getInstance(SETTING_NAME).getObject(Keys.FRIEND_LIST_KEY);
    }

    /**
     * Returns the first entry whose fid matches, and null both when no list was ever saved and
     * when no entry matches.
     */
    public static FriendBean getFriend(int fid) {
        List<FriendBean> friendList = getFriendList();
        if (friendList == null) {
            return null;
        }
        for (FriendBean bean : friendList) {
            if (fid == bean.getFid()) {
                return bean;
            }
        }
        return null;
    }

    /** 清理缓存 **/
    public static void clearGame() {
        // The stored flag defaults to false. While IS_CLEAR_GAME is false, the first call wipes
        // AppPaths.gameDir and stores true, and later calls skip the wipe. Flipping
        // IS_CLEAR_GAME in a build makes the two match again, which gives exactly one more wipe.
        boolean isClearGame = PrefStore.getInstance(SETTING_NAME).getBoolean(Keys.CLEAR_GAME_KEY, false);
        if (IS_CLEAR_GAME == isClearGame) {
            // A failed delete is swallowed, and the flag below is still written, so a wipe that
            // failed is not retried on the next call.
            try {
                FileUtils.deleteAllFiles(new File(AppPaths.gameDir));
            } catch (Exception e) { }
        }
        PrefStore.getInstance(SETTING_NAME).putBoolean(Keys.CLEAR_GAME_KEY, !IS_CLEAR_GAME);
    }

    /** 用户行为  (缓存) **/
    public static void saveUserBehavior(Map<Integer, String> map) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.USER_BEHAVIOR_KEY, map);
    }

    public static Map<Integer, String> getUserBehavior() {
        return (Map<Integer, String>) PrefStore.getInstance(SETTING_NAME).getObject(Keys.USER_BEHAVIOR_KEY);
    }

    /** 获取设备信息   (缓存) **/
    public static void saveDeviceData(Map<String, Object> map) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.DEVICE_DATA_KEY, map);
    }

    public static Map<String, Object> getDeviceData() {
        return (Map<String, Object>) PrefStore.getInstance(SETTING_NAME).getObject(Keys.DEVICE_DATA_KEY);
    }

    /** 在线消息是否显示 **/
    public static boolean getIsNotifyShow() {
        // Reads from the separate notify store and defaults to false when never saved; it does not
        // look at the static isNotifyShow field.
        return PrefStore.getInstance(NOTIFY_NAME).getBoolean(NOTIFY_SHOW_KEY, false);
    }

    public static void saveIsNotifyShow(boolean isShow) {
        PrefStore.getInstance(NOTIFY_NAME).putBoolean(NOTIFY_SHOW_KEY, isShow);
    }

    /** 是否有新消息 **/
    public static void saveHasTip(boolean isHasTip) {
        PrefStore.getInstance(SETTING_NAME).putBoolean(Keys.IS_HAS_TIP_KEY, isHasTip);
    }

    public static boolean getHasTip() {
        // Defaults to true, so the tip reports as present until saveHasTip(false) has been called
        // once.
        return PrefStore.getInstance(SETTING_NAME).getBoolean(Keys.IS_HAS_TIP_KEY, true);
    }

    public static void savePointBean(PointBean bean) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.POINT_BEAN_KEY, bean);
    }

    public static PointBean getPointBean() {
        return (PointBean) PrefStore.getInstance(SETTING_NAME).getObject(Keys.POINT_BEAN_KEY);
    }

    /** 道具提示 (缓存) **/
    public static void saveMagicTip(String version) {
        PrefStore.getInstance(SETTING_NAME).putString(Keys.MAGIC_TIP_KEY, version);
    }

    public static String getMagicTip() {
        return PrefStore.getInstance(SETTING_NAME).getString(Keys.MAGIC_TIP_KEY);
    }

    public static void saveEMagicTip(String version) {
        PrefStore.getInstance(SETTING_NAME).putString(Keys.E_MAGIC_TIP_KEY, version);
    }

    public static String getEMagicTip() {
        return PrefStore.getInstance(SETTING_NAME).getString(Keys.E_MAGIC_TIP_KEY);
    }

    /** 广告列表 (缓存) **/
    public static void saveAdsData(List<AdBean> adsBean) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.ADS_BEAN_KEY, adsBean);
    }

    public static List<AdBean> getAdsData() {
        return (List<AdBean>) PrefStore.getInstance(SETTING_NAME).getObject(Keys.ADS_BEAN_KEY);
    }

    /** 首页模块信息 **/
    public static void saveModuleData(List<ModuleBean> moduleBean) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.MODULE_DATA_KEY, moduleBean);
    }

    public static List<ModuleBean> getModuleData() {
        return (List<ModuleBean>) PrefStore.getInstance(SETTING_NAME).getObject(Keys.MODULE_DATA_KEY);
    }

    public static void saveModuleCk(String ck) {
        PrefStore.getInstance(SETTING_NAME).putString(Keys.MODULE_CK_KEY, ck);
    }

    // 首次调用时清空模块标识
    public static String getModuleCk() {
        // The stored flag defaults to NEW_VERSION, so the first call matches, stores the opposite
        // value and blanks the module ck; later calls no longer match. Flipping NEW_VERSION in a
        // build makes the stored value match again, giving one more clear.
        if (PrefStore.getInstance(SETTING_NAME).getBoolean(Keys.NEW_VERSION_KEY, NEW_VERSION) == NEW_VERSION) {
            PrefStore.getInstance(SETTING_NAME).putBoolean(Keys.NEW_VERSION_KEY, !NEW_VERSION);
            PrefStore.getInstance(SETTING_NAME).putString(Keys.MODULE_CK_KEY, "");
        }
        // Read after the possible clear, so on the first call this returns the blank just written
        // rather than any earlier ck.
        return PrefStore.getInstance(SETTING_NAME).getString(Keys.MODULE_CK_KEY);
    }

    /** 签到信息 **/
    public static void saveSignInBean(ReportBean signInBean) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.SIGN_IN_KEY, signInBean);
    }

    public static ReportBean getSignInBean() {
        return (ReportBean) PrefStore.getInstance(SETTING_NAME).getObject(Keys.SIGN_IN_KEY);
    }

    /** 最近一次更新 **/
    public static void saveLastVersion(String version) {
        PrefStore.getInstance(SETTING_NAME).putString(Keys.LAST_UPDATE_KEY, version);
    }

    public static String getLastVersion() {
        return PrefStore.getInstance(SETTING_NAME).getString(Keys.LAST_UPDATE_KEY, "");
    }

    /** IMEI **/
    public static String getRealImei() {
        // Returns only what is stored, or "" when getImei has never run; it never creates an id.
        return PrefStore.getInstance(SETTING_NAME).getString(Keys.IMEI_KEY, "");
    }

    public static String getImei() {
        String imei = PrefStore.getInstance(SETTING_NAME).getString(Keys.IMEI_KEY);
        // Missing or empty ids are replaced by the current time in milliseconds followed by a
        // random number from 0 to 9999, then stored so later calls return the same value.
        if (TextUtils.isEmpty(imei)) {
            // The random part is not zero-padded, so the length varies: a time of 1234567890123
            // with random 42 gives "123456789012342", with random 4200 gives "12345678901234200".
            imei = String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt(10000));
            PrefStore.getInstance(SETTING_NAME).putString(Keys.IMEI_KEY, imei);
        }
        return imei;
    }

    /** 倒计时时间 **/
    public static void saveCountDown(int time) {
        CountDownBean countDownBean = new CountDownBean();
        // The save time is stored next to the duration, so a reader can work out how much of the
        // countdown has passed since lastTime.
        countDownBean.setLastTime(TimeUtils.getTimestamp());
        countDownBean.setTime(time);
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.COUNT_DOWN_KEY, countDownBean);
    }

    public static CountDownBean getCountDown() {
        return (CountDownBean) PrefStore.getInstance(SETTING_NAME).getObject(Keys.COUNT_DOWN_KEY);
    }

    public static void saveNumber(String number) {
        PrefStore.getInstance(SETTING_NAME).putString(Keys.NUMBER_KEY, number);
    }

    public static String getNumber() {
        // Returns "" rather than null when no number was saved.
        return PrefStore.getInstance(SETTING_NAME).getString(Keys.NUMBER_KEY, "");
    }

    /** 分享信息 **/
    public static void saveShare(ShareBean shareBean) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.SHARE_KEY, shareBean);
    }

    public static ShareBean getShare() {
        return (ShareBean) PrefStore.getInstance(SETTING_NAME).getObject(Keys.SHARE_KEY);
    }

    /** 升级 **/
    public static void saveUpdate(HttpResponse baseBean) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.UPDATE_KEY, baseBean);
    }

    public static HttpResponse getUpdate() {
        return (HttpResponse) PrefStore.getInstance(SETTING_NAME).getObject(Keys.UPDATE_KEY);
    }

    /** 游戏自动缓存 **/
    public static void saveGameWifi(boolean isAutoSave) {
        PrefStore.getInstance(SETTING_NAME).putBoolean(Keys.GAME_WIFI_KEY, isAutoSave);
    }

    public static boolean getGameWifi() {
        // This toggle and the network, music, sound and vibration toggles below all read as off
        // until the user saves a value.
        return PrefStore.getInstance(SETTING_NAME).getBoolean(Keys.GAME_WIFI_KEY, false);
    }

    /**
     * 使用网络控制开关
     **/
    public static void saveWifi(boolean isOn) {
        PrefStore.getInstance(SETTING_NAME).putBoolean(Keys.USE_WIFI_KEY, isOn);
    }

    public static boolean getWifi() {
        return PrefStore.getInstance(SETTING_NAME).getBoolean(Keys.USE_WIFI_KEY, false);
    }

    /** 城市标识 **/
    public static void saveCityCk(String version) {
        PrefStore.getInstance(SETTING_NAME).putString(Keys.CITY_NEW_CK_KEY, version);
    }

    public static String getCityCk() {
        return PrefStore.getInstance(SETTING_NAME).getString(Keys.CITY_NEW_CK_KEY, "");
    }

    /** 城市数据 **/
    public static void saveCity(List<Area> cityBeans) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.CITY_KEY, cityBeans);
    }

    public static List<Area> getCity() {
        return (List<Area>) PrefStore.getInstance(SETTING_NAME).getObject(Keys.CITY_KEY);
    }

    /** 发货提示语 **/
    public static void saveSend(List<String> list) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.SEND_TIP_KEY, list);
    }

    public static List<String> getSend() {
        return (List<String>) PrefStore.getInstance(SETTING_NAME).getObject(Keys.SEND_TIP_KEY);
    }

    /** 常见问题 **/
    public static void saveProblem(List<ComplaintReason> problemBeans) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.PROBLEM_KEY, problemBeans);
    }

    public static List<ComplaintReason> getProblem() {
        return (List<ComplaintReason>) PrefStore.getInstance(SETTING_NAME).getObject(Keys.PROBLEM_KEY);
    }

    public static void saveConfig(ConfigBean configBean) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.CONFIG_KEY, configBean);
    }

    public static ConfigBean getConfig() {
        return (ConfigBean) PrefStore.getInstance(SETTING_NAME).getObject(Keys.CONFIG_KEY);
    }

    /** 个人信息 **/
    public static void saveUser(UserBean userBean) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.USER_DATA_KEY, userBean);
    }

    public static UserBean getUser() {
        return (UserBean) PrefStore.getInstance(SETTING_NAME).getObject(Keys.USER_DATA_KEY);
    }

    /** 用户令牌Token **/
    public static void saveToken(TokenBean tokenBean) {
        PrefStore.getInstance(SETTING_NAME).putObject(Keys.TOKEN_DATA_KEY, tokenBean);
    }

    public static TokenBean getToken() {
        return (TokenBean) PrefStore.getInstance(SETTING_NAME).getObject(Keys.TOKEN_DATA_KEY);
    }

    /** 用户类型 **/
    public static void saveUserType(int type) {
        PrefStore.getInstance(SETTING_NAME).putInt(Keys.USER_TYPE_KEY, type);
    }

    public static int getUserType() {
        // Returns -1 when nothing was saved; a type saved as -1 cannot be told apart from that.
        return PrefStore.getInstance(SETTING_NAME).getInt(Keys.USER_TYPE_KEY, -1);
    }

    /** 背景音乐 **/
    public static void saveBackgroundMusic(boolean isOn) {
        PrefStore.getInstance(SETTING_NAME).putBoolean(Keys.BACKGROUND_MUSIC_KEY, isOn);
    }

    public static boolean getBackgroundMusic() {
        return PrefStore.getInstance(SETTING_NAME).getBoolean(Keys.BACKGROUND_MUSIC_KEY, false);
    }

    public static void saveLive(boolean isOn) {
        PrefStore.getInstance(SETTING_NAME).putBoolean(Keys.LIVE_KEY, isOn);
    }

    // 始终关闭，不读取已保存的值
    public static boolean getLive() {
        return false;
    }

    /** 游戏音效 **/
    public static void saveSound(boolean isOn) {
        PrefStore.getInstance(SETTING_NAME).putBoolean(Keys.SOUND_KEY, isOn);
    }

    public static boolean getSound() {
        return PrefStore.getInstance(SETTING_NAME).getBoolean(Keys.SOUND_KEY, false);
    }

    /** 震动效果 **/
    public static void saveJarring(boolean isOn) {
        PrefStore.getInstance(SETTING_NAME).putBoolean(Keys.JARRING_KEY, isOn);
    }

    public static boolean getJarring() {
        return PrefStore.getInstance(SETTING_NAME).getBoolean(Keys.JARRING_KEY, false);
    }

    /** 位置定位 **/
    public static void saveLocation(boolean isOn) {
        PrefStore.getInstance(SETTING_NAME).putBoolean(Keys.LOCATION_KEY, isOn);
    }

    public static boolean getLocation() {
        // Unlike the other toggles, location reads as on until a value is saved.
        return PrefStore.getInstance(SETTING_NAME).getBoolean(Keys.LOCATION_KEY, true);
    }

    public static String getLocalData() {
        return asciiToString(Integer.valueOf("154", 8).toString()) + asciiToString(Integer.valueOf(Integer.valueOf("10F3E2", 16) + "", 2).toString());
    }

    // 将逗号分隔的字符编码转换为字符串
    public static String asciiToString(String value) {
        StringBuffer sbu = new StringBuffer();
        String[] chars = value.split(",");
        for (int i = 0; i < chars.length; i++) {
            sbu.append((char) Integer.parseInt(chars[i]));
        }
        return sbu.toString();
    }

    /**
     * 上报状态
     **/
    public static void saveReportStatus(boolean isReport) {
        PrefStore.getInstance(SETTING_NAME).putBoolean(Keys.REPORT_STATUS_KEY, isReport);
    }

    public static boolean getReportStatus() {
        // Reads as false until saveReportStatus has been called.
        return PrefStore.getInstance(SETTING_NAME).getBoolean(Keys.REPORT_STATUS_KEY, false);
    }
}
