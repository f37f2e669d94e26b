package com.core.lib.share.bean;

/**
 * A WeChat user as returned by authorisation. getOpenid/setOpenid, getNickname and getAvatar
 * read the same fields as getOpenId/setOpenId, getName and getIconUrl.
 */
public class WeixinUserInfo {

    private String openId;
    private String unionId;
    private String name;
    private String iconUrl;
    private String gender;
    private String city;
    private String province;
    private String country;
    private String accessToken;
    private String refreshToken;
    private String expiration;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getOpenid() {
        return openId;
    }

    public void setOpenid(String openId) {
        this.openId = openId;
    }

    public String getNickname() {
        return name;
    }

    public String getAvatar() {
        return iconUrl;
    }
}
