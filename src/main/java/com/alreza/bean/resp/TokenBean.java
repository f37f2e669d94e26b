package com.alreza.bean.resp;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Login token: type and access token for the Authorization header, user id, re/relation (account
 * needs binding) and nu (new user, cleared once handled).
 */
public class TokenBean extends BaseEvent {
    private String accessToken;
    private String tokenType;
    private String id;
    private boolean re;
    private boolean relation;
    private boolean nu;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isRe() {
        return re;
    }

    public void setRe(boolean re) {
        this.re = re;
    }

    public boolean isRelation() {
        return relation;
    }

    public void setRelation(boolean relation) {
        this.relation = relation;
    }

    public boolean getNu() {
        return nu;
    }

    public void setNu(boolean nu) {
        this.nu = nu;
    }
}
