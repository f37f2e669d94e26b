/*
 * Carries six fields on top of HttpResponse, five strings and an int proid, each with plain
 * accessors that store and return values unchanged.
 */
package com.alreza.bean.resp;

import com.alreza.basics.net.HttpResponse;

public class ShareInfoBean extends HttpResponse {

    private String accessToken;

    private String tokenType;

    /** code码 **/
    private String code;

    private String appname;

    /**
     * proid is an int, so it reads 0 until set, while the String fields read null.
     */
    private int proid;

    private String shareurl;

    /**
     * accessToken and tokenType are independent fields; nothing here joins them into a single
     * value, so callers combine them if they need to.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getProid() {
        return proid;
    }

    public void setProid(int proid) {
        this.proid = proid;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
