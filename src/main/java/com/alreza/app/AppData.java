/*
 * Holds the app's shared string keys and integer codes, grouped into nested static classes by the
 * field or call each set describes. Nothing here computes or checks values; each nested class is
 * only a namespace of constants. The same number recurs across groups with different meanings, so
 * a code only makes sense together with the group it came from. CUR_CHAT_ID is the only non-final
 * field, and it is shared by every class that reads or writes it.
 */
package com.alreza.app;

/**
 * @描述：项目操作实时数据
 */

public class AppData {

    /***
     * 私有部分=================================================================================
     */
    public static final int RED_ID = -1;//默认红豆ID


    /***
     * 公有部分=================================================================================
     */
    public static final String WCOP = "wcop";//扫码文件夹名称
    /**
     * A_ID, DOLL_ID and the three *_BEAN keys below each hold a string equal to the constant's own
     * name. Changing a value changes the key text itself, while renaming the field does not.
     */
    public static final String A_ID = "A_ID";//前往活动后的跳转ID
    public static final String DOLL_ID = "DOLL_ID";//跳转娃娃机的下一个页面传递ID
    /**
     * A mutable global that starts as the empty string rather than null, so readers can compare
     * against it without a null check unless something later assigns null.
     */
    public static String CUR_CHAT_ID = "";//当前聊天界面ID
    public static final String DOLL_BEAN = "DOLL_BEAN";
    public static final String ERCHARGE_BEAN = "ERCHARGE_BEAN";
    public static final String MALL_BEAN = "MALL_BEAN";

    /***
     * 好友申请操作
     */
    public static class AddFriendResultType {
        /**
         * NO_REQUEST sits below the 0 to 2 range of actual request states, so a test such as value
         * >= WAIT separates "a request exists" from "no request".
         */
        public static final int NO_REQUEST = -1;//无申请
        public static final int WAIT = 0;//申请中
        public static final int PASS = 1;//通过
        public static final int NO_PASS = 2;//拒绝
    }

    /***
     * 性别操作类型
     */
    public static class UserSexType {
        public static final int NONE = 0;//保密
        public static final int MAN = 1;//男
        public static final int WOMAN = 2;//女
    }

    /***
     * 用户可操作的游戏
     */
    public static class UserGameType {
        public static final int DOLL = 0;//娃娃机
        public static final int GAME = 1;//游戏
        public static final int DOLL_LIST = 2;//娃娃机列表
    }

    /***
     * 用户与游戏和游戏服的对战结果
     */
    public static class GameMatchingResultType {
        /**
         * Codes run from 0 to 4 with FAIL at 0, so an int left at its default value reads as a
         * failure, not as "no result".
         */
        public static final int FAIL = 0;//失败
        public static final int SUCC = 1;//成功
        public static final int DRAW = 2;//平局
        public static final int BEAN = 3;//豆类
        public static final int FAIL_NET = 4;//网络断开
    }

    /***
     * 是否模拟飞行
     */
    public static class FlightType {
        /**
         * REAL is 0, so an unset int field defaults to REAL.
         */
        public static final int REAL = 0;//不是
        public static final int NO_REAL = 1;//是
    }

    /***
     * 房间类型
     */
    public static class GameType {
        /**
         * Numbering starts at 1, leaving 0 unassigned.
         */
        public static final int PERSONAL = 1;//单机，即自己游戏
        public static final int AGAINST = 2;//房间，即与另一人或多人对战
    }

    /***
     * 主弹窗类型
     */
    public static class MainDialogType {
        /**
         * These values differ from DialogType below, where SECURITIES is 1, not 2. Pass each code
         * only to the code that expects its own group.
         */
        public static final int DOLL = 1;//娃娃机列表
        public static final int SECURITIES = 2;//超Q券
        public static final int COIN = 3;//豆券
        public static final int SHOP = 4;//商场
    }

