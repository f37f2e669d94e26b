/*
 * Holds the absolute endpoint URLs of the app's backend hosts as string constants, and builds
 * request URLs by appending query parameters to them. appendCommonParams and
 * appendCommonParamsWithToken add app, device, channel and timestamp values, the shared sessionId
 * and, on request, an access token read from AppSettings. appendUserParams adds the stored user's
 * id with the pid and channel values. Both builders choose '?' or '&' by checking whether the URL
 * already holds a '?', so they can run on a bare constant or on each other's output. sessionId is
 * the one mutable field and is read again at every build.
 */
package com.alreza.basics.net;

import com.core.lib.util.ConfigUtil;
import com.core.lib.util.DensityUtils;
import com.core.lib.util.ObjectUtils;
import com.core.lib.util.ScreenUtil;
import com.core.lib.util.TimeUtils;
import com.core.lib.helper.AppHelper;
import com.alreza.R;
import com.alreza.app.AppSettings;
import com.alreza.bean.resp.TokenBean;
import com.alreza.bean.resp.UserProfile;
import com.alreza.common.util.ChannelHelper;
import com.alreza.common.util.DeviceIdHelper;

/**
 * Every member is static, so nothing here needs an instance; all URL strings are fixed at compile
 * time.
 */
public class ApiUrls {
    /**通用*/
    public final static String rechargeItemList = "https://api.clawgame.example/api/Config/RechargeItem"; //充值列表
    /**
     * Each constant is a full absolute URL with host and path written out, and is handed as is to
     * the builders below. Changing a path string changes the route the server sees, while renaming
     * a constant does not. Odd spellings inside paths must therefore stay as they are.
     */
    public final static String beanItemList = "https://api.clawgame.example/api/Config/BeanItem"; //提现列表
    public final static String userSendTip = "https://api.clawgame.example/api/User/SendTip"; //小费领取
    public final static String userProblem = "https://api.clawgame.example/api/User/Problem"; //反馈请求
    public final static String userAppeal = "https://api.clawgame.example/api/User/Appeal"; //申诉请求

    /**邮寄地址设置*/
    public final static String userDefaultAddress = "https://api.clawgame.example/api/User/GetDefaultAddress"; // 获取默认地址
    public final static String userAddressList = "https://api.clawgame.example/api/User/GetAddressList"; //地址列表
    public final static String userSetDefaultAddress = "https://api.clawgame.example/api/User/SetDefaultAddress"; //设置默认地址
    public final static String userAddressSet = "https://api.clawgame.example/api/User/AddressSet"; //地址编辑添加
    public final static String userAddressDelete = "https://api.clawgame.example/api/User/AddressDel"; //地址删除

    /**玩偶背包*/
    public final static String userDollPack = "https://api.clawgame.example/api/User/DollPackV3"; //背包列表
    /**
     * userUnifiedOrder and rewardUnifiedOrder share the User/UnifiedOrder path stem but sit on
     * different hosts, and only this one carries the V2 suffix.
     */
    public final static String userUnifiedOrder = "https://api.clawgame.example/api/User/UnifiedOrderV2"; //下单
    public final static String userQueryOrder = "https://api.clawgame.example/api/User/QueryOrder"; //查询订单
    public final static String userChannelCatchedRecord = "https://api.clawgame.example/api/User/ChannleCatchedRecord"; //通道日志
    public final static String userSetVideoUrl = "https://api.clawgame.example/api/User/SetVedioUrl"; //玩家带回视频
    public final static String userUseInvite = "https://api.clawgame.example/api/User/UseInvite"; //填写邀请码
    public final static String userUseWelfare = "https://api.clawgame.example/api/User/UseWelfare"; //领取连续上次补救
    public final static String userGetInvite = "https://api.clawgame.example/api/User/GetInvite"; //获取我的邀请码

    /***获取用户信息*/
    public final static String userCatched = "https://api.clawgame.example/api/User/UserCatched"; //抓中列表
    /**
     * These constants hold no id, so any id query must be added to the URL by whoever calls them.
     * If that query is present before appendCommonParams runs, that method joins its parameters
     * with '&'.
     */
    public final static String userSimpleInfo="https://api.clawgame.example/api/User/BSimpleInfo"; //通过id请求用户信息
    public final static String userList="https://api.clawgame.example/api/User/Users"; //通过id列表请求用户信息

