package com.core.lib.share.callback;

import com.core.lib.share.bean.QqUserInfo;
import com.core.lib.share.bean.SinaUserInfo;
import com.core.lib.share.bean.WeixinUserInfo;

/**
 * 登录授权回调
 */
public interface AuthCallback {

    /**
     * 微信授权结果
     */
    void onWeixinInfo(WeixinUserInfo userInfo);

    /**
     * Qq授权结果
     */
    void onQqInfo(QqUserInfo userInfo);

    /**
     * 微博授权结果
     */
    void onSinaInfo(SinaUserInfo userInfo);
}
