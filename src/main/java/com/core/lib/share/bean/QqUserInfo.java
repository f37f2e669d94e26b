package com.core.lib.share.bean;

/**
 * A QQ user as returned by authorisation.
 */
public class QqUserInfo {

    private String uid;
    private String name;
    private String iconUrl;
    private String gender;
    private String city;
    private String province;
    private String accessToken;
    private String expiration;
    private String isYellowYearVip;
    private String yellowVipLevel;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setIsYellowYearVip(String isYellowYearVip) {
        this.isYellowYearVip = isYellowYearVip;
    }

    public void setYellowVipLevel(String yellowVipLevel) {
        this.yellowVipLevel = yellowVipLevel;
    }
}