    /**兑换娃娃*/
    public final static String userExchangeDollCoin = "https://api.clawgame.example/api/User/ExchangeDollCoin";
    public final static String userExchangeCoin = "https://api.clawgame.example/api/User/ExchangeCoinV2"; //兑换娃娃币
    public final static String userTicket = "https://api.clawgame.example/api/User/Ticket"; //加速卡需求
    public final static String userExchangeDolls = "https://api.clawgame.example/api/User/ExchangeDolls"; //兑换娃娃
    public final static String userCancelPack = "https://api.clawgame.example/api/User/CancelPack"; //取消打包


    /**游戏启动*/
    public final static String configDetail = "https://api.clawgame.example/api/Config/Detail"; //房间详情
    /**
     * The Catch routes here and the Game routes further down are separate endpoint families on the
     * same host. Each family has its own start and end paths.
     */
    public final static String catchStart = "https://api.clawgame.example/api/Catch/Start"; //申请游戏
    public final static String catchStartPush = "https://api.clawgame.example/api/Catch/StartPush"; // 游戏启动  推流
    public final static String catchEnd = "https://api.clawgame.example/api/Catch/End"; //结束游戏
    public final static String catchDirect = "https://api.clawgame.example/api/Catch/Direct"; //控制
    public final static String catchPress = "https://api.clawgame.example/api/Catch/Press"; //按下状态
    public final static String addressRegion = "https://api.clawgame.example/api/Address/Region"; //获取地址
    public final static String addressExpressTrack = "https://api.clawgame.example/api/Address/ExpressTrack"; //查询物流状态
    public final static String tokenTcSign = "https://api.clawgame.example/api/Token/TCSign"; //推流签名
    public final static String tokenTciSign = "https://api.clawgame.example/api/Token/TCISign"; //TCISign
    public final static String configUpdate = "https://api.clawgame.example/api/Config/Update"; //配置接口
    public final static String configShare = "https://api.clawgame.example/api/Config/Share"; //分享图片
    public final static String appVideoDelay = "https://api.clawgame.example/api/app/VideoDelay"; //测试延迟地址
    public final static String appPops = "https://api.clawgame.example/api/App/Pops"; //弹窗广告请求
    public final static String appModule = "https://api.clawgame.example/api/App/Module"; //模块信息
    public final static String mallList = "https://api.clawgame.example/api/Mall/List"; //兑换列表
    public final static String mallBanner = "https://api.clawgame.example/api/Mall/Banner"; //兑换广告
    public final static String mallDetail = "https://api.clawgame.example/api/Mall/Detail"; //兑换详情
    public final static String mallExRec = "https://api.clawgame.example/api/Mall/ExRec"; //兑换记录
    public final static String mallExRecDetail = "https://api.clawgame.example/api/Mall/ExRecDetail"; //兑换记录详情
    public final static String mallExchange = "https://api.clawgame.example/api/Mall/ExchangeV2"; //兑换请求
    public final static String mallCancelExchange = "https://api.clawgame.example/api/Mall/CancelExchange"; //取消兑换
    /**
     * maintainIndexScript is the only constant on the activity host. It points at a script file
     * rather than an api path, so the builders would only add a query string to that file request.
     */
    public final static String maintainIndexScript = "https://activity.clawgame.example/maintain/index.js"; //维护页面内容
    public final static String taskPoint = "https://api.clawgame.example/api/Task/Point"; //积分
    /**
     * splashAd, splashAdParam and splashAdTest have numbered siblings splashAdParam2 to
     * splashAdParam4 further down. Each of those is a separate route on the main host, not a
     * parameter of this one.
     */
    public final static String splashAd = "https://api.clawgame.example/api/app/GetInMobiSplashAd"; //inmobi Ad
    public final static String splashAdParam = "https://api.clawgame.example/api/app/GetInMobiSplashAdParam"; //InMobi Scpecial Params
    public final static String splashAdTest = "https://api.clawgame.example/api/app/GetInMobiSplashAdTest"; //InMobi AdTest

    public final static String userExchangeBean = "https://api.clawgame.example/api/User/ExchangeBean"; //兑换U币
    public final static String userChangeArea = "https://api.clawgame.example/api/User/ChangeArea"; //修改城市信息
    public final static String userChangeBirthday = "https://api.clawgame.example/api/User/ChangeBirthday"; //修改生日信息
    public final static String userChangeSex = "https://api.clawgame.example/api/User/ChangeSex"; //修改性别信息
    public final static String userChangeSign = "https://api.clawgame.example/api/User/ChangeSign"; //修改签名信息
    public final static String userChangeHeader = "https://api.clawgame.example/api/User/ChangeHeader"; //修改头像信息
    public final static String userFriendInfo = "https://api.clawgame.example/api/User/FriendInfo"; //好友请求
    public final static String userSearch = "https://api.clawgame.example/api/User/Search"; //用户搜索

