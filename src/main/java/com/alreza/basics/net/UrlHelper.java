/*
 * Builds request URLs for the app's HTTP API. Most constants are a fixed path appended to one base
 * address, and two static builders add query parameters to such a URL before it is requested.
 * getLastUrl appends shared client parameters: version, device id, system info, product id,
 * network kind, channel and timestamp, plus an optional session id and access token. getUserIdUrl
 * appends only the stored user's id, product id and channel. Both read global state at call time
 * (AppConfig's token and user, ApiUrls.sessionId), so the same path can yield different URLs
 * before and after login or session setup.
 */
package com.alreza.basics.net;

import com.core.lib.helper.AppHelper;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.TimeUtils;
import com.core.lib.util.ConfigUtil;
import com.core.lib.util.ScreenUtil;
import com.alreza.R;
import com.alreza.app.AppConfig;
import com.alreza.bean.resp.TokenBean;
import com.alreza.bean.resp.UserBean;
import com.alreza.common.util.ChannelHelper;
import com.alreza.common.util.DeviceIdHelper;

public class UrlHelper {

    /**
     * Ends with a slash, so each path is joined with no separator of its own. For example,
     * BASE_URL + "App/Tab" gives the base followed directly by "App/Tab". Changing this value
     * moves every endpoint below except SYSTEM, which is a complete address of its own.
     */
    private static final String BASE_URL = "https://api.clawgame.example/api/";

    public static final String SPLASH_AD = BASE_URL + "App/ISPromote";

    /**
     * A stored access token is attached to a URL in this class only through getLastUrl with
     * isToken set to true. These path strings carry no parameters themselves.
     */
    public static final String TOKEN_TCSIGN = BASE_URL + "Token/TCSign";
    public static final String TOKEN_TCISIGN = BASE_URL + "Token/TCISign";

    /**
     * 广告相关
     */
    public static final String GAME_BANNER = BASE_URL + "Game/Banner";
    public static final String ROOM_BANNER = BASE_URL + "Room/Banner";
    public static final String MALL_BANNER = BASE_URL + "Mall/Banner";

    public static String DATA_SESSION_ID = "";

    public static String getLastUrl(String url) {
        // Delegates with isToken false, so the result never carries the aut parameter, even when
        // AppConfig holds a token.
        return getLastUrl(url, false);
    }

    /**
     * 添加公共参数
     */
    public static String getLastUrl(String url, boolean isToken) {
        // Builds the URL in a single pass. Only the first appended parameter, av, decides between
        // "?" and "&". Every later parameter is joined with "&", so av has to stay first.
        StringBuilder builder = new StringBuilder(url);
        // A URL that already has a query string keeps it, and av is joined with "&"; otherwise av
        // opens the query with "?". For example, ".../App/Tab" becomes ".../App/Tab?av=...", while
        // ".../Room/Detail?id=3" becomes ".../Room/Detail?id=3&av=...".
        if (url.contains("?")) {
            builder.append("&av=" + AppHelper.getAppVersionName());
        } else {
            builder.append("?av=" + AppHelper.getAppVersionName());
        }
        // These parameters are added on every call in this fixed order. ts is read fresh each
        // time, so two calls for the same path can give different strings.
        builder.append("&imei=" + DeviceIdHelper.getDeviceId());
        builder.append("&sv=" + ScreenUtil.getSDKIncremental());
        builder.append("&mt=" + ScreenUtil.getSystemModel());
        builder.append("&pid=" + DensityUtils.getString(R.string.pid));
        // ns takes the collapsed code from getNetworkType below, which is only ever 0, 1 or 2.
        builder.append("&ns=" + getNetworkType());
        builder.append("&c=" + ChannelHelper.getChannelName());
        builder.append("&ts=" + TimeUtils.getTimestamp());
        // sid is added only when ApiUrls.sessionId is not empty. Until a session id is set, the
        // parameter is left out rather than sent blank.
        if (ObjectUtils.isNotEmpty(ApiUrls.sessionId)) {
            builder.append("&sid=" + ApiUrls.sessionId);
        }

        // The token is looked up only when the caller asks for it. If AppConfig returns no token,
        // the URL is returned without aut instead of failing.
        if (isToken) {
            TokenBean token = AppConfig.getToken();
            if (ObjectUtils.isNotNull(token)) {
                builder.append("&aut=" + token.getAccessToken());
            }

        }

        return builder.toString();
    }