    /***
     * 传递异常通知类型
     */
    public static class JsMethodType {
        /**
         * The string members are matched by their exact text, so spelling and letter case are part
         * of their identity.
         */
        public static final String SEND_COMMAND = "sendCommand";//发送指令
        public static final String CONCEDE = "concede";//认输
        public static final String GAME_FAIL = "gameFail";//返回游戏
        public static final String QUIT_GAME = "quitGame";//退出游戏
        public static final String START_ROOM = "startRoom";//开始游戏
        public static final String COMPLETE_GAME_WITH_SCORE = "completeGameWithScore";//提交分数并退出游戏
        public static final String QUIT_GAME_WITH_SCORE = "quitGameWithScore";//退出并提交分数游戏
        public static final String GAME_DID_READY = "gameDidReady";//sdk播放第一次网络阶段游戏还未加载完毕
        public static final String GAME_DID_START = "gameDidStart";//sdk播放第一次网络阶段游戏加载完毕
        /**
         * NORMAL to THROW form a separate int set from 0 to 3 that shares this class with the
         * strings. These ints are not indexes into the string constants.
         */
        public static final int NORMAL = 0;//正常
        public static final int MIDWAY = 1;//中途
        public static final int EARLD = 2;//提前
        public static final int THROW = 3;//投币
        public static final String GO_TOP_UP = "goTopUp";//充值
        public static final String SEND_CURRENT_SCORE = "sendCurrentScore";//玩家当前积分
        public static final String TOAST = "toast";//弹窗
    }

    /***
     * 用户行为类型
     */
    public static class UserBehaviorType {
        /**
         * Codes come in two runs: 1001 to 1004 for the doll steps and 2001 to 2004 for the game
         * steps. The same step has the same last digit in both runs, so END_GAME minus END_DOLL is
         * 1000.
         */
        public static final int GO_DOLL = 1001;//前往
        public static final int OUT_DOLL = 1002;//放弃
        public static final int START_DOLL = 1003;//开始
        public static final int END_DOLL = 1004;//结束
        public static final int GO_GAME = 2001;//前往
        public static final int OUT_GAME = 2002;//放弃
        public static final int START_GAME = 2003;//开始
        public static final int END_GAME = 2004;//结束
    }

    /***
     * 顶部栏显示类型
     */
    public static class TopBannerType {
        public static final int ROOM_BANNER = 1;//房间首页
        public static final int MALL_BANNER = 2;//商场首页
        public static final int GAME_BANNER = 3;//游戏首页
    }

    /***
     * 广告使用操作类型
     */
    public static class AdUseType {
        public static final int CLICK = 1;//点击
        public static final int LOOK = 2;//浏览
    }

    /***
     * 广告展示类型
     */
    public static class AdShowType {
        public static final int VIDEO = 1;//视频
        public static final int PIC = 2;//图片
    }
    /***
     * 广告展示地点
     */
    public static class AdLocation {
        public static final int SPLASH = 1;//开屏
        public static final int INMOBI = 2;//Inmobi(弹窗)
        public static final int DAOYOUDAO = 3;//道有道(弹窗)
    }

    /***
     * 广告类型
     */
    public static class AdType {
        /**
         * AdLocation.INMOBI is 2 but AdType.INMOBI is 1, and DAOYOUDAO is 3 there but 2 here. The
         * same name carries a different number in each group.
         */
        public static final int INMOBI = 1;//Inmobi
        public static final int DAOYOUDAO = 2;//道有道
    }

    /***
     * 不同渠道发起的来源
     */
    public static class SourceType {
        /**
         * Numbering starts at 0 with GRAB, so an unset int reads as GRAB.
         */
        public static final int GRAB = 0;//抓娃娃
        public static final int MAGIC = 1;//摇一摇
        public static final int ACTIVITY = 2;//活动
        public static final int SHOP = 3;//商城
        public static final int FRIEND = 4;//好友
        public static final int GAME = 5;//游戏
        public static final int LOTTERY = 6;//奖券

    }

    /***
     * 摇一摇操作类型
     */
    public static class MagicType {
        public static final int NONE = 0;//不操作
        public static final int ORDINARY = 1;//普通
        public static final int EXCLUSIVE = 2;//专属
    }

    /***
     * 跳转类型
     */
    public static class AdsType {
        public static final int SPLASH = 1;//开屏
        public static final int SUCCESS = 2;//成功
        public static final int FAIL = 3;//失败
        public static final int SM = 4;//扫码
    }

    /***
     * 操作类型
     */
    public static class AddType {
        public static final int NONE = 0;//不操作
        public static final int DOLL = 1;//娃娃机
        public static final int MONEY = 2;//余额
    }

    /***
     * 主模块名称
     */
    public static class ModuleType {
        /**
         * Values skip 4, so ACTIVITY is 5, not 4. Do not renumber these by position.
         */
        public static final int DOLL = 1;//娃娃机
        public static final int SHOP = 2;//商城
        public static final int USER = 3;//用户
        public static final int ACTIVITY = 5;//活动
        public static final int GAME = 6;//游戏
        public static final int IM = 7;//聊天
    }

