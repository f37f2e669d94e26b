/*
 * User record extending HttpResponse whose fields mostly start with explicit defaults, "" for
 * strings and 0 for counts, so reads before any setter return those rather than null. The
 * exceptions are ps, which starts at -1; game and doll, which start at null; and fr, ap and bk,
 * which take Java defaults. No method does more than store or return a value.
 */
package com.alreza.bean.resp;

import com.alreza.basics.net.HttpResponse;

import java.util.List;

/**
 * 用户信息
 */
public class UserProfile extends HttpResponse {
    /**
     * id is a String here, while FriendItem uses an int fid for a user.
     */
    private String id = "";                         //用户id
    private String name = "";                       //用户昵称
    private String header = "";                     //用户头像
    private int coin = 0;                           //游戏币
    private int catched = 0;                        //抓到娃娃
    /**
     * Stored as a raw String, with no parsing or validation.
     */
    private String ph = "";                       //手机号
    private int dolls = 0;                         //收到娃娃总数
    private int ne = 0;                      //有多少条最新消息
    private int ftc = 0;                     //粉丝数量
    private int bean = 0;                          //金币数
    private int sex = 0;                           //性别
    private int age = 0;                           //年龄
    /**
     * Kept as a raw string; this class does no date parsing.
     */
    private String bd = "";                   //生日
    /**
     * An int here, whereas CoinSummary keeps its cumulative spend as a double.
     */
    private int cost = 0;                          //累计消费
    /**
     * Starts at -1 rather than 0, so a profile whose ps was never set reads -1, not 0.
     */
    private int ps = -1;                   //玩机状态
    private String sign = "";                       //个性签名
    private String pr = "";
    private String ci = "";
    private String co = "";
    /**
     * game and doll share the type List<GameInfo> but are separate lists; both stay null until
     * set, unlike the string fields, which start at "".
     */
    private List<GameInfo> game;
    /**
     * fr has no initializer and reads false until set.
     */
    private boolean fr;                     //是否好友关系
    private List<GameInfo> doll;     //娃娃成员列表
    /**
     * ap and bk have no initializer and read 0 until set.
     */
    private int ap;      //总助力值
    private int bk;      //用户已邀请的好友数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCatched() {
        return catched;
    }

    public void setCatched(int catched) {
        this.catched = catched;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public int getDolls() {
        return dolls;
    }

    public void setDolls(int dolls) {
        this.dolls = dolls;
    }

    public int getNe() {
        return ne;
    }

    public void setNe(int ne) {
        this.ne = ne;
    }

    public int getFtc() {
        return ftc;
    }

    public void setFtc(int ftc) {
        this.ftc = ftc;
    }

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBd() {
        return bd;
    }

    public void setBd(String bd) {
        this.bd = bd;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    /**
     * Returns the stored list itself, not a copy, so caller edits change this profile's list.
     */
    public List<GameInfo> getGame() {
        return game;
    }

    public void setGame(List<GameInfo> game) {
        this.game = game;
    }

    public boolean isFr() {
        return fr;
    }

    public void setFr(boolean fr) {
        this.fr = fr;
    }

    public List<GameInfo> getDoll() {
        return doll;
    }

    public void setDoll(List<GameInfo> doll) {
        this.doll = doll;
    }

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public int getAp() {
        return ap;
    }

    public void setAp(int ap) {
        this.ap = ap;
    }

    public int getBk() {
        return bk;
    }

    public void setBk(int bk) {
        this.bk = bk;
    }
}