    public final static String chatAddFriend = "https://api.clawgame.example/api/Chat/AddFriend"; //添加好友
    public final static String chatFriends = "https://api.clawgame.example/api/Chat/Friends"; //好友列表
    public final static String chatNewFriends = "https://api.clawgame.example/api/Chat/NewFriends"; //新的朋友
    public final static String chatDeal = "https://api.clawgame.example/api/Chat/Deal"; //审核朋友

    public final static String chatSysUser = "https://api.clawgame.example/api/Chat/SysUser"; //系统通知
    public final static String chatNearUser = "https://api.clawgame.example/api/Chat/NearUser"; //同城
    public final static String chatBlacks = "https://api.clawgame.example/api/Chat/Blacks"; //黑名单

    public final static String ticketAvailablePack = "https://api.clawgame.example/api/Ticket/AvailablePack"; //请求加速卡需求
    public final static String ticketAvailablePost = "https://api.clawgame.example/api/Ticket/AvailablePost"; //请求寄送卡需求
    public final static String ticketPack = "https://api.clawgame.example/api/Ticket/Pack"; //拆包加速卡
    public final static String ticketPost = "https://api.clawgame.example/api/Ticket/Post"; //寄送人偶

    /**
     * mallItems holds the same URL string as mallList above, so either name reaches the same
     * route.
     */
    public final static String mallItems = "https://api.clawgame.example/api/Mall/List"; //周边商城列表
    public final static String roomBanner = "https://api.clawgame.example/api/Room/Banner";
    /**
     * Version suffixes such as V3 are part of the literal. Nothing in this class composes a
     * version, so moving to another version means editing the string.
     */
    public final static String roomListStatus = "https://api.clawgame.example/api/Room/ListStatusV3";//房间列表
    public final static String roomDetail = "https://api.clawgame.example/api/Room/Detail";//房间详情
    /**
     * roomDetail and roomDetailV2 are two distinct routes and both stay in use by name. One is not
     * an alias of the other.
     */
    public final static String roomDetailV2 = "https://api.clawgame.example/api/Room/DetailV2";//再次请求获取用户拆包信息

    public final static String roomStatus = "https://api.clawgame.example/api/Room/Status";
    public final static String roomSdList = "https://api.clawgame.example/api/Room/SDList";  //获取短剧列表
    public final static String configPop = "https://api.clawgame.example/api/Config/Pop"; //配置是否显示

    /**红包和通道接口*/
    public final static String rewardUserLogin = "https://api.rewardtask.example/api/User/login"; //登录
    /**
     * Endpoints in this block go to the reward host. Several paths, such as login, Logout, bind,
     * VerifyCode and Message, also exist on the main host, so the constant chosen, not the path,
     * decides which host a request reaches.
     */
    public final static String rewardUserLogout = "https://api.rewardtask.example/api/User/Logout"; //退出登录
    public final static String rewardUserInfo = "https://api.rewardtask.example/api/User/Info"; //用户信息
    public final static String rewardUserCoin = "https://api.rewardtask.example/api/User/Coin"; //用户余额
    public final static String rewardCashTop = "https://api.rewardtask.example/api/User/CashTop"; //提现排行
    public final static String rewardTaskList = "https://api.rewardtask.example/api/Task/List"; //任务列表
    public final static String rewardUserMessage = "https://api.rewardtask.example/api/User/Message"; //消息列表
    public final static String rewardUserProfit = "https://api.rewardtask.example/api/User/Profit"; //收益走势
    public final static String rewardUserProvide = "https://api.rewardtask.example/api/User/Provide"; //在线奖励
    public final static String rewardUserCash = "https://api.rewardtask.example/api/User/Cash"; //提现
    public final static String rewardExchangeRecord = "https://api.rewardtask.example/api/User/ExchangeRecord"; //历史提现
    public final static String rewardCashRevoke = "https://api.rewardtask.example/api/User/CashRevoke";;// 撤销提现
    public final static String rewardWithdrawalItems = "https://api.rewardtask.example/api/Config/WithdrawalItem";//提现列表
    public final static String rewardUserBind = "https://api.rewardtask.example/api/User/bind";//绑定
    public final static String rewardVerifyCode  = "https://api.rewardtask.example/api/User/VerifyCode";// 短信获取
    public final static String rewardUnifiedOrder = "https://api.rewardtask.example/api/User/UnifiedOrder"; //下单
    /**
     * rewardExplainPage is the only reward-host constant outside the api path. It names an html
     * page, so the builders would append their query to a page address.
     */
    public final static String rewardExplainPage = "https://api.rewardtask.example/html/explain.html";
    public final static String rewardTaskDetails = "https://api.rewardtask.example/api/Task/Details"; // 任务详情信息
    public final static String rewardTaskSubDetails = "https://api.rewardtask.example/api/Task/SubDetails"; // 任务子页详情信息
    public final static String rewardTaskRetainSubDetails = "https://api.rewardtask.example/api/Task/RetainSubDetails"; // 留存任务子页详情信息
    public final static String rewardTaskDo = "https://api.rewardtask.example/api/Task/DoTask"; //接任务
    public final static String rewardTaskDoSub = "https://api.rewardtask.example/api/Task/DoSubTask"; // 接任务子页
    public final static String rewardTaskCancel = "https://api.rewardtask.example/api/Task/Cancel"; // 取消任务子页
    public final static String rewardTaskReport = "https://api.rewardtask.example/api/Task/Report"; // 任务陈报
    public final static String rewardTaskSubList = "https://api.rewardtask.example/api/Task/SubList"; // 任务子页
    public final static String rewardTaskRetainSubList = "https://api.rewardtask.example/api/Task/RetainSubList"; // 留存任务子页