    /**
     * 返回拼接UID的url
     */
    public static String getUserIdUrl(String url) {
        // Unlike getLastUrl, this appends nothing when no user is stored. The input URL then comes
        // back unchanged, without uid, pid or c.
        StringBuilder builder = new StringBuilder(url);
        UserBean userBean = AppConfig.getUser();
        if (ObjectUtils.isNotNull(userBean)) {
            // Here uid is the parameter that takes the "?" or "&" decision, so pid and c always
            // follow with "&". For example, "X" with a user whose id is 7 becomes
            // "X?uid=7&pid=...&c=...", and "X?a=1" becomes "X?a=1&uid=7&pid=...&c=...".
            if (url.contains("?")) {
                builder.append("&uid=" + userBean.getId());
            } else {
                builder.append("?uid=" + userBean.getId());
            }
            // pid and c are read the same way as in getLastUrl. A URL passed through both builders
            // therefore carries each of them twice.
            builder.append("&pid=" + DensityUtils.getString(R.string.pid));
            builder.append("&c=" + ChannelHelper.getChannelName());

        }
        return builder.toString();

    }

    /**
     * 获得联网类型
     */
    private static int getNetworkType() {
        // Starts at 2, so any value from ConfigUtil.getNetworkType other than 0 or 1 falls through
        // the switch unchanged. For example, 0 maps to 0 and 1 maps to 1, while 3 or -1 both map
        // to 2.
        int netType = 2;
        switch (ConfigUtil.getNetworkType()) {
            case 0:
                netType = 0;
                break;
            case 1:
                netType = 1;
                break;
        }
        return netType;
    }

    /** app */
    public static final String SPLASH_AD1 = BASE_URL + "app/GetInMobiSplashAd";

    /**
     * SPLASH_AD1 through SPLASH_AD6 use a lowercase "app/" segment, while most other app paths use
     * "App/". Paths are sent exactly as spelled, so the casing is part of each endpoint.
     */
    public static final String SPLASH_AD2 = BASE_URL + "app/GetInMobiSplashAdParam";

    public static final String SPLASH_AD3 = BASE_URL + "app/GetInMobiSplashAdTest";

    public static final String SPLASH_AD4 = BASE_URL + "app/GetInMobiSplashAdParam2";

    public static final String SPLASH_AD5 = BASE_URL + "app/GetInMobiSplashAdParam3";

    public static final String SPLASH_AD6 = BASE_URL + "app/GetInMobiSplashAdParam4";

    public static final String VIDEO_DELAY = BASE_URL + "app/VideoDelay";

    public static final String SESSION_ID = BASE_URL + "App/SessionId";

    public static final String PROBLEM = BASE_URL + "User/Problem";

    public static final String TAB = BASE_URL + "App/Tab";

    public static final String APP_MODULE = BASE_URL + "App/Module";

    public static final String APP_POPS = BASE_URL + "App/Pops";

    public static final String APP_PROMOTE = BASE_URL + "App/Promote";

    public static final String APP_MAGIC_TOP = BASE_URL + "App/MagicTip";

    public static final String APP_E_MAGIC_TOP = BASE_URL + "App/EMagicTip";

    public static final String SET_VIDEO_URL = BASE_URL + "User/SetVedioUrl";

    public static final String CHECK = BASE_URL + "App/Check";

    public static final String CHECK_DETAIL = BASE_URL + "App/CheckDetail";

    public static final String APP_RANK = BASE_URL + "App/Rank";

    public static final String APP_PL = BASE_URL + "App/PL";

    /**
     * user
     */
    public static final String LOGIN_IN = BASE_URL + "User/login";

    /**
     * The user group below mixes versioned paths (V2, V3, V4) with unversioned ones. The suffix
     * belongs to the path string, so switching versions means editing that string.
     */
    public static final String LOGIN_OUT = BASE_URL + "User/Logout";

    public static final String CHANGE_NAME = BASE_URL + "User/ChangeNameV2";

    public static final String USER_CHANGE_HEADER = BASE_URL + "User/ChangeHeader";

    public static final String DOLL_PACK = BASE_URL + "User/DollPackV3";

    public static final String USER_INFO = BASE_URL + "User/InfoV4";

    public static final String GET_INVITE = BASE_URL + "User/GetInvite";

    public static final String USER_INVITE = BASE_URL + "User/UseInvite";

    public static final String USER_WELFARE = BASE_URL + "User/UseWelfare";

    public static final String VERIFY_CODE = BASE_URL + "User/VerifyCode";

    public static final String BINDING = BASE_URL + "User/bind";

    public static final String MESSAGE = BASE_URL + "User/Message";

    public static final String LE_BEANS = BASE_URL + "User/Bean";

    public static final String COIN = BASE_URL + "User/Order";

