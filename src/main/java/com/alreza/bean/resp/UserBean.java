/*
 * Holds a user's profile and counters as an HttpResponse subclass, so the same object can stand as
 * a response. Every field is read and written through a plain getter and setter with no checks.
 * Strings start as "" and numbers as 0, except ps at -1; the two GameInfo lists stay null and fr
 * stays false until set. ShareBean.getUrl reads getId from the AppConfig user to build its uid
 * parameter.
 */
package com.alreza.bean.resp;

import com.alreza.basics.net.HttpResponse;

import java.util.List;

/**
 * 用户
 */
public class UserBean extends HttpResponse {

    /**
     * Concatenated by ShareBean.getUrl into its uid parameter; a null stored here would appear
     * there as the text "null".
     */
    private String id = "";
    private String name = "";

    private String header = "";

    private int coin = 0;

    private int catched = 0;

    private String ph = "";

    private int dolls = 0;

    private int bean = 0;

    private int ne = 0;

    private int sex = 0;

    private int age = 0;

    private String bd = "";

    private int cost = 0;

    /**
     * The only field with a negative default, so -1 tells a never-set ps apart from an explicit 0.
     */
    private int ps = -1;

    private String sign = "";

    private String pr = "";
    private String ci = "";

    private String co = "";

    private int ftc = 0;

    /**
     * ap and bk have no initializer, but Java still starts them at 0, matching the fields set
     * explicitly to 0.
     */
    private int ap;

    private int bk;
    /**
     * Unlike the String fields, these have no empty default, so a caller iterating getGame or
     * getDoll has to check for null first.
     */
    private List<GameInfo> game;
    /**
     * Starts false until setFr runs.
     */
    private boolean fr;
    private List<GameInfo> doll;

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
     * Returns the stored list itself, so changes a caller makes through it show up in this object.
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

    /**
     * Accepts any int, including -1, with no range check.
     */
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