    /**inMobi2*/
    public final static String splashAdParam2 = "https://api.clawgame.example/api/app/GetInMobiSplashAdParam2";
    /**inMobi3*/
    public final static String splashAdParam3 = "https://api.clawgame.example/api/app/GetInMobiSplashAdParam3";
    /**inMobi4*/
    public final static String splashAdParam4 = "https://api.clawgame.example/api/app/GetInMobiSplashAdParam4";
    /**推广接口*/
    public final static String appIsPromote = "https://api.clawgame.example/api/App/ISPromote"; //是否属于推广渠道

    public final static String taskVas = "https://api.clawgame.example/api/Task/VAS";
    public final static String taskVae = "https://api.clawgame.example/api/Task/VAE";

    public final static String appPl = "https://api.clawgame.example/api/App/PL"; //支付分享开关

    /**充值赠送互动*/
    public final static String giftItemList = "https://api.clawgame.example/api/Config/GiftItem"; //赠送列表
    public final static String userGiftCoin = "https://api.clawgame.example/api/User/GiftCoin";//玩偶币

    /**integral*/
    public final static String taskPointExchange = "https://api.clawgame.example/api/Task/PointExchange";//积分兑换列表
    public final static String taskPointOrder = "https://api.clawgame.example/api/Task/PointOrder"; //积分下单

    /**active */
    public final static String activityCenterList = "https://api.clawgame.example/api/ActivityCenter/List";

    /**game */
    public final static String gameBanner = "https://api.clawgame.example/api/Game/Banner";
    public final static String gameList = "https://api.clawgame.example/api/Game/List";
    public final static String gameDetails = "https://api.clawgame.example/api/Game/DetailsV2";
    public final static String gameStart = "https://api.clawgame.example/api/Game/StartV2"; //游戏请求接口
    public final static String gameMate = "https://api.clawgame.example/api/Game/Mate"; //匹配
    public final static String gameEnd = "https://api.clawgame.example/api/Game/EndV3"; //游戏结束
    public final static String gameBehavior = "https://api.clawgame.example/api/Game/BehaviorV2"; //游戏上下左右行为
    /**
     * gameEnd and gameEndBehavior carry the same trailing comment but are different routes, EndV3
     * and EndBehaviorV2.
     */
    public final static String gameEndBehavior = "https://api.clawgame.example/api/Game/EndBehaviorV2"; //游戏结束
    public final static String gameErrorReport = "https://api.clawgame.example/api/Game/ErrorReport"; //网络情况陈报

    /**删除好友*/
    public final static String chatDelFriend = "https://api.clawgame.example/api/Chat/DelFriend";
    /**修改备注*/
    public final static String chatUpdateRemark = "https://api.clawgame.example/api/Chat/UpdateRemark"; // 修改备注
    /**取消匹配*/
    public final static String gameCancelMate = "https://api.clawgame.example/api/Game/CancelMate"; //取消匹配
    /**chat举报*/
    public final static String chatReport = "https://api.clawgame.example/api/Chat/Report"; //聊天举报