    public static final String APPLE_SEND = BASE_URL + "User/ApplySendV3";

    public static final String CATCH_RECORD = BASE_URL + "User/CatchRecord";

    public static final String SEND_TIP = BASE_URL + "User/SendTip";

    public static final String USER_CATCHED = BASE_URL + "User/UserCatched";

    public static final String USER_SEARCH = BASE_URL + "User/Search";

    public static final String USER_USERS = BASE_URL + "User/Users";

    /**
     * 赠送礼物
     */
    public static final String GIVE_DOLLS_VALUE = BASE_URL + "Config/GiftItem";

    /**
     * 赠送礼物
     */
    public static final String GIVE_DOLLS_OTHERS = BASE_URL + "User/GiftCoin";

    /**
     * 创建订单
     */
    public static final String UNIFIED_ORDER = BASE_URL + "User/UnifiedOrderV2";

    /**
     * 查询订单
     */
    public static final String QUERY_ORDER = BASE_URL + "User/QueryOrder";

    /**
     * 积分列表
     */
    public static final String TASK_POINT = BASE_URL + "Task/Point";

    /**
     * 积分兑换
     */
    public static final String INTEGRAL_EXCHANGE_DOLLS = BASE_URL + "Task/PointExchange";
    /**
     * Point exchange and its order history share the "Task/" prefix with TASK_POINT. Each path
     * differs only in its last segment.
     */
    public static final String INTEGRAL_DETAIL_URL = BASE_URL + "Task/PointOrder";

    public static final String TASK_VAE = BASE_URL + "Task/VAE";
    public static final String TASK_VAS = BASE_URL + "Task/VAS";

    /**
     * 活动
     */
    public static final String ACTIVITY_URL = BASE_URL + "ActivityCenter/List";

    /**
     * 充值
     */
    public static final String CONFIG_BEAN_COIN = BASE_URL + "Config/BeanItem";
    /**
     * CONFIG_RECHARGE and CONFIG_RECHARGE_COIN both resolve to "Config/RechargeItem", so both
     * names reach one endpoint. Editing one string leaves the other unchanged.
     */
    public static final String CONFIG_RECHARGE = BASE_URL + "Config/RechargeItem";
    public static final String CONFIG_RECHARGE_COIN = BASE_URL + "Config/RechargeItem";

    public static final String CONFIG = BASE_URL + "Config/Detail";

    public static final String CONFIG_POP = BASE_URL + "Config/Pop";

    /**
     * This is the only address not built from BASE_URL. It is a full script address on a separate
     * host, so changing BASE_URL does not affect it.
     */
    public static final String SYSTEM = "https://activity.clawgame.example/maintain/index.js";

    public static final String UPDATE = BASE_URL + "Config/Update";
    public static final String CONFIG_SHARE = BASE_URL + "Config/Share";
    public static final String USER_EXCHANGE_DOLL_COIN = BASE_URL + "User/ExchangeDollCoin";

    public static final String NOT_APPLE_SEND = BASE_URL + "User/NotApplySendV2";

    public static final String APPEAL = BASE_URL + "User/Appeal";

    /**
     * 添加地址
     */
    public static final String ADDRESS_DEL = BASE_URL + "User/AddressDel";
    public static final String ADDRESS_REGION = BASE_URL + "Address/Region";
    public static final String ADDRESS_SET = BASE_URL + "User/AddressSet";
    public static final String EXPRESS_TRACK = BASE_URL + "Address/ExpressTrack";
    public static final String SET_DEFAULT_ADDRESS = BASE_URL + "User/SetDefaultAddress";
    public static final String GET_ADDRESS_LIST = BASE_URL + "User/GetAddressList";
    public static final String GET_DEFAULT_ADDRESS = BASE_URL + "User/GetDefaultAddress";

    /**
     * 房间
     */
    public static final String NEW_ROOM_LIST_STATUS = BASE_URL + "Room/ListStatusV3";

    public static final String ROOM_DETAIL = BASE_URL + "Room/Detail";
    public static final String ROOM_DETAIL_V2 = BASE_URL + "Room/DetailV2";

    public static final String ROOM_STATUS = BASE_URL + "Room/Status";

    public static final String ROOM_SDLIST = BASE_URL + "Room/SDList";


    /**
     * 游戏接口
     */
    public static final String GAME_START = BASE_URL + "Game/StartV2";

    public static final String GAME_DETAILS = BASE_URL + "Game/DetailsV2";

    public static final String GAME_BEHAVIOR = BASE_URL + "Game/BehaviorV2";

    public static final String GAME_CANCEL_MATE = BASE_URL + "Game/CancelMate";