    /***
     * 签到类型
     */
    public static class SignInType {
        public static final int MONEY = 1;
        public static final int GAME = 2;
        public static final int RED = 3;
    }

    /***
     * 奖券类型
     */
    public static class SecuritiesType {
        public static final int GAME = 1;//游戏
        public static final int FULL = 2;//满仓
        public static final int NKOCK = 3;//击中
        public static final int COURIER = 4;//快递
    }

    /***
     * 弹窗类型
     */
    public static class DialogType {
        public static final int SECURITIES = 1;//超Q券
        public static final int SIGN_IN = 2;//签到
        public static final int ACTIVITY = 3;//活动
        public static final int GAME = 4;//游戏
    }

    /***
     * 排行榜类型
     */
    public static class RandkingType {
        public static final int DAY = 1;//日
        public static final int WEEK = 2;//周
    }

    /***
     * 方向
     */
    public static class DirectionType {
        public static final int FRONT = 0;//前
        public static final int LEFT = 1;//左
        public static final int RIGHT = 2;//右
        public static final int POST = 3;//后
    }

    /***
     * 顶部栏显示
     */
    public static class BannerType {
        /**
         * 7 is unused, so H5 is 8, not MAIN + 1.
         */
        public static final int WEB = 1;//游戏
        public static final int BROWSER_WEB = 2;//网页限制浏览
        public static final int CHANNEL = 3;//频道房间
        public static final int GET_COIN = 4;//免费领游戏币活动
        public static final int FRIEND = 5;//好友跳转
        public static final int MAIN = 6;//跳转主页
        public static final int H5 = 8;//直接跳转H5
    }

    /***
     * 最终进入房间类型
     */
    public static class RoomType {
        public static final int GAME = 1;//单机
        public static final int FAILURE = 2;//沟通
        public static final int REPLENISHMENT = 3;//补充
        public static final int YES = 4;//进入
    }

    /***
     * 处理玩家进入房间时的账户情况
     */
    public static class UrlType {
        /**
         * 3 is unassigned: NO_COIN is 2 and NO_LOGIN is 4.
         */
        public static final int YES = 0;//正常
        public static final int NO = 1;//发生置换
        public static final int NO_COIN = 2;//游戏币不足
        public static final int NO_LOGIN = 4;//为登录
        public static final int SYSTEM = 5;//系统
    }

    /***
     * 物流状态
     */
    public static class LogisticsType {
        /**
         * There is no value for 0 or 1; the group starts at IMG = 2.
         */
        public static final int IMG = 2;//有图片
        public static final int SUCC = 3;//接手
        public static final int FAIL = 4;//放弃
    }

    /***
     * 申诉类型
     */
    public static class ComplaintType {
        /**
         * These are the same state names as AddFriendResultType but shifted by one, because NO
         * takes 0. PASS is 2 here and 1 there.
         */
        public static final int NO = 0;//未申请
        public static final int DEAL_WITH_ING = 1;//处理中
        public static final int PASS = 2;//通过
        public static final int NO_PASS = 3;//拒绝
    }

    /***
     *  通知类型
     */
    public static class NotificationType {
        public static final int CUSTOMER = 1;//通知异常
        public static final int ACTIVITY = 2;//活动
        public static final int GAME = 3;//游戏失败
        public static final int QUIT = 4;//退出
    }

    /***
     *  造币游戏结果
     */
    public static class GameResultType {
        /**
         * TOURUST sits at -1000, well away from the 0 to 3 results, so a range check for 0..3
         * excludes it.
         */
        public static final int FAIL = 0;//失败
        public static final int SUCCESS = 1;//成功
        public static final int IMG = 2;//含有图片
        public static final int NO = 3;//无图片
        public static final int TOURUST = -1000;//游客
    }

    /***
     *   登录方式
     */
    public static class LoginType {
        /**
         * Numbering starts at 1 with no 0 entry. TOURUST here is 4, unrelated to
         * GameResultType.TOURUST = -1000.
         */
        public static final int MOBILE_PASSWORD = 1;//手机号+密码
        public static final int MOBILE_CODE = 2;//手机号+验证码
        public static final int WECHAT = 3;//微信
        public static final int TOURUST = 4;//游客
        public static final int INVITE_CODE = 5;//邀请码
    }
}