    /**
     * appKey is a plain public constant, not a URL, and neither builder below adds it to any
     * request.
     */
    public final static String appKey = "YOUR_APP_KEY";

    /**
     * configShareDetail is its own route, separate from configShare, and is not a query variant of
     * it.
     */
    public final static String configShareDetail = "https://api.clawgame.example/api/Config/ShareDetail"; // 分享通道图片

    /**abAds*/
    public final static String rewardTaskH5Report = "https://api.rewardtask.example/api/Task/H5Report";
    public final static String rewardTaskH5Callback = "https://api.rewardtask.example/api/Task/H5Callback";
    public final static String rewardThirdAdResult = "https://api.rewardtask.example/api/ThirdAd/ThirdResult"; //第三方广告结果提交
    public final static String rewardTaskOpenStatus = "https://api.rewardtask.example/api/Task/OpenStatus";

    /**通用接口*/
    private static final String apiBaseMain = "https://api.clawgame.example/api/";
    private static final String apiBaseReward = "https://api.rewardtask.example/api/";

    /**
     * HRechargeItem
     */
    public final static String configHRechargeItem = "https://api.clawgame.example/api/Config/HRechargeItem"; //充值列表

    public final static String appSessionId = "https://api.clawgame.example/api/App/SessionId";
    public final static String appRank = "https://api.clawgame.example/api/App/Rank"; //获取排行榜
    public final static String appCheckDetail = "https://api.clawgame.example/api/App/CheckDetail"; //获取审核详情
    public final static String appCheck = "https://api.clawgame.example/api/App/Check"; //请求审核状态
    public final static String appTab = "https://api.clawgame.example/api/App/Tab"; //Tab数据请求
    public final static String appPromote = "https://api.clawgame.example/api/App/Promote"; //is当前渠道是否在渠道内
    public final static String appMagicTip = "https://api.clawgame.example/api/App/MagicTip"; //获取娃娃券提示
    public final static String appEMagicTip = "https://api.clawgame.example/api/App/EMagicTip"; //获取使用娃娃券提示

    /**
     * This login group repeats the VerifyCode, bind, login and Logout paths from the reward block,
     * but targets the main host.
     */
    public final static String userVerifyCode = "https://api.clawgame.example/api/User/VerifyCode"; //登录“短信获取”
    public final static String userBind = "https://api.clawgame.example/api/User/bind"; //登录“登录”
    public final static String userLogin = "https://api.clawgame.example/api/User/login"; //登录登录
    public final static String userLogout = "https://api.clawgame.example/api/User/Logout"; //退出登录
    public final static String userInfo = "https://api.clawgame.example/api/User/InfoV4"; //我的-用户信息
    public final static String userChangeName = "https://api.clawgame.example/api/User/ChangeNameV2"; //用户修改昵称
    public final static String userCatchRecord = "https://api.clawgame.example/api/User/CatchRecord"; //抓取记录
    public final static String userCatchedRecord = "https://api.clawgame.example/api/User/CatchedRecord"; //中奖记录
    public final static String userOrder = "https://api.clawgame.example/api/User/Order";    //获取历史订单
    public final static String userBean = "https://api.clawgame.example/api/User/Bean"; //获取u币

    public final static String userNotApplySend = "https://api.clawgame.example/api/User/NotApplySendV2"; //背包 未申请寄送玩偶列表
    public final static String userApplySend = "https://api.clawgame.example/api/User/ApplySendV3"; //背包 提交寄送申请
    public final static String userMessage = "https://api.clawgame.example/api/User/Message"; // “我的 系统通知”
    /**
     * rechargeItemOptions holds the same URL string as rechargeItemList at the top of the class.
     */
    public final static String rechargeItemOptions = "https://api.clawgame.example/api/Config/RechargeItem";
    /**
     * session id
     */
    public static String sessionId = "";


    /**
     * Shorthand for appendCommonParamsWithToken with addToken false. The result never carries aut,
     * even when a token is stored.
     */
    public static String appendCommonParams(String url) {
        return appendCommonParamsWithToken(url, false);
    }

