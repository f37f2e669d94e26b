package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;
import com.core.lib.util.ObjectUtils;

/**
 * 房间
 */
public class RoomItem extends BaseEvent {

    private String id;
    private String cover;
    private String name;
    /**
     * Every int field starts at 0 in Java, so a value that was never set reads the same as a real
     * 0.
     */
    private int coin;
    private int status;
    private int dCoin;
    private int show;
    private int itl;
    private int tl;
    private int tc;
    private int st;
    /**
     * Unlike UserBean, String fields here have no default and stay null until set, so getters such
     * as getFc can return null.
     */
    private String fc;
    private String ft;
    private String fbt;
    private String fst;
    private String ftt;
    private String fct;
    private String ffc;
    private String fn;
    private String fh;
    private String fd;
    private String fdofc;
    private String fdfc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 whenever ObjectUtils.isNull flags the value, otherwise the stored coin; as a primitive
     * it already starts at 0 when never set.
     */
    public int getCoin() {
        return ObjectUtils.isNull(coin) ? 0 : coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The dCoin accessors keep the lower-case d right after get/set, matching the field name
     * exactly; renaming them changes the property name.
     */
    public int getdCoin() {
        return dCoin;
    }

    public void setdCoin(int dCoin) {
        this.dCoin = dCoin;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getItl() {
        return itl;
    }

    public void setItl(int itl) {
        this.itl = itl;
    }

    public int getTl() {
        return tl;
    }

    public void setTl(int tl) {
        this.tl = tl;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public String getFt() {
        return ft;
    }

    public void setFt(String ft) {
        this.ft = ft;
    }

    public String getFbt() {
        return fbt;
    }

    public void setFbt(String fbt) {
        this.fbt = fbt;
    }

    public String getFst() {
        return fst;
    }

    public void setFst(String fst) {
        this.fst = fst;
    }

    public String getFct() {
        return fct;
    }

    public void setFct(String fct) {
        this.fct = fct;
    }

    public String getFfc() {
        return ffc;
    }

    public void setFfc(String ffc) {
        this.ffc = ffc;
    }

    public String getFn() {
        return fn;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
    }

    public String getFd() {
        return fd;
    }

    public void setFd(String fd) {
        this.fd = fd;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public int getTc() {
        return tc;
    }

    public void setTc(int tc) {
        this.tc = tc;
    }

    public String getFdofc() {
        return fdofc;
    }

    public void setFdofc(String fdofc) {
        this.fdofc = fdofc;
    }

    public String getFdfc() {
        return fdfc;
    }

    public void setFdfc(String fdfc) {
        this.fdfc = fdfc;
    }

    public String getFtt() {
        return ftt;
    }

    public void setFtt(String ftt) {
        this.ftt = ftt;
    }
}