    public static final String GAME_MATE = BASE_URL + "Game/Mate";
    public static final String GAME_END = BASE_URL + "Game/EndV3";

    public static final String GAME_END_BEHAVIOR = BASE_URL + "Game/EndBehaviorV2";
    public static final String CHANNELE_CATCHED_RECORD = BASE_URL + "User/ChannleCatchedRecord";

    public static final String MALL_LIST = BASE_URL + "Mall/List";

    public static final String MALL_DETAIL = BASE_URL + "Mall/Detail";

    public static final String MALL_EXCHANGE = BASE_URL + "Mall/ExchangeV2";

    public static final String MALL_CANCEL_EXCHANGE = BASE_URL + "Mall/CancelExchange";
    public static final String MALL_EXREC = BASE_URL + "Mall/ExRec";
    public static final String MALL_EXREC_DETAIL = BASE_URL + "Mall/ExRecDetail";
    /**
     * Uses the same "Mall/List" path as MALL_LIST above, so the two names reach one endpoint.
     */
    public static final String USER_DYNAMIC = BASE_URL + "Mall/List";

    public static final String GAME_LIST = BASE_URL + "Game/List";
    public static final String GAME_ERROR_REPORT = BASE_URL + "Game/ErrorReport";
    public static final String CATCH_START = BASE_URL + "Catch/Start";
    public static final String CATCH_START_PUSH = BASE_URL + "Catch/StartPush";
    public static final String CATCH_DIRECT = BASE_URL + "Catch/Direct";

    public static final String CATCH_PRESS = BASE_URL + "Catch/Press";
    public static final String CATCH_END = BASE_URL + "Catch/End";

    public static final String CHAT_NEAR_USER = BASE_URL + "Chat/NearUser";
    public static final String CHAT_NEW_FRIEND = BASE_URL + "Chat/NewFriends";
    public static final String CHAT_DEAL = BASE_URL + "Chat/Deal";
    public static final String CHAT_ADD_FRIEND = BASE_URL + "Chat/AddFriend";
    public static final String CHAT_REMARK_FRIEND = BASE_URL + "Chat/UpdateRemark";
    public static final String CHAT_DELETE_FRIEND = BASE_URL + "Chat/DelFriend";
    public static final String CHAT_REPORT = BASE_URL + "Chat/Report";
    public static final String CHAT_FRIEND = BASE_URL + "Chat/Friends";
    public static final String CHAT_YSY_USER = BASE_URL + "Chat/SysUser";
    public static final String USER_B_SIMPLE_INFO = BASE_URL + "User/BSimpleInfo";
    public static final String CHAT_BLACKS = BASE_URL + "Chat/Blacks";
    public static final String H_RECHARGE_ITEM = BASE_URL + "Config/HRechargeItem";
    public static final String CATCHED_RECORD = BASE_URL + "User/CatchedRecord";
    public static final String USER_FRIEND_INFO = BASE_URL + "User/FriendInfo";
    public static final String SHARE_DETAIL = BASE_URL + "Config/ShareDetail";
    public static final String USER_EXCHANGE_COIN = BASE_URL + "User/ExchangeCoinV2";
    public static final String USER_EXCHANGE_BEAN = BASE_URL + "User/ExchangeBean";
    public static final String USER_ANOT_APPLY_SEND = BASE_URL + "User/ExchangeDolls";
    public static final String USER_TICKET = BASE_URL + "User/Ticket";

    //卷
    public static final String TICKET_PACK = BASE_URL + "Ticket/Pack";
    /**
     * The ticket paths differ only in their last segment under "Ticket/". The "Available" variants
     * are separate endpoints from Post and Pack.
     */
    public static final String TICKET_POST = BASE_URL + "Ticket/Post";
    public static final String TICKET_AVAILABLE_POST = BASE_URL + "Ticket/AvailablePost";
    public static final String TICKET_AVAILABLE_PACK = BASE_URL + "Ticket/AvailablePack";

    public static final String USER_CHANGE_SEX = BASE_URL + "User/ChangeSex";
    public static final String USER_CHANGE_AREA = BASE_URL + "User/ChangeArea";
    public static final String USER_CHANGE_BIRTHDAY = BASE_URL + "User/ChangeBirthday";
    public static final String USER_CHANGE_SIGN = BASE_URL + "User/ChangeSign";

    /**
     * Like every path here, this is a bare endpoint. Query parameters come only from getLastUrl or
     * getUserIdUrl, applied by the caller.
     */
    public static final String USER_CANCEL_PACK = BASE_URL + "User/CancelPack";

}
