package com.core.lib.share.bean;

/**
 * A Weibo user as returned by authorisation.
 */
public class SinaUserInfo {

    private String uid;
    private String name;
    private String iconUrl;
    private String gender;
    private String location;
    private String accessToken;
    private String refreshToken;
    private String expiration;
    private String followersCount;
    private String friendsCount;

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

    public void setLocation(String location) {
        this.location = location;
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

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public void setFriendsCount(String friendsCount) {
        this.friendsCount = friendsCount;
    }
}