    /**
     * Returns url followed by a fixed sequence of query parameters. url must be non-null, since
     * url.contains would throw NullPointerException. Every value comes from a helper call made at
     * build time, so two builds of the same URL can differ in ts and in any value that changed
     * between them.
     */
    public static String appendCommonParamsWithToken(String url, boolean addToken) {
        // The builder starts as a copy of url, so the original text stays unchanged at the front
        // and only parameters are added after it.
        StringBuilder paramsBuilder = new StringBuilder(url);
        // contains('?') is the only test, so any '?' counts as an existing query, even with
        // nothing after it. For example, 'x?' becomes 'x?&av=<version>...', and 'x?page=2' becomes
        // 'x?page=2&av=<version>...'.
        if (url.contains("?")) {
            paramsBuilder.append("&");
            // av is written in both branches right after the joiner, so every later parameter can
            // start with '&' without any check. Putting another parameter before av would leave
            // that parameter without a joiner.
            paramsBuilder.append("av=").append(AppHelper.getAppVersionName());
        } else {
            // No query exists yet, so '?' starts one. For example, a Room/Detail constant becomes
            // '.../Room/Detail?av=<version>&imei=...'.
            paramsBuilder.append("?");
            paramsBuilder.append("av=").append(AppHelper.getAppVersionName());
        }
        //设备标识码
        paramsBuilder.append("&imei=").append(DeviceIdHelper.getDeviceId());
        //操作系统版本
        paramsBuilder.append("&sv=").append(ScreenUtil.getOsVersion());
        //手机型号
        paramsBuilder.append("&mt=").append(ScreenUtil.getModel());
        //业务编码
        paramsBuilder.append("&pid=" + DensityUtils.getString(R.string.pid));
        //联网方式
        paramsBuilder.append("&ns=").append(getNetworkType());
        //用户上线渠道编码
        paramsBuilder.append("&c=").append(ChannelHelper.getChannelName());
        //时间戳
        paramsBuilder.append("&ts=").append(TimeUtils.getTimestamp());
        // sessionId is the shared static field and is read on every call, so a new value affects
        // only URLs built after it is set. sid is added only when ObjectUtils.isNotEmpty accepts
        // the current value.
        if (ObjectUtils.isNotEmpty(sessionId)) {
            paramsBuilder.append("&sid=").append(sessionId);
        }
        // The token lookup runs only when addToken is true. Plain appendCommonParams therefore
        // never calls AppSettings.getTokenData.
        if (addToken) {
            TokenBean tokenBean = AppSettings.getTokenData();
            // A null TokenBean leaves aut out entirely. If the bean exists but getAccessToken
            // returns null, the text 'null' is appended, because StringBuilder.append writes null
            // references that way.
            if (ObjectUtils.isNotNull(tokenBean)) {
                paramsBuilder.append("&aut=").append(tokenBean.getAccessToken());
            }
        }
        // When present, sid and then aut are always the last parameters of the result, in that
        // order.
        return paramsBuilder.toString();
    }

    /**
     * Adds uid, pid and c from the stored UserProfile; with no profile it returns url unchanged,
     * without even a joiner. Unlike appendCommonParams it adds no av, ts or device values. Neither
     * method checks for existing keys, so running it on appendCommonParams output repeats pid and
     * c.
     */
    public static String appendUserParams(String url) {
        StringBuilder paramsBuilder = new StringBuilder(url);
        // The profile is fetched once per call, and uid is taken from getId() exactly as returned.
        UserProfile userProfile = AppSettings.getUserData();
        if (ObjectUtils.isNotNull(userProfile)) {
            // This uses the same joiner rule as appendCommonParamsWithToken. With uid 42, 'x?a=1'
            // becomes 'x?a=1&uid=42&pid=...', and 'x' becomes 'x?uid=42&pid=...'.
            if (url.contains("?")) {
                paramsBuilder.append("&");
                paramsBuilder.append("uid=").append(userProfile.getId());
            } else {
                paramsBuilder.append("?");
                paramsBuilder.append("uid=").append(userProfile.getId());
            }
            //业务编码
            paramsBuilder.append("&pid=" + DensityUtils.getString(R.string.pid));
            //用户上线渠道编码
            paramsBuilder.append("&c=").append(ChannelHelper.getChannelName());
        }
        // Both paths end here, and only the branch with a profile changes the text.
        return paramsBuilder.toString();
    }

    /**
     * Collapses ConfigUtil.getNetworkType into the value sent as ns. 1 and 0 pass through
     * unchanged, and every other result becomes 2, so a return of 3 or -1 is sent as ns=2.
     */
    private static int getNetworkType() {
        switch (ConfigUtil.getNetworkType()) {
            case 1:
                return 1;
            case 0:
                return 0;
            // The default branch catches every other value, so ns is always 0, 1 or 2.
            default:
                return 2;
        }
    }
}
